/*
 * A Thread whose run() passes the worker's current client socket to the shared
 * MessageSenderSocketInterface for one session; the socket is read when run() executes.
 */
package toshiba.eagle.view;

 final class ClientHandler extends Thread {
        private ServerWorker worker;

        ClientHandler(ServerWorker worker) {
            super();
            this.worker = worker;
        }

        @Override
       public final void run() {
         worker.serviceInterface.handleSession(this.worker.serviceInterface.clientSocket);
       } // end run serve client
   
    }
