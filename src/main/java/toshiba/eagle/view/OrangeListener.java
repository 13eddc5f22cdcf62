package toshiba.eagle.view;

 /**
  * NOT WORKING (grey button): the SDCs of that band.
  */
 final class OrangeListener extends ViewListener
{
	OrangeListener(ToshibaEagleView view)
	{
		super(view, v -> v.inactiveSdcs);
	}
}
