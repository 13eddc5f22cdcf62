package testsupport;

import backend.Backend;
import com.sun.net.httpserver.HttpServer;
import java.io.File;

/** Starts the stand-in backend on a free loopback port and points the programs at it. */
public final class StandIn {

    public static HttpServer start() throws Exception {
        HttpServer server = Backend.start(0, new File(System.getProperty("basedir", "."), Backend.SEED).getPath());
        System.setProperty("backend.url", "http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }
}
