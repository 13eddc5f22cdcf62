package testsupport;

import backend.Backend;
import java.io.File;
import org.junit.rules.ExternalResource;

/** A class rule: the stand-in backend on a free loopback port, with the programs pointed at it. */
public final class StandIn extends ExternalResource {

    public Backend backend;

    @Override
    protected void before() throws Exception {
        backend = Backend.start(0, new File(System.getProperty("basedir", "."), Backend.SEED).getPath());
        System.setProperty("backend.url", url());
    }

    @Override
    protected void after() {
        backend.server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + backend.server.getAddress().getPort();
    }
}
