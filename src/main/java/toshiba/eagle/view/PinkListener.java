package toshiba.eagle.view;

 /**
  * ACTIVE LAST 4 HOURS (yellow button): the SDCs of that band.
  */
 final class PinkListener extends ViewListener
{
	PinkListener(ToshibaEagleView view)
	{
		super(view, v -> v.yellowSdcs);
	}
}
