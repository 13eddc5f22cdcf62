package Dalviria;

/**
 * One link to check, as the tester's table shows it: tag, address, data and method asked, and what
 * the last check found (status, reply, latency in ms, time of the last successful check).
 */
public class PingRecord {

    String id = "";
    String tag;
    String url;
    String data;
    String method;
    String status;
    String details;
    String response = "";
    String checkedAt = "";
    long latency;

    public PingRecord(String tag, String url, String data, String method, String status, String details, long latency) {
        this.tag = tag;
        this.url = url;
        this.data = data;
        this.method = method;
        this.status = status;
        this.details = details;
        this.latency = latency;
    }
}
