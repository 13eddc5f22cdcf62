/*
 * Runs a blocking socket server on a SwingWorker background thread. It accepts clients on
 * MessageSenderSocketInterface.port and hands each connection to a ClientHandler, and startup
 * details go to the shared logArea. Each accepted socket is stored in the shared clientSocket
 * field, which the handler reads. A connection must therefore be handled before the next accept
 * overwrites that field.
 */
package toshiba.eagle.view;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import javax.swing.SwingWorker;

final class ServerWorker extends SwingWorker {
     final MessageSenderSocketInterface serviceInterface;

      ServerWorker(MessageSenderSocketInterface serviceInterface) {
          super();
          this.serviceInterface = serviceInterface;
      }
      
   private String runServer() {
       // try-with-resources closes the listening socket when an IOException ends the loop, which
       // is the only way this method returns.
       try (ServerSocket socket = new ServerSocket(MessageSenderSocketInterface.port)) {
        
                 System.out.println("Lancement du serveur");
               MessageSenderSocketInterface.logArea.append("\n IP  : " + InetAddress.getLocalHost().getHostAddress());
                 MessageSenderSocketInterface.logArea.append("\n Port  : " + MessageSenderSocketInterface.port + "\n\n");
                // The group summary is appended only when a group is set.
                MessageSenderSocketInterface.logArea.append("\n\n"+ ((this.serviceInterface.group!=null)?this.serviceInterface.group.summary():""));
                 ClientHandler handler;
                    while (true) {
                         this.serviceInterface.clientSocket = socket.accept();
                         handler = new ClientHandler(this);
                         // run() is called directly rather than start(), so the session runs on
                         // this worker thread and the next accept waits until handleSession
                         // returns.
                         handler.run();
                    } // end server loop       
            } 
            catch (IOException e) {
            MessageSenderSocketInterface.logArea.append("SERVER SOCKET " + e);

            System.err.println("Communication fatal: " + e);
            return " ";
        }
    }
    
     // EDT
    @Override
    protected final void done() {
        MessageSenderSocketInterface.logArea.append("  \n Result is...");
    }
    
    // in EDT
    @Override
    protected final void process(List list) {
         String msg =(String) list.get(list.size()-1);
        MessageSenderSocketInterface.logArea.append("  \n . Result is..." + msg);
    }
    
    @Override
    protected final Object doInBackground() {
        // Returns only after the server loop ends on an error, so done() runs only then.
        return this.runServer();
    }
 }
