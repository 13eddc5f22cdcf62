package toshiba.eagle.view;

 /**
  * ACTIVE (green button): the SDCs of that band.
  */
 final class GreenListener extends ViewListener
{
	GreenListener(ToshibaEagleView view)
	{
		super(view, v -> v.greenSdcs);
	}
}
