/*
 * Monitors connectivity and local service health for a desktop status window, and collects
 * credentials and sales totals for a report. main checks outbound internet access, opens a
 * HandshakeFrame for one remote host and starts a ping thread for the loopback address. appendLog
 * drives the main report chain: buildReport reads a hardware serial and fetches credentials from a
 * server, falling back to an encrypted local file. It then calls collectDatabaseStats, which
 * queries each Derby database named by those credentials and stores per-engine totals in the
 * shared static state. The other helpers post HTTP requests, check ports, parse ping output, ask a
 * loopback socket service for a transaction id, and start background threads, one of which writes
 * an hourly encrypted log snapshot.
 */
package Dalviria;

import HTTP_URL.Igicu;

import java.awt.HeadlessException;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextArea;

/**
 * Only static members, so every thread started here shares one copy of these fields and of the
 * text areas they write to.
 */
public class IshyigaHandshake {

    public static int replyCount = 0;
    public static int freeRamPercent;
    public static int timeoutCount = 0;
    public static int lineCount = 0;
    public static int replyTimeTotal = 0;
    public static String pingLine;
    /**
     * Replaced on each buildReport call and null when the credentials fetch gives nothing usable.
     */
    public static ServerConfig credentials;

    /**
     * Set only on the fallback path of fetchCredentials, when credentials are rebuilt from the
     * local encrypted file.
     */
    private static ServerConfig cachedCredentials;
    /**
     * Filled by collectDatabaseStats with the taxpayer tin, company name and per-engine records;
     * logAndDescribe returns its string form.
     */
    static HostRequest state = new HostRequest();
    public static double freeRamMb;
    public static double totalRamMb;
    public static double bytesPerMb;
    
    public static String newline = "\n";
    /**
     * Its text is the last section of each hourly snapshot written by startLogger.
     */
    public static JTextArea logArea = new JTextArea("");

    /**
     * Sent as the content of the PASSWORD element in the credentials request, so the server can
     * reject an outdated version.
     */
    public static String version = "VSDC 8.0.1 HIPPO";

    /**
     * Runs the startup order: network check, printing the host list, opening the window, then the
     * local ping thread.
     */
    public static void main(String[] args) {
        System.out.println("Hello ishyiga handshake ...");

        String ghana = "_GHANA";

        // List to hold multiple servers
        LinkedList<PingRecord> urls = new LinkedList<>();
        // Only the host name is set here; the other text fields are empty and the number is 0.
        urls.add(new PingRecord("", "gra.evatgra.com", "", "", "", "", 0));

        // A malformed address would end startup with a RuntimeException here; an unreachable site
        // only prints false.
        System.out.println("Is network available? " + isNetworkAvailable());

        for (PingRecord url : urls) {
            System.out.println("details: " + url.toString());
        }

        // Start UI
        new HandshakeFrame(urls);

        // Start ping task for the local host
        startBackgroundCheck(new PingRecord("", "127.0.0.1", ghana, ghana, ghana, ghana, 0));
    }

    /**
     * Builds the full report on the calling thread, including subprocess, network and database
     * calls, so the caller blocks until all of them finish. update with the area's own Graphics
     * repaints it at once rather than waiting for a queued repaint.
     */
    public static void appendLog(String config) {
        HandshakeFrame.pingArea.append("\n" + buildReport(config));
        HandshakeFrame.pingArea.update(HandshakeFrame.pingArea.getGraphics());
    }

