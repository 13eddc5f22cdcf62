/*
 * Groups one SDC task report with its SdcConfig and splits the report's figures into three
 * SalesCounts, for invoice, refund and proforma, each holding a back-reference to this set.
 */
package toshiba.eagle.view;

 public final class ReceiptSet {
    public SdcTaskReport report;
    public SdcConfig task;
    public SdcTaskReport summaryReport;
    SalesCounts invoice, refund, proforma;
   
    ReceiptSet(SdcTaskReport report, SdcConfig task) {
        this.task = task;
        this.report = report;
       
        // Each SalesCounts takes report fields in the same order. Proforma uses zpsCount as its
        // total and passes 0 where invoice and refund pass their not-synced, error and incomplete
        // counts.
        this.invoice = new SalesCounts(this, "INVOICE", report.sdcReceiptTotal, report.receiptSales, report.receiptSalesNotSynced, report.receiptSalesError,
        report.invoiceRehustle.invoiceCount, report.invoiceIncomplete);
        
         this.refund = new SalesCounts(this, "REFUND", report.sdcRefundTotal, report.receiptRefund, report.receiptRefundNotSynced, report.receiptRefundError,
        report.refundRehustle.invoiceCount, report.refundIncomplete);

        this.proforma = new SalesCounts(this, "PROFORMA", report.zpsCount, report.receiptProforma, 0, 0,
        report.proformaRehustle.invoiceCount, 0);         
    }     
}
