/*
 * Re-runs the view's name search each time a key is released in the component it listens to;
 * pressed and typed events are ignored.
 */
package toshiba.eagle.view;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

 final class ListFilterKeyListener implements KeyListener
{
	private ToshibaEagleView view;
	
	ListFilterKeyListener(ToshibaEagleView view)
	{
		this.view= view;
	}
	@Override
	public final void keyTyped(KeyEvent e)
	{
		
	}
	@Override
	public final void keyPressed(KeyEvent e)
	{
		
	}
	@Override
	public final void keyReleased(KeyEvent e)
	{
		view.searchByName();
	}

}//end class ListFilterKeyListener implements KeyListener
