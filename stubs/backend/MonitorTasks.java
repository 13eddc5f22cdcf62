/*
 * Part of the stand-in backend (see Backend): the SDC monitor's tasks, staff and SDC assignments.
 * What ADD, UPDATE, ASSIGN and REMOVE write, the next read returns.
 */
package backend;

import static backend.Backend.tag;

import HTTP_URL.Igicu;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MonitorTasks {

    static void register(Backend b) {
        b.handlers.put("TOSHIBA_GET_TASK", MonitorTasks::tasks);
        b.handlers.put("TOSHIBA_ADD_TASK", MonitorTasks::addTasks);
        b.handlers.put("TOSHIBA_UPDATE_TASK", MonitorTasks::updateTask);
        b.handlers.put("HUMAN_ROBOT_GET_STAFF", MonitorTasks::staff);
        b.handlers.put("TOSHIBA_ASSIGN_SDC", (s, c, xml) -> assign(s, xml, "ASSIGN_SDC", true));
        b.handlers.put("TOSHIBA_REMOVE_SDC", (s, c, xml) -> assign(s, xml, "DISASSIGN_SDC", false));
    }

    /** The SDC's tasks requested in the window asked. */
    static String tasks(Backend b, String clientId, String xml) {
        String sdcId = Igicu.getTagValue("SDC_ID", xml), start = Igicu.getTagValue("START_TIME", xml);
        String end = Igicu.getTagValue("END_TIME", xml);
        StringBuilder reply = new StringBuilder();
        for (Map<String, String> task : b.table("TASK")) {
            String time = Monitor.time(b, task, "TIME_REQUESTED");
            if (task.get("SDC_ID").equals(sdcId) && time.compareTo(start) >= 0 && time.compareTo(end) <= 0) {
                reply.append(tag("TASK", Monitor.timed(b, task, "TIME_REQUESTED")));
            }
        }
        return reply.length() == 0 ? "<response>" + tag("MESSAGE", "NO TASK FOR " + sdcId) + "</response>"
                : "<response><SDC_TASK>" + reply + "</SDC_TASK></response>";
    }

    /** Keeps each TASK_REQUEST under a new id. */
    static String addTasks(Backend b, String clientId, String xml) {
        List<String> requests = Backend.values("TASK_REQUEST", xml);
        for (String request : requests) {
            Map<String, String> task = new LinkedHashMap<>();
            task.put("ID_TASK_REQUEST", "" + (b.table("TASK").size() + 1));
            for (String field : new String[] {"CODE_TASK", "SDC_ID", "TIME_REQUESTED", "REPETION", "DEFINITION", "STATUS_REQUEST", "PERFOMING_TIME", "INFO_1", "CATEGORY"}) {
                task.put(field, Igicu.getTagValue(field, request));
            }
            b.table("TASK").add(task);
        }
        return "<response>" + tag("MESSAGE", requests.isEmpty() ? "NO TASK RECEIVED" : "SUCCESS: " + requests.size() + " TASK(S) ADDED") + "</response>";
    }

    static String updateTask(Backend b, String clientId, String xml) {
        Map<String, String> task = b.find("TASK", "ID_TASK_REQUEST", Igicu.getTagValue("ID_TASK", xml));
        if (task == null || !task.get("SDC_ID").equals(Igicu.getTagValue("SDC_ID", xml))) {
            return "<response>" + tag("MESSAGE", "TASK NOT FOUND") + "</response>";
        }
        task.put("STATUS_REQUEST", Igicu.getTagValue("STATUS", xml));
        task.put("PERFOMING_TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return "<response>" + tag("MESSAGE", "SUCCESS") + "</response>";
    }

    /** The users of the client asked, each a STAFF. */
    static String staff(Backend b, String clientId, String xml) {
        String client = Igicu.getTagValue("ID_CLIENT", xml);
        StringBuilder reply = new StringBuilder("<response>");
        for (Map<String, String> user : b.table("EAGLE_USER")) {
            if (user.get("ID_CLIENT").equals(client)) {
                reply.append(tag("STAFF", Backend.tags(user, "PWD_USER")));
            }
        }
        return reply.append("</response>").toString();
    }

    /** Assigns the SDCs to the assignee, or takes them away. */
    static String assign(Backend b, String xml, String element, boolean add) {
        String assignee = Igicu.getTagValue("ASSIGNEE", Igicu.getTagValue(element, xml));
        int changed = 0;
        for (String sdcId : Backend.values("SDC_ID", Igicu.getTagValue("VSDCS", xml))) {
            boolean held = b.table("ASSIGNMENT").removeIf(a -> a.get("ID_USER").equals(assignee) && a.get("SDC_ID").equals(sdcId));
            if (add) {
                Map<String, String> assignment = new LinkedHashMap<>();
                assignment.put("ID_USER", assignee);
                assignment.put("SDC_ID", sdcId);
                b.table("ASSIGNMENT").add(assignment);
            }
            changed += add != held ? 1 : 0;
        }
        String message = changed > 0 ? changed + " SDC(S) SUCCESSFULLY " + (add ? "ASSIGNED" : "REMOVED")
                : add ? "ALREADY ASSIGNED" : "NOTHING TO REMOVE";
        return "<response>" + tag("MESSAGE", message) + "</response>";
    }
}
