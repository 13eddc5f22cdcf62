/*
 * Holds one task request for an SDC. The one-argument constructor sets only the task code, for
 * building a new request. The XML constructor reads the fields back from tags. toXml serialises
 * the request and rebuilds INFO_1 from whichever list (set parameters, days or check parameters)
 * matches the task code.
 */
package toshiba.eagle.view;

import app.sync.DayEntry;
import app.sync.ParameterEntry;
import app.sync.ParameterName;
import HTTP_URL.Igicu;

import java.util.LinkedList;

public final class TaskRequest {

    public String taskRequestId;
    public String codeTask;
    public String sdcId;
    public String timeRequested;
    public String repetition;
    public String statusRequest;
    public String performingTime;
    public String info1;
    public String category;
    public String definition;
    public boolean requiresAck;
    public boolean isSuccess;

    public TaskRequest(String codeTask) {
        this.codeTask = codeTask;
    }

    /**
     * Only these tags are read. definition stays null, and requiresAck and isSuccess stay false.
     */
    public TaskRequest(String xmlString, byte x) {
        taskRequestId = Igicu.getTagValue("ID_TASK_REQUEST", xmlString);
        codeTask = Igicu.getTagValue("CODE_TASK", xmlString);
        sdcId = Igicu.getTagValue("SDC_ID", xmlString);
        timeRequested = Igicu.getTagValue("TIME_REQUESTED", xmlString);
        repetition = Igicu.getTagValue("REPETION", xmlString);
        statusRequest = Igicu.getTagValue("STATUS_REQUEST", xmlString);
        performingTime = Igicu.getTagValue("PERFOMING_TIME", xmlString);
        info1 = Igicu.getTagValue("INFO_1", xmlString);
        category = Igicu.getTagValue("CATEGORY", xmlString);
    }

    public LinkedList getSetParams() {
        return setParams;
    }

    public void setSetParams(LinkedList setParams) {
        this.setParams = setParams;
    }
    /**
     * All three lists start null. The list that matches the task code must be set before toXml is
     * called, because its size is read there.
     */
    private LinkedList setParams, days, checkParams;

    public LinkedList getDays() {
        return days;
    }

    public void setDays(LinkedList days) {
        this.days = days;
    }

    public LinkedList getCheckParams() {
        return checkParams;
    }

    public void setCheckParams(LinkedList checkParams) {
        this.checkParams = checkParams;
    }

    @Override
    public String toString() {
        return codeTask;
    }

    /**
     * Uses the same tag spellings the XML constructor reads, such as REPETION and PERFOMING_TIME.
     * The request id is not written. A null field appears as the text "null".
     */
    public String toXml() {
        String xmlTaskRequest = "<TASK_REQUEST>" + "<CODE_TASK>" + codeTask + "</CODE_TASK>"
                + "<SDC_ID>" + sdcId + "</SDC_ID>" + "<TIME_REQUESTED>" + timeRequested + "</TIME_REQUESTED>"
                + "<REPETION>" + repetition + "</REPETION>" + "<DEFINITION>" + definition + "</DEFINITION>"
                + "<STATUS_REQUEST>" + statusRequest + "</STATUS_REQUEST>" + "<PERFOMING_TIME>"
                + performingTime + "</PERFOMING_TIME>";
        info1 = "";//reset before rebuilding it from the task's lists
        // For any other task code, info1 stays empty, so an INFO_1 value read from XML is dropped
        // from the output.
        if (codeTask.equals("SET_SDC_PARAM")) {
            info1 = setParamsXml();
        } else if (codeTask.equals("VSDC_VCIS_RECEIPT_CHECKSUM")) {
            info1 = daysXml();
        } else if (codeTask.equals("CHECK_SDC_PARAM")) {
            info1 = checkParamsXml();
        }
        xmlTaskRequest += "<INFO_1>" + info1 + "</INFO_1>" + "<CATEGORY>" + category + "</CATEGORY>" + "</TASK_REQUEST>";
        return xmlTaskRequest;
    }

    /**
     * An empty list gives an empty string rather than an empty SET element. sdcId is written as
     * the SSN.
     */
    String setParamsXml() {
        String xml = "";
        if (setParams.size() > 0) {
            xml += "<SET>" + "<SSN>" + sdcId + "</SSN>";
            for (int i = 0; i < setParams.size(); i++) {
                xml += ((ParameterEntry) setParams.get(i)).toXml();
            }
            xml += "</SET>";
        }

        return xml;
    }

    /**
     * Works like setParamsXml but wraps ParameterName entries in a CHECK element.
     */
    String checkParamsXml() {
        String sParamsXml = "";
        if (checkParams.size() > 0) {
            sParamsXml += "<CHECK>" + "<SSN>" + sdcId + "</SSN>";
            for (int i = 0; i < checkParams.size(); i++) {
                sParamsXml += ((ParameterName) checkParams.get(i)).toXml();
            }
            sParamsXml += "</CHECK>";
        }
        return sParamsXml;
    }

    /**
     * Days get no SSN element. An empty list gives an empty string.
     */
    String daysXml() {
        String xml = "";
        if (days.size() > 0) {
            xml += "<DAYS>";
            for (int i = 0; i < days.size(); i++) {
                xml += ((DayEntry) days.get(i)).toXml();
            }
            xml += "</DAYS>";
        }

        return xml;
    }
}
