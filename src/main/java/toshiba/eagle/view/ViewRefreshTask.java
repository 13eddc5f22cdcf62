/*
 * Runnable that calls refreshData on the view given at construction, each time it runs.
 */
package toshiba.eagle.view;

final class ViewRefreshTask implements Runnable {
   private ToshibaEagleView view;

   ViewRefreshTask(ToshibaEagleView view) {
      this.view = view;
   }

   public final void run() {
      this.view.refreshData();
   }
}
