/*
 * Part of the stand-in backend (see Backend): the requests of the SDC monitor. Task performances
 * are seeded with AGE_MINUTES, how long before the server's start they were performed.
 */
package backend;

import static backend.Backend.tag;
import static backend.Backend.tags;

import HTTP_URL.Igicu;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Monitor {

    static void register(Backend b) {
        b.handlers.put("TOSHIBA_GET_USER", Monitor::login);
        b.handlers.put("TOSHIBA_GET_CREDENTIALS", Monitor::credentials);
        b.handlers.put("TOSHIBA_GET_TASK_VSDCS", Monitor::performances);
        b.handlers.put("TOSHIBA_GET_DALVIRIA_DATA", Monitor::heartbeats);
        MonitorTasks.register(b);
    }

    static String login(Backend b, String clientId, String xml) {
        Map<String, String> user = b.find("EAGLE_USER", "USER_NAME", Igicu.getTagValue("USER_NAME", xml));
        if (user == null || !user.get("PWD_USER").equals(Igicu.getTagValue("PWD_USER", xml))) {
            return "<response>" + tag("MESSAGE", "INCORRECT USERNAME OR PASSWORD") + "</response>";
        }
        return "<response>" + tags(user, "PWD_USER") + "</response>";
    }

    /** The credentials of the SDCs assigned to the user. */
    static String credentials(Backend b, String clientId, String xml) {
        String user = Igicu.getTagValue("ID_USER", xml);
        StringBuilder reply = new StringBuilder();
        for (Map<String, String> assigned : b.table("ASSIGNMENT")) {
            Map<String, String> sdc = b.find("CREDENTIAL", "SDC_ID", assigned.get("SDC_ID"));
            if (assigned.get("ID_USER").equals(user) && sdc != null) {
                reply.append("<CREDENTIAL>").append(tags(sdc)).append("</CREDENTIAL>");
            }
        }
        return reply.length() == 0 ? "<response>" + tag("MESSAGE", "NO SDC ASSIGNED TO " + user) + "</response>"
                : "<response><SDC_CREDENTIALS>" + reply + "</SDC_CREDENTIALS></response>";
    }

    /** The record's time: AGE_MINUTES before the server's start, or the time field it holds. */
    static String time(Backend b, Map<String, String> record, String field) {
        String age = record.get("AGE_MINUTES");
        return age == null ? record.get(field)
                : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(b.startedAt - Long.parseLong(age) * 60000));
    }

    static String time(Backend b, Map<String, String> performance) {
        return time(b, performance, "TIME_PERFORMED");
    }

    /** The record's tags with its time, made from AGE_MINUTES, under the name given. */
    static String timed(Backend b, Map<String, String> record, String timeTag) {
        return tag(timeTag, time(b, record, timeTag)) + tags(record, "AGE_MINUTES", timeTag);
    }

    /** The records of the table for the SDC, latest first by their time field. */
    static List<Map<String, String>> latest(Backend b, String table, String sdcId, String timeField) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> r : b.table(table)) {
            if (r.get("SDC_ID").equals(sdcId)) {
                found.add(r);
            }
        }
        found.sort(Comparator.comparing((Map<String, String> r) -> time(b, r, timeField)).reversed());
        return found;
    }

    /**
     * One VSDC_HEARTH_BEAT a SDC that has performed a task (SDC_ID ALL, or the one asked): its
     * credential, its latest performance as TASK_PERFOMED and its LIMIT latest heartbeats as
     * DALVIRIA_DATA. The monitor's time window is fixed in 2022, so the latest are given.
     */
    static String heartbeats(Backend b, String clientId, String xml) {
        String asked = Igicu.getTagValue("SDC_ID", xml).trim();
        int limit = Integer.parseInt(Igicu.getTagValue("LIMIT", xml).trim());
        StringBuilder reply = new StringBuilder("<response>");
        for (Map<String, String> sdc : b.table("CREDENTIAL")) {
            String id = sdc.get("SDC_ID");
            List<Map<String, String>> performed = latest(b, "PERFORMANCE", id, "TIME_PERFORMED");
            if ((asked.equals("ALL") || asked.equals(id)) && !performed.isEmpty()) {
                reply.append("<VSDC_HEARTH_BEAT>").append(tags(sdc)).append(tag("TASK_PERFOMED", timed(b, performed.get(0), "TIME_PERFORMED")))
                        .append("<DALVIRIA_DATA>");
                List<Map<String, String>> beats = latest(b, "DALVIRIA", id, "DALVIRIA_TIME");
                for (Map<String, String> beat : beats.subList(0, Math.min(limit, beats.size()))) {
                    reply.append(tag("DALVIRIA", timed(b, beat, "DALVIRIA_TIME")));
                }
                reply.append("</DALVIRIA_DATA></VSDC_HEARTH_BEAT>");
            }
        }
        return reply.append("</response>").toString();
    }

    /** The latest performances of a code for the SDCs asked, in the time window when one is given, LIMIT a SDC. */
    static String performances(Backend b, String clientId, String xml) {
        String code = Igicu.getTagValue("CODE_TASK", xml), start = Igicu.getTagValue("START_TIME", xml);
        String end = Igicu.getTagValue("END_TIME", xml);
        int limit = Integer.parseInt(Igicu.getTagValue("LIMIT", xml).trim());
        List<String> sdcIds = Backend.values("SDC_ID", Igicu.getTagValue("VSDCS", xml));
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> p : b.table("PERFORMANCE")) {
            String time = time(b, p);
            if (p.get("CODE_TASK").equals(code) && sdcIds.contains(p.get("SDC_ID"))
                    && (start.isEmpty() || time.compareTo(start) >= 0) && (end.isEmpty() || time.compareTo(end) <= 0)) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparing((Map<String, String> p) -> time(b, p)).reversed());
        Map<String, Integer> perSdc = new HashMap<>();
        StringBuilder reply = new StringBuilder();
        for (Map<String, String> p : found) {
            if (perSdc.merge(p.get("SDC_ID"), 1, Integer::sum) <= limit) {
                reply.append(tag("TASK_PEFORMANCE", timed(b, p, "TIME_PERFORMED")));
            }
        }
        return reply.length() == 0 ? "<response>" + tag("MESSAGE", "THERE IS NO TASK PERFORMANCE") + "</response>"
                : "<response><SDC_TASK_PERFORMANCE>" + reply + "</SDC_TASK_PERFORMANCE></response>";
    }
}
