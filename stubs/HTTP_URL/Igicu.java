/*
 * Stand-in for the outside library class HTTP_URL.Igicu, which can't be had: only the members
 * that the project calls, written from its callers. It talks to the backend named by the system
 * property backend.url (default http://127.0.0.1:8085), the stand-in backend in stubs/backend.
 */
package HTTP_URL;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Igicu {

    /** The backend's address: the one setting that Igicu and pushNyabingi read. */
    public static String backend() {
        return System.getProperty("backend.url", "http://127.0.0.1:8085");
    }

    /** The text between the first opening tag and the next closing one; the rest when none closes; "" when absent. */
    public static String getTagValue(String tag, String text) {
        if (text == null) {
            return "";
        }
        int start = text.indexOf("<" + tag + ">");
        if (start < 0) {
            return "";
        }
        start += tag.length() + 2;
        int end = text.indexOf("</" + tag + ">", start);
        return end < 0 ? text.substring(start) : text.substring(start, end);
    }

    public static int getTagValueInteger(String tag, String text) {
        return Integer.parseInt(getTagValue(tag, text).trim());
    }

    public static double getTagValueDouble(String tag, String text) {
        return Double.parseDouble(getTagValue(tag, text).trim());
    }

    public static String kohereza(String request, String clientId, String body) {
        return send(backend(), request, clientId, "<request><header>" + body);
    }

    public static String kohereza(String request, String clientId, String body, int port, String server) {
        return send("http://" + server + ":" + port, request, clientId, "<request><header>" + body);
    }

    public static String MainPage() {
        return backend() + "/";
    }

    /** Decrypts Base64 AES/CBC/PKCS5Padding text; "" when it can't. */
    public static String GuhishuraAmagambo(String text, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            System.out.println("GuhishuraAmagambo " + e);
            return "";
        }
    }

    /** POSTs the XML to address/request; the reply text, or null when nothing answers. */
    public static String send(String address, String request, String clientId, String xml) {
        try {
            URL url = new URL(address + "/" + URLEncoder.encode(request, "UTF-8")
                    + "?client=" + URLEncoder.encode(clientId == null ? "" : clientId, "UTF-8"));
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(5000);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            try (OutputStream out = con.getOutputStream()) {
                out.write(xml.getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(reply);
                in.close();
            }
            return reply.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            System.out.println("Igicu " + request + " " + e);
            return null;
        }
    }
}
