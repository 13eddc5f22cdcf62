/*
 * Stand-in for the outside library class NYABINGI.pushNyabingi, which can't be had: only the
 * member that the project calls. It posts to the same backend as HTTP_URL.Igicu (backend.url).
 */
package NYABINGI;

import HTTP_URL.Igicu;

public class pushNyabingi {

    /** POSTs requestXml, a whole request, under its request name; the reply text, or null when the backend can't be reached. */
    public static String bandwa(int mode, String request, String clientId, String requestXml, String key,
            int retries, String extra, boolean secure, String user, String secret) {
        return Igicu.send(Igicu.backend(), request, clientId, requestXml);
    }
}
