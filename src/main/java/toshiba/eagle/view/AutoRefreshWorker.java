/*
 * A background worker that reloads the view's data on a fixed period until its thread is
 * interrupted.
 */
package toshiba.eagle.view;

import java.util.List;

import javax.swing.SwingWorker;

 final class  AutoRefreshWorker extends SwingWorker
{

	private ToshibaEagleView view;

	AutoRefreshWorker( ToshibaEagleView view )
	{
		this.view = view;
	}
    //Run background task here...
    private String runRefreshLoop() 
    {
        // sleepTime is in minutes; e.g. 5 gives 300000 ms between refreshes, and 0 makes the loop
        // refresh with no pause.
        int sleepMillis = 60000*(view.sleepTime);
        
		try 
        {
      	  while(true)
      	  { 
      		  System.out.println("RYAMA---"+sleepMillis+"min");
      		  Thread.sleep(sleepMillis);
      		view.refreshData();
      	  }
         } 
         catch (InterruptedException ex) 
         {
             System.err.println(" sleap interrupted "+ex);
          } 
	   catch(NullPointerException npe)
	    {
			System.out.println("Null Pointer doInBCGCloud "+npe);
		}
         // Reached only when the loop ends through an interruption or a NullPointerException; this
         // string becomes the worker's result.
         return "EAGLE_INTERRUPTED";
    }
	 //Executed in event dispatching thread:
    @Override
    protected final void done() 
    {
        System.out.println("  \n Result is...");
    }
    //Executed in event dispatching thread:
    @Override
    protected final void process(List resultValue) 
    {
        String value = (String)resultValue.get(resultValue.size() - 1);
        System.out.println("  \n Result is..."+value);
    }

	@Override
	protected final Object doInBackground() {
		 return runRefreshLoop();
	}//end function

}//end class
