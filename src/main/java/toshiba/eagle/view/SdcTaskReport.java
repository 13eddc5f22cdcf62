/*
 * Turns one XML record of a performed SDC task into an object. The constructor reads the common
 * tags, then dispatches on CODE_TASK to a parser that fills the matching counters, checksum list,
 * status codes or parameter definition. toHtmlRow later reads these fields, fetches the latest
 * PUSH_RECEIPT_ZDAY reports for the same SDC through ToshibaApi, and renders rows of an HTML
 * table. getBalancedSales and isAfter also read the parsed state. Any field that no parser touched
 * keeps its default of 0, null, false or an empty list.
 */
package toshiba.eagle.view;

import app.sync.DayEntry;
import app.sync.ItemList;
import app.sync.ParamDefinition;
import app.sync.SyncResponse;
import app.util.AppUtil;
import HTTP_URL.Igicu;
import toshiba.service.ReceiptResponse;
import toshiba.service.ToshibaApi;

import java.text.ParseException;
import java.util.LinkedList;
import java.util.NoSuchElementException;

public final class SdcTaskReport {

    /**
     * Each string is copied from the tag of the same name in the constructor, e.g. repetition from
     * REPETION. In the tagged REHUSTLE format, info1 and info2 are later replaced by their inner
     * blocks.
     */
    String sdcId, codeTask, timePerformed, definition, repetition, status, sdcVersion, info1, info2;
    /**
     * Only parseZdayInfo and parseStatusCodes fill these. They stay 0 for other task codes or when
     * a number fails to parse.
     */
    int zdayTotalCount, zdayBalancedCount, zdayUnbalancedCount, zdayReportCount, statusCode1, statusCode2, statusCode3, statusCode4, statusCode5,
            statusCode6, statusCode7, statusCode8;
    /**
     * Raw lists. zdayStates holds one ItemList per ZD block from parseZdayStates, and checksums
     * holds one SyncResponse per piece of the checksum text.
     */
    LinkedList zdayStates = new LinkedList(), checksums = new LinkedList();
    private String taxAuthority;
    String zdayStateText; // used as temporary container for parsing
    private int taskPerformedId;
    ParamDefinition commRraTrack;
    /**
     * Filled by parseRehustleInfo from either the tagged or the semicolon format. Any value a
     * format does not carry stays 0, and toHtmlRow prints them all.
     */
    public int generalCounter, zdReportCount, freeMemory, receiptSales, receiptSalesNotSynced, receiptSalesError,
            receiptRefund, receiptRefundNotSynced, receiptRefundError, receiptProforma
           , sdcReceiptTotal, sdcRefundTotal, zpsCount, invoiceIncomplete, refundIncomplete;
    /**
     * Set on each toHtmlRow call to the first fetched report whose status is REPORT_ZD, or to null
     * when there is none.
     */
    SdcTaskReport zdayReport;
    boolean hasCisError = false;
    /**
     * These start as empty responses, so they are never null even without a RECEIPT_CIS_ERROR
     * block. Only the tagged REHUSTLE path replaces them.
     */
    ReceiptResponse invoiceRehustle = new ReceiptResponse(), refundRehustle = new ReceiptResponse(),
            proformaRehustle = new ReceiptResponse(),
            deliveryRehustle = new ReceiptResponse();

