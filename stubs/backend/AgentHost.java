/*
 * Stand-ins for what the host monitoring agent talks to, which can't be had here: the backend,
 * the VSDC engine's socket on 127.0.0.1:9632 (one line back for each ID REQUEST line) and the
 * engines' Derby databases, served by a real Derby network server on 127.0.0.1:1527 (databases
 * under target/derby, one for each databaseName the stand-in devices' credentials give).
 * Start: java backend.AgentHost
 */
package backend;

import HTTP_URL.Igicu;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import org.apache.derby.drda.NetworkServerControl;

public class AgentHost {

    /** Answers each ID REQUEST line with the engine's next transaction id. */
    public static ServerSocket startEngine(int port) throws Exception {
        ServerSocket engine = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            int served = 0;
            while (!engine.isClosed()) {
                try (Socket s = engine.accept()) {
                    String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                    String reply = line != null && line.startsWith("ID REQUEST")
                            ? "ID#" + (++served) + "#VSDC ENGINE#" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                            : "UNKNOWN REQUEST";
                    new PrintStream(s.getOutputStream(), true).println(reply);
                } catch (Exception e) {
                    System.out.println("engine " + e);
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return engine;
    }

    /** Starts Derby on 127.0.0.1:1527 and fills each device engine's INVOICE and REFUND tables. */
    public static NetworkServerControl startDerby(Backend backend) throws Exception {
        System.setProperty("derby.system.home", "target/derby");
        NetworkServerControl derby = new NetworkServerControl(InetAddress.getLoopbackAddress(), 1527);
        derby.start(null);
        for (int tries = 0; ; tries++) {
            try {
                derby.ping();
                break;
            } catch (Exception e) {
                if (tries == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        for (Map<String, String> device : backend.table("DEVICE")) {
            String credential = device.get("CREDENTIAL");
            int engines = Integer.parseInt(Igicu.getTagValue("ENGINE", credential));
            for (int i = 1; i <= engines; i++) {
                String name = Igicu.getTagValue("databaseName", credential) + (engines > 1 ? "" + i : "");
                try (Connection db = DriverManager.getConnection("jdbc:derby:" + name + ";create=true")) {
                    fill(db, "INVOICE", new double[] {1200.0 * i, 860.5, 3400.0});
                    fill(db, "REFUND", new double[] {150.0 * i});
                }
            }
        }
        return derby;
    }

    static void fill(Connection db, String table, double[] totals) throws SQLException {
        try (Statement s = db.createStatement()) {
            s.executeUpdate("CREATE TABLE APP." + table + " (ID_INVOICE INT, TOTAL DOUBLE)");
        } catch (SQLException exists) {
            try (Statement s = db.createStatement()) {
                s.executeUpdate("DELETE FROM APP." + table);
            }
        }
        try (PreparedStatement insert = db.prepareStatement("INSERT INTO APP." + table + " (ID_INVOICE, TOTAL) VALUES (?, ?)")) {
            for (int i = 0; i < totals.length; i++) {
                insert.setInt(1, i + 1);
                insert.setDouble(2, totals[i]);
                insert.executeUpdate();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Backend backend = Backend.start(8085, Backend.SEED);
        startEngine(9632);
        startDerby(backend);
        System.out.println("Backend on http://127.0.0.1:8085/, VSDC engine on 127.0.0.1:9632, Derby on 127.0.0.1:1527");
    }
}
