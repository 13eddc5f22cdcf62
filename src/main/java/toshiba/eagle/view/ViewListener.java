package toshiba.eagle.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.function.Function;

 /**
  * VIEW: the table of the user's SDCs. Each band button's listener extends this one and shows the
  * SDCs that its button counts, read at the click since every refresh renews the band lists.
  */
 class ViewListener implements ActionListener
{
	private ToshibaEagleView view;
	private Function<ToshibaEagleView, LinkedList> band;

	ViewListener(ToshibaEagleView view)
	{
		this(view, v -> ToshibaEagleView.sdcs);
	}

	ViewListener(ToshibaEagleView view, Function<ToshibaEagleView, LinkedList> band)
	{
		this.view = view;
		this.band = band;
	}

	@Override
	public final void actionPerformed(ActionEvent ae)
	{
		ToshibaEagleView.showAllSdcTable(band.apply(view));
	}
}