    public SdcTaskReport(String xmlString) {

        sdcId = Igicu.getTagValue("SDC_ID", xmlString);
        try {
            // A missing or non-numeric ID is caught and the XML is printed. taskPerformedId then
            // stays 0 and parsing goes on.
            taskPerformedId = Integer.parseInt(Igicu.getTagValue("ID_TASK_PERFOMED", xmlString));
        } catch (Exception ex) {
            System.err.println("XML VIPI" + xmlString);
        }
        codeTask = Igicu.getTagValue("CODE_TASK", xmlString);
        timePerformed = Igicu.getTagValue("TIME_PERFORMED", xmlString);
        definition = Igicu.getTagValue("DEFINITION", xmlString);
        repetition = Igicu.getTagValue("REPETION", xmlString);
        status = Igicu.getTagValue("STATUS_PERFORMED", xmlString);
        sdcVersion = Igicu.getTagValue("VSDC_VERSION", xmlString);
        info1 = Igicu.getTagValue("INFO_1", xmlString);
        info2 = Igicu.getTagValue("INFO_2", xmlString);

        // Task codes without a case keep only the common fields above.
        switch (codeTask) {
            case "REHUSTLE":
                parseRehustleInfo();
                break;

            case "PUSH_RECEIPT_ZDAY":
                parseZdayInfo();
                break;

            case "VSDC_VCIS_RECEIPT_CHECKSUM":
                parseChecksums();
                break;

            case "PULL_RECEIPT_VCIS":
                parseStatusCodes();
                break;

            case "COMM_RRA_TRACK":
                // Here info1 supplies SID, TB, TOT and CT, and info2 supplies SENT_RRA and
                // ERROR_RRA. The TAG_S and TAG_I placeholders in the sent text become "<" and ">"
                // again, so "TAG_SXTAG_I" turns into "<X>".
                commRraTrack = new ParamDefinition(Igicu.getTagValue("SID", info1), Igicu.getTagValue("TB", info1),
                        Igicu.getTagValue("SENT_RRA", info2).replaceAll("TAG_S", "<").replaceAll("TAG_I", ">"),
                        Igicu.getTagValue("ERROR_RRA", info2), Igicu.getTagValueInteger("TOT", info1), Igicu.getTagValueInteger("CT", info1));
                break;
        }

    }

