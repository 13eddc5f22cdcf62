package toshiba.eagle.view;

 /**
  * INACTIVE LAST 6 HOURS (orange button): the SDCs of that band.
  */
 final class InactiveListener extends ViewListener
{
	InactiveListener(ToshibaEagleView view)
	{
		super(view, v -> v.orangeSdcs);
	}
}