    /**
     * Perform heartbeat/status check for a single server.
     */
    static void checkLink(PingRecord server) {
        // Any early exit or exception below leaves the record marked DOWN.
        server.status = "DOWN"; // default assumption

        try {

            // Millisecond pattern so the two timestamps below can give a latency in milliseconds.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String currentDate = format.format(new Date());

            // The start time was taken before this call, so the difference computed below covers
            // the whole round trip of this request.
            String reply = Igicu.kohereza(server.url, "ANY_CLIENT", "TEST_LINK_RESPONSIVENES");
            System.out.println("Resposne got: " + reply);

            server.response = reply;
            // Check if the link answered
            if (reply == null || (reply.contains(" NULL RESULT") && reply.contains("WHILE COMMUNICATING ISHYIGA SERVERS"))) {

            } else {
                // UP only when a reply exists and does not contain both failure phrases; a reply
                // with just " NULL RESULT" still counts as UP.
                server.status = "UP";
                server.checkedAt = format.format(new Date());

                // Both times are parsed back from their formatted text; for example a start of
                // 10:00:00.120 and a stop of 10:00:00.470 give a latency of 350.
                Date dateStart = format.parse(currentDate);
                Date dateStop = format.parse(server.checkedAt);
                long diff = dateStop.getTime() - dateStart.getTime();
                server.latency = Math.abs(diff);
                System.out.println(server.url + " is up ..." + server.latency);
            }

        } catch (Exception e) {

            // The status stays DOWN, and checkedAt and latency keep their earlier values; only the
            // response text records the failure.
            server.response = "Exception " + e;

        }
    }

    /**
     * Runs a ping task for the given server on its own thread.
     */
    public static void startBackgroundCheck(PingRecord server) {
        // No reference to the thread is kept, so nothing here can stop or join it later.
        Thread statsThread = new Thread(new PingTask(server));
        statsThread.start();
    }

    public static void startMonitor(int sleepValue, String ports) {
        Thread worker = new Thread(new MonitorTask(ports, sleepValue));
        worker.start();
    }

    public static void startStatusTask(PingRecord server) {
        Thread worker = new Thread(new PingLoopTask(server));
        worker.start();

    }