    /**
     * Accepts two layouts. The tagged layout is chosen when info1 holds a closing tag and info2
     * holds '>'. Otherwise info1 and info2 are each read as semicolon-separated values, but only
     * if they contain a semicolon.
     */
    private void parseRehustleInfo() {
        if (info1.contains("</") && info2.contains(">")) {
            try {
                // From here on, every lookup searches only inside the INFO_ZD and INFO_RECEIPT
                // blocks.
                info1 = Igicu.getTagValue("INFO_ZD", info1);
                info2 = Igicu.getTagValue("INFO_RECEIPT", info2);

                generalCounter = Igicu.getTagValueInteger("GENERAL_COUNTER", info1);
                zdReportCount = Igicu.getTagValueInteger("ZD_REPORT", info1);
                freeMemory = Igicu.getTagValueInteger("FREE_MEMORY", info1);

                receiptSales = Igicu.getTagValueInteger("RECEIPT_SALES", info2);
                receiptSalesNotSynced = Igicu.getTagValueInteger("RECEIPT_SALES_NO", info2);
                receiptSalesError = Igicu.getTagValueInteger("RECEIPT_SALES_ERROR", info2);

                receiptRefund = Igicu.getTagValueInteger("RECEIPT_REFUND", info2);
                receiptRefundNotSynced = Igicu.getTagValueInteger("RECEIPT_REFUND_NO", info2);
                receiptRefundError = Igicu.getTagValueInteger("RECEIPT_REFUND_ERROR", info2);

                receiptProforma = Igicu.getTagValueInteger("RECEIPT_PROFORMA", info2);
                // parsed only to validate the values; the results are not kept
                Igicu.getTagValueInteger("RECEIPT_PROFORMA_NO", info2);
                Igicu.getTagValueInteger("RECEIPT_PROFORMA_ERROR", info2);
                sdcReceiptTotal = Igicu.getTagValueInteger("ZNS", info2); //ZNS
                sdcRefundTotal = Igicu.getTagValueInteger("ZNR", info2); //ZNR
                zpsCount = Igicu.getTagValueInteger("ZPS", info2); //ZPS

                invoiceIncomplete = Igicu.getTagValueInteger("INVOICE_INCOMPLETE", info2);
                refundIncomplete = Igicu.getTagValueInteger("REFUND_INCOMPLETE", info2);

                // hasCisError is set only after all four responses are built. This needs
                // rehustleIndex to hold the SdcConfig under sdcId.
                if (info2.contains("RECEIPT_CIS_ERROR")) {
                    String cisError = Igicu.getTagValue("RECEIPT_CIS_ERROR", info2);
                    invoiceRehustle = new ReceiptResponse(Igicu.getTagValue("INVOICE", cisError), "REHUSTLE");
                    refundRehustle = new ReceiptResponse(Igicu.getTagValue("REFUND", cisError), "REHUSTLE");
                    // POS devices report their proforma errors under BON_PROFORMA. Every other
                    // device type uses PROFORMA.
                    String tag = "PROFORMA";
                    if (((SdcConfig) ToshibaEagleView.rehustleIndex.get(sdcId)).deviceType.equals("POS")) {
                        tag = "BON_PROFORMA";
                    }
                    proformaRehustle = new ReceiptResponse(Igicu.getTagValue(tag, cisError), "REHUSTLE");
                    deliveryRehustle = new ReceiptResponse(Igicu.getTagValue("BON_LIVRAISON", cisError), "REHUSTLE");
                    hasCisError = true;
                }

            } catch (NumberFormatException nfcx) {
                // A bad number stops the tag sequence at that point. Fields parsed before it keep
                // their values, the rest stay 0, and hasCisError stays false.
                System.err.println("caguraRehustle() 2 ikibazo cyumubare " + nfcx);
            }

        } else {
            if (info1.contains(";")) {

                // For example, "120;4;2048" gives generalCounter 120, zdReportCount 4 and
                // freeMemory 2048. "120;" splits to a single field, and the
                // IndexOutOfBoundsException is caught below.
                String[] fields = info1.split(";");

                try {
                    generalCounter = Integer.parseInt(fields[0]);
                    zdReportCount = Integer.parseInt(fields[1]);
                    if (fields.length == 3) {// a third value, when present, is the free memory
                        freeMemory = Integer.parseInt(fields[2]);
                    }
                } catch (NumberFormatException | IndexOutOfBoundsException nfcx) {
                    System.out.println(sdcId + "\t" + sdcVersion + " caguraRehustle() 1 ikibazo cyumubare " + nfcx + "\n" + info1);
                }
            }

            if (info2.contains(";")) {

                // The field order is sales, sales not synced, refund, refund not synced, version,
                // then two optional totals. fields[4] overwrites the sdcVersion read from
                // VSDC_VERSION.
                String[] fields = info2.split(";");

                try {
                    receiptSales = Integer.parseInt(fields[0]);
                    receiptSalesNotSynced = Integer.parseInt(fields[1]);

                    receiptRefund = Integer.parseInt(fields[2]);
                    receiptRefundNotSynced = Integer.parseInt(fields[3]);

                    sdcVersion = fields[4];

                    // The totals are read only when there are exactly seven fields. With six or
                    // eight fields they stay 0.
                    if (fields.length == 7) {
                        sdcReceiptTotal = Integer.parseInt(fields[5]);
                        sdcRefundTotal = Integer.parseInt(fields[6]);
                    }
                } catch (NumberFormatException | IndexOutOfBoundsException nfcx) {
                    System.out.println(sdcId + "\t" + sdcVersion + " caguraRehustle() 2 ikibazo cyumubare " + nfcx + "\n " + info2);
                }
            }
        }

    }

    /**
     * Needs exactly eight semicolon-separated integers. Any other count leaves every status code
     * at 0. A non-number keeps the codes before it and leaves the rest at 0, and the exception is
     * swallowed silently.
     */
    private void parseStatusCodes() {
        String[] infoArray = info1.split(";");
        System.out.println("cagura " + infoArray.length);

        if (infoArray.length == 8) {
            try {
                statusCode1 = Integer.parseInt(infoArray[0]);
                statusCode2 = Integer.parseInt(infoArray[1]);
                statusCode3 = Integer.parseInt(infoArray[2]);
                statusCode4 = Integer.parseInt(infoArray[3]);
                statusCode5 = Integer.parseInt(infoArray[4]);
                statusCode6 = Integer.parseInt(infoArray[5]);
                statusCode7 = Integer.parseInt(infoArray[6]);
                statusCode8 = Integer.parseInt(infoArray[7]);
            } catch (NumberFormatException nfcx) {

            }
        }

    }

