/*
 * Reads a tagged task-performance response with Igicu.getTagValue and keeps only the
 * TIME_PERFORMED value in performedTime; every other tag is read and its value discarded.
 */
package toshiba.eagle.view;

import HTTP_URL.Igicu;

public final class PerformanceReport {

    /**
     * Overwritten once the constructor reaches the TIME_PERFORMED lookup.
     */
    String performedTime = "MISSING";

    public PerformanceReport(String response) {
        Igicu.getTagValue("SDC_ID", response);
        Igicu.getTagValue("CODE_TASK", response);
        this.performedTime = Igicu.getTagValue("TIME_PERFORMED", response);
        Igicu.getTagValue("STATUS_PERFORMED", response);
        // No value in this block is parsed, and performedTime is already set before the block, so
        // an exception caught here cannot leave it at its default.
        try {
        Igicu.getTagValue("ID_TASK_PERFOMED", response);
        Igicu.getTagValue("ZD_REPORT", response);
        Igicu.getTagValue("GENERAL_COUNTER", response);
        Igicu.getTagValue("RECEIPT_SALES", response);
        Igicu.getTagValue("RECEIPT_SALES_NO", response);
        Igicu.getTagValue("RECEIPT_SALES_ERROR", response);
        Igicu.getTagValue("RECEIPT_REFUND", response);
        Igicu.getTagValue("RECEIPT_REFUND_ERROR", response);
        Igicu.getTagValue("RECEIPT_REFUND_NO", response);
        Igicu.getTagValue("RECEIPT_PROFORMA", response);
        Igicu.getTagValue("RECEIPT_PROFORMA_ERROR", response);
        Igicu.getTagValue("RECEIPT_PROFORMA_NO", response);
        Igicu.getTagValue("ZNS", response);
        Igicu.getTagValue("ZNR", response);
        Igicu.getTagValue("ZPS", response);
        Igicu.getTagValue("TOTAL_AMOUNT", response);
        Igicu.getTagValue("TOTAL_TAXES", response);
        Igicu.getTagValue("TOTAL_AMOUNT_REFUND", response);
        Igicu.getTagValue("TOTAL_TAXES_REFUND", response);
        } catch (NumberFormatException ex) {
            System.err.println(ex + " PERFORMANCE FAILED "+response);
        }
     
    }
}
