/*
 * Checks the agent against the backend from the class rule, a VSDC engine socket on port 9632 and
 * Derby databases, all started once per class. start builds the config from the shipped
 * CONFIG_FILE_1.txt with its proxy port rewritten to the backend's, and most tests feed it to
 * IshyigaHandshake.appendLog and read the report from HandshakeFrame.pingArea, which is renewed
 * before each test. Tests that stop the engine or Derby start them again in finally, so the next
 * test finds them running. call reaches KimInterface's private static methods by reflection.
 */
package Dalviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import HTTP_URL.Igicu;
import NYABINGI.pushNyabingi;
import backend.AgentHost;
import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import javax.swing.JTextArea;
import org.apache.derby.drda.NetworkServerControl;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import testsupport.StandIn;

/** The agent's report and heartbeat against the stand-in backend, VSDC engine socket and Derby databases. */
public class KimInterfaceTest {

    @ClassRule
    public static StandIn backend = new StandIn();
    static ServerSocket engine;
    static NetworkServerControl derby;
    static String config;

    @BeforeClass
    public static void start() throws Exception {
        engine = AgentHost.startEngine(9632);
        derby = AgentHost.startDerby(backend.backend);
        String shipped = new File(System.getProperty("basedir", "."), "CONFIG_FILE_1.txt").getPath();
        // The shipped config names proxy port 8085; replacing that tag points the agent at the
        // free port the backend was given.
        config = call("readFile", shipped).replace("<PORT_PROXY>8085</PORT_PROXY>",
                "<PORT_PROXY>" + backend.backend.server.getAddress().getPort() + "</PORT_PROXY>");
        // Set once from the config's VSDC_HOST_clean tag and shared by every test.
        KimInterface.vsdcHost = KimInterface.getTagValue("VSDC_HOST_clean", config);
    }

    @AfterClass
    public static void stop() throws Exception {
        engine.close();
        derby.shutdown();
    }

    @Before
    public void panel() {
        // A new text area per test: the assertions read the whole report, and the indexOf and
        // lastIndexOf check would otherwise count lines from earlier tests.
        HandshakeFrame.pingArea = new JTextArea();
    }

    static String call(String privateMethod, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        // Every parameter type is String, so only a method taking exactly that many String
        // parameters is found; invoke with a null target works because the methods are static.
        java.util.Arrays.fill(types, String.class);
        Method m = KimInterface.class.getDeclaredMethod(privateMethod, types);
        m.setAccessible(true);
        return (String) m.invoke(null, (Object[]) args);
    }

    @Test
    public void theConfigIsWrittenEncryptedAndReadBack() throws Exception {
        // The config is encrypted and written, then read back raw: the stored text must not show
        // the plain tag, and decrypting with the same two key arguments must give the config back
        // unchanged.
        String crypt = KimInterface.encrypt(config, "REPLACE_WITH_KEY", "ABCDEFGHIJKLMNOP");
        KimInterface.writeFile("CONFIG_FILE.txt", crypt);
        String stored = call("readFile", "CONFIG_FILE.txt");
        assertTrue(!stored.contains("VSDC_HOST_clean"));
        assertEquals(config, call("decrypt", stored, "REPLACE_WITH_KEY", "ABCDEFGHIJKLMNOP"));
    }