    private void parseChecksums() {

        String xmlOfVciScChecksums = Igicu.getTagValue("VSDC_VCIS_CHECKSUM", info1);
        System.out.println(" ++ check : " + xmlOfVciScChecksums);

        // Java's split drops trailing empty strings, so text ending in the closing tag adds no
        // empty entry. Text after the last closing tag still becomes its own SyncResponse.
        String[] token = xmlOfVciScChecksums.split("</CHECKSUM>");
        System.out.println(" checksum len: " + token.length);
        for (String string : token) {
            checksums.add(new SyncResponse(string));
        }

        System.out.println(taskPerformedId + " ~~ CHECKSUMS " + checksums.size());

    }

    /**
     * Expects info1 as "total;balanced" and info2 as "unbalanced;reportCount;state XML". For
     * example, info2 "1;3;<ZDAYSTATE>…" gives 1 unbalanced and a report count of 3.
     */
    private void parseZdayInfo() {
        String[] infoUnit;
        System.out.println("INFO_1 \n" + info1);
        try {
            infoUnit = info1.split(";");

            zdayTotalCount = Integer.parseInt(infoUnit[0]);
            zdayBalancedCount = Integer.parseInt(infoUnit[1]);

            System.out.println("INFO_2 \n" + info2);

            infoUnit = info2.split(";");

            zdayUnbalancedCount = Integer.parseInt(infoUnit[0]);
            zdayReportCount = Integer.parseInt(infoUnit[1]);

            zdayStateText = "";
            // The third field is optional. When it is absent, the text stays empty and no states
            // are parsed.
            try {
                zdayStateText += infoUnit[2];
            } catch (IndexOutOfBoundsException iobex) {}
            // States are parsed only when the text is non-empty, is not the empty ZDAYSTATE
            // element, and contains a closing tag.
            if (!zdayStateText.equals("<ZDAYSTATE/>") && !zdayStateText.equals("") && zdayStateText.contains("</")) {
                parseZdayStates();
            }
        } catch (NumberFormatException nfcx) {
            // Counts parsed before the bad number keep their values. The message is printed only
            // for the one version string tested here.
            if (sdcVersion.equals("VSDC R. 6.5.0 INTARE")) {
                System.out.println(sdcId + "\n" + sdcVersion + " Ndi aha papa \n" + nfcx);
            }
        }
    }

    /**
     * Each ZD block becomes an ItemList named by its STATE. The list holds one DayEntry per DAY,
     * and each entry carries that same state name.
     */
    private void parseZdayStates() {
        /*
         <ZDAYSTATE><ZD><STATE>...</STATE><DAYS><DAY>...</DAY></DAYS></ZD></ZDAYSTATE>
         */

        String[] states = Igicu.getTagValue("ZDAYSTATE", zdayStateText).split("</ZD>");

        String[] ids;

        System.out.println(" zdszds " + states.length);
        // Split drops trailing empties, so a trailing "</ZD>" adds no extra state.
        for (String s : states) {
            String stateStr = Igicu.getTagValue("STATE", s);
            ids = Igicu.getTagValue("DAYS", s).split("</DAY>");
            System.out.println(stateStr + " daySSS " + ids.length);
            LinkedList days = new LinkedList();
            for (String id : ids) {
                days.add(new DayEntry(Igicu.getTagValue("DAY", id), stateStr));
            }
            zdayStates.add(new ItemList(stateStr, days));
        }
        System.out.println("ZDAYSTATEs size: " + zdayStates.size());
    }

    @Override
    public String toString() {
        return codeTask + " ; " + status + " ; " + timePerformed;
    }

