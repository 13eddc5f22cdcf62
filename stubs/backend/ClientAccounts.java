/*
 * Part of the stand-in backend (see Backend): the requests of the client monitor. The parsers split
 * a list on its items' closing tag: the clients' reply carries nothing after the last one, and the
 * employees' reply ends each item with a line break, whose piece the client monitor skips.
 */
package backend;

import static backend.Backend.tag;
import static backend.Backend.tags;

import HTTP_URL.Igicu;
import java.util.Map;

class ClientAccounts {

    static void register(Backend b) {
        b.handlers.put("RCA_GLOBAL_ACCOUNT_LOGIN", ClientAccounts::login);
        b.handlers.put("RCA_GET_MY_CLIENT", (s, c, xml) -> list(s, "RCA_CLIENT", "OWNER", Igicu.getTagValue("ID_CLIENT", xml), "CLIENT", ""));
        b.handlers.put("RCA_GET_EMPLOYEE", (s, c, xml) -> list(s, "RCA_EMPLOYEE", "ID_CLIENT", Igicu.getTagValue("ID_CLIENT", xml), "EMPLOYEE", "\n"));
        b.handlers.put("RCA_GET_SCAN_EMPLOYEE", ClientAccounts::scans);
    }

    /** The account's client id and its access codes, each a CODE_FUNCTION. */
    static String login(Backend b, String clientId, String xml) {
        Map<String, String> account = b.find("RCA_ACCOUNT", "UNIVERSE_ACCOUNT", Igicu.getTagValue("UNIVERSE_ACCOUNT", xml));
        if (account == null || !account.get("PWD_ACCOUNT").equals(Igicu.getTagValue("PWD_ACCOUNT", xml))) {
            return "<response>" + tag("MESSAGE", "WRONG ACCOUNT OR PASSWORD") + "</response>";
        }
        StringBuilder access = new StringBuilder();
        for (String code : account.get("ACCESS").split(",")) {
            access.append(tag("CODE_FUNCTION", code));
        }
        return "<response>" + tag("ID_CLIENT", account.get("ID_CLIENT")) + tag("ACCESS", access) + "</response>";
    }

    /** The records of the table whose field holds the value, each in an element of the item name followed by after. */
    static String list(Backend b, String table, String field, String value, String item, String after) {
        StringBuilder reply = new StringBuilder();
        for (Map<String, String> r : b.table(table)) {
            if (r.get(field).equals(value)) {
                reply.append(tag(item, tags(r, "OWNER"))).append(after);
            }
        }
        return reply.length() == 0 ? "<response>" + tag("MESSAGE", "NOTHING FOUND FOR " + value) + "</response>"
                : tag("response", reply);
    }

    /** The employee's scans whose time (HEURE) falls in the window asked. */
    static String scans(Backend b, String clientId, String xml) {
        String user = Igicu.getTagValue("ID_CLIENT", xml), start = Igicu.getTagValue("START_TIME", xml);
        String end = Igicu.getTagValue("END_TIME", xml);
        StringBuilder reply = new StringBuilder();
        for (Map<String, String> scan : b.table("RCA_SCAN")) {
            String time = scan.get("HEURE");
            if (scan.get("ID_USER").equals(user) && time.compareTo(start) >= 0 && time.compareTo(end) <= 0) {
                reply.append(tag("EMPLOYEE_DATA", tags(scan, "ID_USER")));
            }
        }
        return "<response>" + (reply.length() == 0 ? tag("MESSAGE", "NO SCAN FOR " + user) : tag("header", reply)) + "</response>";
    }
}
