package toshiba.eagle.view;

 /**
  * INACTIVE LAST 8 HOURS (blue button): the SDCs of that band.
  */
 final class BlueListener extends ViewListener
{
	BlueListener(ToshibaEagleView view)
	{
		super(view, v -> v.blueSdcs);
	}
}