    /**
     * Queries ToshibaApi on every call and overwrites zdayReport. The Z-day counts therefore come
     * from the fetched report, not from this object's own fields.
     */
    public String toHtmlRow(int sleepTimeThreshold, String tin) {

        try {

            String zdUnbalanced = "";
            String borderColor, zdBalanced = "";

            try {
                LinkedList reports = ToshibaApi.getTaskPerformance("<SDC_ID>" + sdcId + "</SDC_ID>",
                        "PUSH_RECEIPT_ZDAY", "", "", "2");
                zdayReport = null;
                System.out.println("TASK PEPEPE" + reports.size());
                if (reports.size() > 0) {
                    for (int i = 0; i < reports.size(); i++) {
                        // The first report with status REPORT_ZD wins, and the loop stops there.
                        if (((SdcTaskReport) reports.get(i)).status.equals("REPORT_ZD")) {
                            zdayReport = (SdcTaskReport) reports.get(i);
                            break;
                        }
                    }
                } else {
                    System.out.println("The Z is equal to 0 ");
                }

                // When no report matches, both strings stay empty. That hides the ZD UNBALANCED
                // row and leaves the ZD BALANCED cell blank.
                if (zdayReport != null) {
                    zdUnbalanced += zdayReport.zdayUnbalancedCount;
                    zdBalanced += zdayReport.zdayBalancedCount;
                }

            } catch (NoSuchElementException nsee) {
                System.err.println(" CLOUD  RETURNED EMPTY LIST " + nsee);
            }

            // Red is the default. An empty zdUnbalanced makes parseInt throw, so the colour stays
            // red, but the row is hidden in that case anyway.
            borderColor = "#FF0000";

            try {
                if (Integer.parseInt(zdUnbalanced) == 0) {

                    borderColor = "#008000";

                }
            } catch (NumberFormatException nfcx) {
                System.err.println("WEWE" + nfcx);
            }

            // The checks run in order. An id containing GHSDC or VAT is labelled GRA before the
            // BSDC test. Any id that matches none of these is labelled RRA.
            if (sdcId.contains("GHSDC") || sdcId.contains("VAT")) {
                taxAuthority = "GRA";
            } else if (sdcId.contains("BSDC")) {
                taxAuthority = "OBR";
            } else {
                taxAuthority = "RRA";
            }

            // The sleep cell shows the minutes since the task: red above twice the threshold,
            // orange above it, and green otherwise. With a threshold of 30, 61 minutes is red, 31
            // is orange and 30 is green.
            // The missing rows are totals minus reported, so 100 SDC receipts and 97 sales show 3.
            int minutes = ToshibaEagleView.minutesSince(timePerformed);
            // Text fields go through escapeHtml, while numbers are inserted directly. The CT Z
            // STATUS cell shows how many states the fetched report parsed, or stays blank when
            // there is no report.
            return "<tr><td>TIN | SDC ID:</td><td>" + escapeHtml(tin) + " | " + escapeHtml(sdcId) + "</td></tr>"
                    + "<tr><td>SDC VERSION</td><td>" + escapeHtml(sdcVersion) + "</td></tr>"
                    + "<tr><td>SLEEP TIME (MIN):</td><td bgcolor=\"" + ((minutes > (sleepTimeThreshold << 1))
                    ? "#FF0000" : (minutes > sleepTimeThreshold)
                            ? "#FFA500"//YELLOW
                            : "#008000") + "\" color=\"#D6EAF8\">" + minutes + "</td></tr>"
                    + "<tr><td>CODE_TASK:</td><td>" + escapeHtml(codeTask) + "</td></tr>"
                    + "<tr><td>TIME_PERFORMED:</td><td>" + escapeHtml(timePerformed) + "</td></tr>"
                    + "<tr><td>DEFINITION:</td><td>" + escapeHtml(definition) + "</td></tr>"
                    + "<tr><td>REPETION:</td><td>" + escapeHtml(repetition) + "</td></tr>"
                    + "<tr><td>STATUS_PERFORMED:</td><td>" + escapeHtml(status) + "</td></tr>"
                    + "<tr><td></td><td><table>"
                    + "<tr><td>GENERAL COUNTER</td><td>" + generalCounter + "</td></tr>"
                    + "<tr><td>ZD REP COUNT</td><td>" + zdReportCount + "</td></tr>"
                    + "<tr><td bgcolor=\"#008000\" color=\"#D6EAF8\">ZD BALANCED</td><td bgcolor=\"#008000\" color=\"#D6EAF8\">" + zdBalanced + "</td></tr>"
                    + ((!zdUnbalanced.equals("")) ? "<tr><td bgcolor=\"" + borderColor + "\" color=\"#D6EAF8\">ZD UNBALANCED</td><td bgcolor=\"" + borderColor + "\" color=\"#D6EAF8\">"
                                    + zdUnbalanced + "</td></tr>" : "") + "<tr><td>CT Z STATUS (click ~Z~ to view)</td><td>" + ((zdayReport != null) ? zdayReport.zdayStates.size() : "") + "</td></tr>"
                    + "<tr><td>FREE MEMORY</td><td>" + freeMemory + "</td></tr>"
                    + "</table>"
                    + "<tr><td></td><td><table>"
                    + "<tr><td>TOTAL SDC SALES RECEIPT</td><td>" + sdcReceiptTotal + "</td></tr>"
                    + "<tr><td>TOTAL SALES TO REPORT (" + taxAuthority + ")</td><td>" + receiptSales + "</td></tr>"
                    + "<tr><td>MISSING SALES NOT IN SDC</td><td>" + (sdcReceiptTotal - receiptSales) + "</td></tr>"
                    + "<tr><td>TOTAL SALES NOT SYNCED</td><td bgcolor=\"#" + ((receiptSalesNotSynced != 0) ? "FF0000" : "008000") + "\" color=\"#D6EAF8\">" + receiptSalesNotSynced + "</td></tr>"
                    + "<tr><td>TOTAL SDC REFUND RECEIPTS</td><td>" + sdcRefundTotal + "</td></tr>"
                    + "<tr><td>TOTAL REFUND TO REPORT  (" + taxAuthority + ")</td><td>" + receiptRefund + "</td>"
                    + "<tr><td>MISSING REFUND NOT IN SDC</td><td>" + (sdcRefundTotal - receiptRefund) + "</td></tr>"
                    + "<tr><td>TOTAL REFUND NOT SYNCED</td><td bgcolor=\"#" + ((receiptRefundNotSynced != 0) ? "FF0000" : "008000") + "\" color=\"#D6EAF8\">" + receiptRefundNotSynced + "</td></tr>"
                    + "</table>"
                    + "</td></tr>"
                    + "<tr><td>ID_TASK_PERFOMED:</td><td>" + taskPerformedId + "</td></tr>";
                    
        } catch (NullPointerException npe) {
            // A NullPointerException anywhere in the build, such as a fetched report with a null
            // status, returns this plain-text message instead of table rows.
            return " EXCEPTION INFO ON" + sdcId + "\n" + npe;
        }
    }

