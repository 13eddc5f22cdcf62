package toshiba.eagle.view;

 /**
  * ACTIVE LAST 2 HOURS (light yellow button): the SDCs of that band.
  */
 final class YellowListener extends ViewListener
{
	YellowListener(ToshibaEagleView view)
	{
		super(view, v -> v.lightYellowSdcs);
	}
}
