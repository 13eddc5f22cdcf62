package toshiba.eagle.view;

 /**
  * INACTIVE LAST 12 HOURS (red button): the SDCs of that band.
  */
 final class SdcButtonListener extends ViewListener
{
	SdcButtonListener(ToshibaEagleView view)
	{
		super(view, v -> v.redSdcs);
	}
}
