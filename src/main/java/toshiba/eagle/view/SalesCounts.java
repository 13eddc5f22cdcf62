package toshiba.eagle.view;

 /**
  * The counts of one receipt kind (INVOICE, REFUND or PROFORMA) of a task report, in the order the
  * dashboard shows them.
  */
 final class SalesCounts {
    int sdcData, sync, notSynced, syncError, cisError, incomplete;

    SalesCounts(ReceiptSet owner, String kind, int sdcData, int sync, int notSynced, int syncError, int cisError, int incomplete) {
        this.sdcData = sdcData;
        this.sync = sync;
        this.notSynced = notSynced;
        this.syncError = syncError;
        this.cisError = cisError;
        this.incomplete = incomplete;
    }
}