    /**
     * The body starts with "<request><header>", so msg must supply the header contents and all
     * closing tags. Status becomes UP on HTTP 200, "MAY BE DOWN" with an empty result on any other
     * code, and DOWN with "FAILED TO COMMUNICATE" on any exception.
     */
    public static String postRequest(PingRecord server, String msg) {
        server.status = "DOWN"; // default assumption
        String result = "";
        try {
            String body = "<request><header>" + msg;

            URL url = new URL(server.url);

            System.out.println("reba neza your shit: " + body + "\n URL:" + url);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();

            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setDoInput(true);

            // Send post request
            try (DataOutputStream wr = new DataOutputStream(con.getOutputStream())) {
                // writeBytes sends only the low eight bits of each char, so the body must be ASCII
                // to arrive intact.
                wr.writeBytes(body);
                wr.flush();
            }

            // Reading the response code completes the request; the output stream must already be
            // closed, as the try block above ensures.
            int responseCode = con.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) { // success
                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String inputLine;
                StringBuilder response = new StringBuilder();

                // Lines are joined with no separator, so line breaks in the reply are lost.
                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();

                // print result
                result = response.toString();
                System.out.println("JSON String Result " + "updated" + ">>>>>" + result);
                server.status = "UP";

            } else {
                server.status = "MAY BE DOWN";
                System.out.println("GET NOT WORKED" + con.getResponseMessage());
            }

            return result;

        } catch (Exception e) {

            System.out.println(server.url + " is down" + e);
            server.status = "DOWN";

            return "FAILED TO COMMUNICATE";

        }
    }

    /**
     * True only when a connection opens and its input stream can be obtained; any IOException,
     * such as a timeout or DNS failure, gives false.
     */
    private static boolean isNetworkAvailable() {
        try {
            final URL url = new URL("https://www.google.com");
            final URLConnection conn = url.openConnection();
            conn.connect();
            conn.getInputStream().close();
            System.err.println(" googlelll ");
            return true;
        } catch (MalformedURLException e) {
            System.err.println(" googlelll wapiii " + e);
            throw new RuntimeException(e);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The name gets ".txt" appended and the file is opened in append mode, so it is created if
     * missing and never truncated. Write errors are printed, not thrown.
     */
    public static void appendToFile(String text, String fileName, boolean publishLabel) {
        File file = new File(fileName + ".txt");
        try (FileWriter fr = new FileWriter(file, true)) {
            fr.write(text);
            fr.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tests by binding and then closing at once, so the answer can change immediately after it is
     * returned.
     */
    public static boolean isPortFree(int port) {
        try {
            ServerSocket serverSocket = new ServerSocket(port);
            serverSocket.close();
            return true;
        } catch (IOException e) {
            System.err.println("Port no:" + port + " Is in use");
            return false;
        }
    }

    /**
     * Builds one text line of three "#" fields and several "@" fields, with a trailing 0, and
     * sends it to port 9632 on the loopback address. It returns the first reply line unchanged,
     * whatever it contains. It returns null when the service closes without a line or when any I/O
     * error occurs.
     */
    private static String sendToServer(String code, String message, String message2, String subtotal, String vatRate, String proxy, String message3, int port) {
        String serverData = code + "#" + message + "#ELISSA#" + message2 + "@" + subtotal + "@" + vatRate + "@" + proxy + "@" + message3 + "@" + 0;
        try {
            System.out.println(" Data to Send  " + serverData);
            InetAddress ip = InetAddress.getByName("127.0.0.1");

            Socket skt = new Socket(ip, 9632);

            BufferedReader in = new BufferedReader(new InputStreamReader(skt.getInputStream()));

            PrintStream out = new PrintStream(skt.getOutputStream());
            out.println(serverData);

            String response = in.readLine();
            skt.close();
            // null when the service closed the connection without a line
            if (response == null) {
                return null;
            }

            if (response.contains("AN ERROR MSG")) {
                return response;

            } else if (!response.contains("ERROR")) {

                return response;
            } else {
                return response;
            }

        } catch (HeadlessException | IOException e) {
            System.out.println("error:" + e);
        }
        return null;

    }

    /**
     * Gives null when the loopback service is unreachable, and callers must allow for that.
     */
    public static String requestId() {
        // Asks the local VSDC service for a transaction id
        String id = sendToServer("ID REQUEST", " ", " ", "", " ", "N", "S", 0);

        System.out.println("I am a live" + id);

        return id;
    }

    /**
     * Takes the text after the first "time" and before the next "ms ", then strips "<" and "=".
     * For example "time=14ms TTL=128" gives "=14" and then 14, and "time<1ms " gives 1. It returns
     * 0 when there is no "time", no number, or "ms" ends the line so that no "ms " follows.
     */
    public static int parsePingTime(String pingOutput) {
        //RESPONSE FORMAT  Reply from 127.0.0.1: bytes=1024 time<10ms TTL=128 
        // SO WE ARE GOING TO
        //USE BIT PART WITH TIME ,DELIMITER default e.g "time" AND SECOND DELIMITER = "ms "

        int responseTime = 0;
        String[] split = pingOutput.split("time");
        //FIRST DELIMITER

        if (split == null || split.length <= 0) {

            split = pingOutput.split("time");
        }
        // At least two pieces are needed, meaning "time" occurred, before any number can be read.
        if (split != null && split.length > 1) {
            //second delimiter

            String[] timePart = split[1].split("ms ");

            if (timePart != null && timePart.length > 0)

                try {
                    responseTime = Integer.parseInt(timePart[0].replaceAll("<", "").replaceAll("=", ""));
                } catch (NumberFormatException e) {

                    System.err.println("Ping error : " + e);
                    return responseTime;

                }

        }

        return responseTime;
    }

    /**
     * An empty or null server selects the shorter kohereza overload; otherwise the port and server
     * are passed. Any exception becomes null.
     */
    private static String sendRequest(String clientId, String requestName, String body, String server, int port) {
        try {
            String reply;

            if (server == null || server.equals("")) {
                reply = Igicu.kohereza(requestName, clientId, body);

            } else {
                reply = Igicu.kohereza(requestName, clientId, body, port, server);
            }

            return reply;
        } catch (Exception e) {

            System.err.println(" KoherezaReceipt " + e);
            return null;
        }
    }

    /**
     * A reply without "ERROR" becomes the credentials directly. Known MAC and version errors are
     * shown in the window and give null. Any other failure, null included, falls back to
     * decrypting cred.txt and caching the result.
     */
    private static ServerConfig fetchCredentials(String clientId, String version, String serial, int port, String server, boolean dated, String country) {
        String reply = sendRequest(clientId, "VSDC_GET_CREDENTIALS"
                , "<PASSWORD>"
                + version
                + "</PASSWORD> "
                + "<MAC>"
                + serial
                + "</MAC>"
                + "</header> "
                + "  </request>"
                + "      ", server, port);

        System.out.println("response-------------  \n " + reply);

        // The MAC message is checked before the version message, so a reply with both is reported
        // as MAC_NOT_FOUND.
        if (reply == null || reply.contains("ERROR")) {

            if (reply != null && reply.contains("MAC is Not found")) {
                HandshakeFrame.pingArea.append("\nMAC_NOT_FOUND");

            } else if (reply != null && reply.contains("Update Your Version")) {
                HandshakeFrame.pingArea.append("\nVERSION_NOT_FOUND");

            } else {
                try {
                    // A missing or unreadable file is logged, and reply keeps its earlier value
                    // for the check below.
                    reply = readEncryptedFile("cred.txt");
                } catch (IOException ex) {
                    Logger.getLogger(IshyigaHandshake.class.getName()).log(Level.SEVERE, null, ex);
                }

                if (reply != null) {

                    cachedCredentials = new ServerConfig(reply, country);
                    return cachedCredentials;
                } else {
                    HandshakeFrame.pingArea.append("\nCHECK YOUR INTERNET CONNECTION\n\n IF THE PROBLEM PERSISTS, PLEASE INFORM ISHYIGA SUPPORT! ");

                }
            }
            return null;
        } else {

            return new ServerConfig(reply, country);
        }

    }

    /**
     * Order matters: the serial is read first, then the proxy address, port and country from the
     * config tags, then credentials. The database stats, which overwrite the shared state, come
     * last. The serial stays "NOT FOUND" if the subprocess fails.
     */
    private static String buildReport(String config) {
        //GET THE SCU ID,,HOST IP AND DATABASE CREDENTIALS

        String sn = "NOT FOUND";
        try {
            sn = readSerialNumber();

        } catch (IOException | InterruptedException ex) {

            System.err.println("Failed to getSerialNumber");
            HandshakeFrame.pingArea.append("\nFailed to getSerialNumber" + ex);
        }

        String ipProxy = KimInterface.getTagValue("IP_PROXY", config);
        String country = KimInterface.getTagValue("COUNTRY", config);
        KimInterface.getTagValue("main_page_bwe_clean", config);
        int portProxy = Igicu.getTagValueInteger("PORT_PROXY", config);

        credentials = IshyigaHandshake.fetchCredentials("", version, sn, portProxy, ipProxy, false, country);

        String databaseReport = "CREDENTIALS OBJECT IS NULL";
        if (credentials != null) {
            // engine is the number of databases queried in collectDatabaseStats.
            databaseReport = "\n I HAVE " + credentials.engine + "BABIES :)  \n ------------------------- " + collectDatabaseStats(credentials) + " \n ------------------------- ";

        }
        return "MY NAME IS DERBY DB \n MY HOST IP IS " + KimInterface.vsdcHost + "\n MY HOST SERIAL IS " + sn + "\n credentialsIs " + databaseReport;
    }

    // Tries the BIOS serial, then the baseboard serial, then the MAC address
    private static String readSerialNumber() throws IOException, InterruptedException {
        Process process;
        ProcessBuilder builder = new ProcessBuilder("wmic", "bios", "get", "serialnumber");
        process = builder.start();
        // Waits for the command to exit before reading its output.
        process.waitFor();
        String serial = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Skips blank lines and the column header, taking the first value line.
                if (line.length() > 0 && !line.startsWith("SerialNumber")) {
                    serial = line;
                    break;
                }
            }
        }
        // The length test counts any padding on the raw line; the spaces are only removed on
        // return, so "AB12 34  " becomes "AB1234".
        if (serial.length() > 3) {

            return serial.replaceAll(" ", "");

        } else {

            ProcessBuilder builder2 = new ProcessBuilder("wmic", "baseboard", "get", "serialnumber");
            process = builder2.start();
            process.waitFor();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    if (line.length() > 0 && !line.startsWith("SerialNumber")) {
                        serial = line;
                        break;
                    }
                }
            }
            if (serial.length() > 3) {

                return serial.replaceAll(" ", "");

            }
            return readMacAddress();

        }

    }

    /**
     * Takes the first field of the first CSV line, turns its quotes into spaces and trims them, so
     * "\"00-11-22-33-44-55\",..." gives 00-11-22-33-44-55. An IOException is reported in the
     * window and gives "Disabled".
     */
    private static String readMacAddress() {

        try {
            Process p = Runtime.getRuntime().exec("getmac /fo csv /nh");
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String separator = ",";
            String[] s1 = stdInput.readLine().split(separator);
            return (s1[0].replace('"', ' ')).trim();

        } catch (IOException e) {

            HandshakeFrame.pingArea.append("\nUNABLE_TO_READ_MAC " + e);

        }
        return "Disabled";

    }

    /**
     * A missing file throws from the FileReader, and the caller handles it. An empty file returns
     * "" without calling the decryption step.
     */
    private static String readEncryptedFile(String fileName) throws IOException {
        String content = "";
        System.out.println("GOING DATA INTO : " + fileName);
        File file = new File(fileName);
        //reading the file:
        String encryptedCredentials = "";

        String line = "";
        LinkedList<String> lines = new LinkedList<>();

        try (BufferedReader b = new BufferedReader(new FileReader(file))) {
            try {
                line = b.readLine();
            } catch (IOException e) {
                System.out.println(e);
            }
            // Reading stops at end of file or at the first empty line, and later lines are
            // ignored.
            while (line != null && !line.isEmpty()) {

                try {

                    lines.add(line);
                    line = b.readLine();
                    System.out.println(">>" + line);
                } catch (IOException e) {
                    System.out.println(e + ">>" + line);
                    break;
                }
            }

            if(!lines.isEmpty()){
                 for (int i = 0; i < lines.size(); i++) {
                    // Lines are joined with no separator before decryption, so the ciphertext may
                    // be wrapped across lines.
                    encryptedCredentials += lines.get(i);
                }
              
                
                content = Igicu.GuhishuraAmagambo(encryptedCredentials, "CRED_KEY_16BYTES", "ABCDEFGHIJKLMNOP");
                System.out.println(">>> credentials decrypted");
            }

        }

        return content;
    }

    /**
     * One transaction id is requested up front and shared by all engines. Database names get a
     * 1-based suffix only when engine is above 1: "vsdc" with engine 3 gives vsdc1, vsdc2 and
     * vsdc3, with engine 1 just "vsdc", and with engine 0 no query runs at all. Engines that fail
     * to connect are left out of the records and reported as FAIL lines.
     */
    private static String collectDatabaseStats(ServerConfig config) {
        String report = "";
        state.tin = config.tin;
        state.company = config.taxpayerName;
        String transactionId = requestId();
        int engines = config.engine;
        LinkedList<BabyRecord> stats = new LinkedList<>();
        for (int i = 1; i <= engines; i++) {
            String dbName = config.databaseName;
            if (engines > 1) {
                dbName = config.databaseName + i;
            }
            // Connects to a Derby network server on the host from KimInterface at port 1527.
            String dbUrl = "jdbc:derby://" + KimInterface.vsdcHost + ":1527/" + dbName;
            try (Connection connection = DriverManager.getConnection(dbUrl)) {
                System.out.println(" connected ");
                report = report + "\n CONNECTED TO ENGINE " + i;
                double invoiceTotal = 0.0;
                double refundTotal = 0.0;
                int refundCount = 0;
                int invoiceCount = 0;
                // One Statement serves both queries. Running the second query closes the first
                // ResultSet, so invoice totals must be read fully before the refund query runs.
                Statement statement = connection.createStatement();
                ResultSet invoices = statement.executeQuery("select sum(TOTAL),count(ID_INVOICE)from app.INVOICE ");
                while (invoices.next()) {
                    // On an empty table SUM is SQL NULL, which getDouble reads as 0.0, while the
                    // count is 0.
                    invoiceTotal = invoices.getDouble(1);
                    invoiceCount = invoices.getInt(2);
                }
                ResultSet refunds = statement.executeQuery("select sum(TOTAL),count(ID_INVOICE)from app.REFUND");
                while (refunds.next()) {
                    refundTotal = refunds.getDouble(1);
                    refundCount = refunds.getInt(2);
                }
                System.out.println("kkkkkkkkk" + config.ssns[0]);
                // ssns needs at least engine entries, because engine i takes entry i-1.
                stats.add(new BabyRecord(config.ssns[i - 1], dbName, transactionId, invoiceTotal, refundTotal, refundCount, invoiceCount));
            } catch (SQLException e) {
                System.err.println(" fail " + e);
                report = report + "\n FAIL TO CONNECT TO ENGINE " + i;
            }
        }
        // Replaces the whole list, so records from an earlier run do not survive.
        state.babies = stats;
        return report;
    }

    /**
     * Loops forever on one thread. Each hour it joins the text of four areas with separator lines,
     * encrypts the result and writes it to a file named by the local date. An interrupt is only
     * printed, and the loop continues.
     */
    public static void startLogger() {

        Thread t = new Thread(() -> {

            for (;;) {
                String msg = "====================================\n\n" + HandshakeFrame.envParamsArea.getText() + "====================================\n\n"
                        + KimInterface.hostUsageArea.getText() + "====================================\n\n" + HandshakeFrame.pingArea.getText()
                        + "====================================\n\n" + logArea.getText();

                String encrypt = KimInterface.encrypt(msg, "LOG_KEY_16_BYTES", "ABCDEFGHIJKLMNOP");

                System.out.println("" + encrypt);

                LocalDateTime now = LocalDateTime.now();
                int year = now.getYear();
                int month = now.getMonthValue();
                int day = now.getDayOfMonth();

                String monthString;
                // Zero-pads to two digits, so month 3 and day 7 give the suffix -03-07.
                if (month < 10) {

                    monthString = "0" + month;

                } else {

                    monthString = month + "";

                }
                String dayString;
                if (day < 10) {

                    dayString = "0" + day;

                } else {

                    dayString = day + "";

                }

                String dateString = year + "-" + monthString + "-" + dayString;

                KimInterface.writeFile("logs" + "_" + dateString + ".txt", encrypt);
                try {
                    Thread.sleep(3600000L); //once in an hour
                } catch (InterruptedException e) {
                    System.out.println(" InterruptedException " + e);
                }
            }
        });
        t.start();

    }

    /**
     * appendLog refreshes state through buildReport, so the returned text reflects the run that
     * just finished.
     */
    public static String logAndDescribe(String config) {
        IshyigaHandshake.appendLog(config);
        return "" + state;

    }

    /**
     * Like the other start methods, it starts a new untracked thread on each call, so repeated
     * calls run tasks in parallel.
     */
    public static void startHeartbeat(String config, ServerConfig keys) {

        Thread t = new Thread(new HeartbeatTask(config, keys));
        t.start();

    }

}
