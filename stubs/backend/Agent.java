/*
 * Part of the stand-in backend (see Backend): the requests of the host monitoring agent. A device
 * is known by its serial (MAC); its heartbeats are kept as DALVIRIA records, one an engine, which
 * the SDC monitor's heartbeat report reads back.
 */
package backend;

import static backend.Backend.tag;

import HTTP_URL.Igicu;
import java.util.LinkedHashMap;
import java.util.Map;

class Agent {

    static void register(Backend b) {
        b.handlers.put("VSDC_GET_CREDENTIALS", Agent::credentials);
        b.handlers.put("VSDC_SEND_DALVIRIA_DATA", Agent::heartbeat);
    }

    /** The credentials of a registered device that runs the current version. */
    static String credentials(Backend b, String clientId, String xml) {
        String version = Igicu.getTagValue("PASSWORD", xml).trim(), serial = Igicu.getTagValue("MAC", xml).trim();
        Map<String, String> device = b.find("DEVICE", "MAC", serial);
        String current = b.table("VSDC_VERSION").get(0).get("CURRENT");
        if (device == null) {
            return "<response>" + tag("MESSAGE", "ERROR: MAC is Not found: " + serial) + "</response>";
        }
        if (!current.equals(version)) {
            return "<response>" + tag("MESSAGE", "ERROR: Update Your Version to " + current) + "</response>";
        }
        return "<response>" + device.get("CREDENTIAL") + "</response>";
    }

    /** Keeps the host figures of the heartbeat once for each engine (BABY) it reports. */
    static String heartbeat(Backend b, String clientId, String xml) {
        String host = Igicu.getTagValue("HOST", xml);
        String[][] hostTags = {{"TIN", "Tin"}, {"COMPANY", "COMPANY"}, {"AVERAGE_AUTHORITY", "average_Authority"}, {"AUTHORITY_ALL", "Authority_all"},
            {"AUTHORITY_OUT", "Authority_out"}, {"AVERAGE_LAN", "average_lan"}, {"LAN_ALL", "LAN_all"}, {"LAN_OUT", "LAN_out"},
            {"TOTAL_RAM", "TOTAL_RAM"}, {"FREE_RAM", "FREE_RAM"}, {"FREE_PERC_RAM", "FREE_PERC_RAM"}};
        int kept = 0;
        for (String baby : Backend.values("BABY", xml)) {
            Map<String, String> beat = new LinkedHashMap<>();
            beat.put("SDC_ID", Igicu.getTagValue("SDC_ID", baby).trim());
            beat.put("DALVIRIA_TIME", Igicu.getTagValue("EAT_TIME", host).trim());
            for (String field : new String[] {"HEALTH_CHECK", "NS_COUNT", "NR_COUNT", "NS_AMOUNT", "NR_AMOUNT"}) {
                beat.put(field, Igicu.getTagValue(field, baby).trim());
            }
            for (String[] t : hostTags) {
                beat.put(t[0], Igicu.getTagValue(t[1], host).trim());
            }
            b.table("DALVIRIA").add(beat);
            kept++;
        }
        return "<response>" + tag("MESSAGE", "HEARTBEAT OF " + kept + " ENGINE(S) FROM " + clientId + " STORED") + "</response>";
    }
}
