package toshiba.eagle.view;

 /**
  * INACTIVE LAST 10 HOURS (pink button): the SDCs of that band.
  */
 final class LightYellowListener extends ViewListener
{
	LightYellowListener(ToshibaEagleView view)
	{
		super(view, v -> v.pinkSdcs);
	}
}