    /**
     * Escapes the five HTML-special characters, so "a<b" becomes "a&lt;b". A null value goes
     * through String.valueOf and appears as the text "null".
     */
    private static String escapeHtml(String text) {
        String value = String.valueOf(text);
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Adds the count of every state entry except one named UNBALANCED. For example, BALANCED with
     * count 3 and UNBALANCED with count 2 gives 3. An empty list gives 0.
     */
    final int getBalancedSales() {
        int balanced;
        if (!zdayStates.isEmpty()) {
            balanced = 0;
            for (int i = 0; i < zdayStates.size(); i++) {
                if (!((ItemList) zdayStates.get(i)).name.equals("UNBALANCED")) {
                    balanced += ((ItemList) zdayStates.get(i)).count;
                }
            }
        } else {
            balanced = 0;
        }
        return balanced;
    }

    /**
     * Returns true only when anyDate is strictly later than timePerformed. An equal or earlier
     * date returns false. If either value fails to parse with AppUtil.dateTimeFormat, the error is
     * printed and it also returns false.
     */
    final boolean isAfter(String anyDate) {
        try {
            if (AppUtil.dateTimeFormat.parse(anyDate).compareTo(AppUtil.dateTimeFormat.parse(timePerformed)) <= 0) {
                return false;
            }
        } catch (ParseException ex) {
            System.err.println("ERROR WHILE PARSING " + ex);
            return false;
        }
        return true;
    }

}