    @Test
    public void theReportReadsEachEnginesDatabaseAndTellsWhenItIsDown() throws Exception {
        IshyigaHandshake.appendLog(config);
        String report = HandshakeFrame.pingArea.getText();
        assertTrue(report, report.contains("MY HOST SERIAL IS VSDC-DEV-0001"));
        assertTrue(report, report.contains("CONNECTED TO ENGINE 1\n CONNECTED TO ENGINE 2"));
        // The state's string form is the heartbeat XML the report built.
        String heartbeat = "" + IshyigaHandshake.state;
        assertTrue(heartbeat, heartbeat.contains("<Tin>1456456783</Tin>") && heartbeat.contains("<COMPANY>KACYIRU BOOKSHOP</COMPANY>"));
        assertTrue(heartbeat, heartbeat.contains("<SDC_ID>SDC010000005</SDC_ID>\n        <NS_COUNT>3</NS_COUNT>"));
        assertTrue(heartbeat, heartbeat.contains("<NS_AMOUNT>6660.5</NS_AMOUNT>") && heartbeat.contains("<HEALTH_CHECK>ID#"));
        // Closing the engine and binding its port to a socket that accepts one connection and
        // closes it without writing makes an engine that answers no line; the report then ends
        // after the connected lines with only the separator.
        engine.close();
        Thread.sleep(300); // the engine's port is let go once its accept thread leaves
        try (ServerSocket silent = new ServerSocket(9632, 50, InetAddress.getLoopbackAddress())) {
            Thread closer = new Thread(() -> {
                try {
                    silent.accept().close();
                } catch (Exception e) {
                }
            });
            // A daemon thread blocked in accept cannot keep the JVM alive if no connection
            // arrives.
            closer.setDaemon(true);
            closer.start();
            IshyigaHandshake.appendLog(config);
            assertTrue("an engine that answers no line", HandshakeFrame.pingArea.getText().endsWith("CONNECTED TO ENGINE 1\n CONNECTED TO ENGINE 2 \n ------------------------- "));
        } finally {
            engine = AgentHost.startEngine(9632);
        }
        // With Derby down, both engines fail to connect even though the engine socket is up again.
        derby.shutdown();
        try {
            IshyigaHandshake.appendLog(config);
            assertTrue(HandshakeFrame.pingArea.getText().contains("FAIL TO CONNECT TO ENGINE 1\n FAIL TO CONNECT TO ENGINE 2"));
        } finally {
            derby = AgentHost.startDerby(backend.backend);
        }
    }

    @Test
    public void anUnknownSerialAndAnOldVersionAreRefused() throws Exception {
        // Raising the backend's current version above the agent's makes the first report refused;
        // it is set back to IshyigaHandshake.version straight after, so the second report only
        // tests the serial.
        Map<String, String> current = backend.backend.table("VSDC_VERSION").get(0);
        current.put("CURRENT", "VSDC 9.0.0 NEWER");
        IshyigaHandshake.appendLog(config);
        current.put("CURRENT", IshyigaHandshake.version);
        // Removing the first DEVICE row makes the host's serial unknown; the row is added back
        // afterwards, at the end of the table.
        Map<String, String> device = backend.backend.table("DEVICE").remove(0);
        IshyigaHandshake.appendLog(config);
        backend.backend.table("DEVICE").add(device);
        String report = HandshakeFrame.pingArea.getText();
        assertTrue(report, report.contains("\nVERSION_NOT_FOUND") && report.contains("\nMAC_NOT_FOUND"));
        // The first occurrence lying before the last means both refused reports left the
        // credentials null.
        assertTrue(report, report.indexOf("CREDENTIALS OBJECT IS NULL") < report.lastIndexOf("CREDENTIALS OBJECT IS NULL"));
    }

    @Test
    public void theHeartbeatIsKeptAndTheMonitorsRequestReadsItBack() throws Exception {
        IshyigaHandshake.appendLog(config);
        // appendLog fills IshyigaHandshake.credentials, which the heartbeat task takes; the task
        // runs on a daemon thread so it cannot hold the JVM open after the test.
        Thread beat = new Thread(new HeartbeatTask(config, IshyigaHandshake.credentials));
        beat.setDaemon(true);
        beat.start();
        String reply = "";
        // Polls up to 100 times, 100 ms apart, asking the monitor's request for the latest
        // heartbeats of one SDC until the reply carries a DALVIRIA element.
        for (int i = 0; i < 100 && !reply.contains("<DALVIRIA>"); i++) {
            Thread.sleep(100);
            reply = pushNyabingi.bandwa(0, "TOSHIBA_GET_DALVIRIA_DATA", "HELLOtEST",
                    "<request><header><LIMIT>2</LIMIT><SDC_ID>SDC010000004</SDC_ID></header></request>", "komera", 0, "", true, "HEART BEAT", "<SECRET>");
        }
        String beatXml = Igicu.getTagValue("DALVIRIA", reply);
        assertEquals("SDC010000004 3 5460.5 KACYIRU BOOKSHOP", Igicu.getTagValue("SDC_ID", beatXml) + " " + Igicu.getTagValue("NS_COUNT", beatXml) + " "
                + Igicu.getTagValue("NS_AMOUNT", beatXml) + " " + Igicu.getTagValue("COMPANY", beatXml));
        // The agent is expected to report on hostUsageArea that the heartbeat of both engines was
        // stored.
        assertTrue(KimInterface.hostUsageArea.getText(), KimInterface.hostUsageArea.getText().contains("HEARTBEAT OF 2 ENGINE(S) FROM ALG000000102 STORED"));
    }
}
