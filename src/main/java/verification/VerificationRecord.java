/*
 * Holds one scanned invoice's verification data and turns it into a readable summary, a search URL
 * or an XML request. One constructor reads the fields from a tagged response through Igicu; the
 * other takes them as arguments for a new scan, which starts as pending. status is 0 for fake, 1
 * for pending and 2 for verified, the same codes that toString turns into words.
 */
package verification;

import HTTP_URL.Igicu;

public final class VerificationRecord {
   int version;
   int group;
   int count;
   int status;
   int itemCount;
   double amount;
   String scannedTime;
   String mode;
   String signature;
   double vat;
   String invoiceDate;
   String tin;
   private double latitude;
   private double longitude;
   private String userId;
   int sequence;

   public VerificationRecord(String resp) {
      Igicu.getTagValue("MESSAGE", resp);
      Igicu.getTagValue("MAX", resp);
      this.count = Igicu.getTagValueInteger("COUNT", resp);
      this.signature = Igicu.getTagValue("SIGNATURE", resp);
      this.tin = Igicu.getTagValue("TIN", resp);
      // The words are matched anywhere in the text and tested in this order, so a reply containing
      // both VERIFIED and FAKE gets 2, and one containing neither gets 1.
      this.status = resp.contains("VERIFIED") ? 2 : (resp.contains("FAKE") ? 0 : 1);
      this.amount = Igicu.getTagValueDouble("TXABL_AMT_B", resp);
      this.scannedTime = Igicu.getTagValue("SCANNED_TIME", resp);
      this.userId = Igicu.getTagValue("USER_ID", resp);
      this.count = Igicu.getTagValueInteger("COUNT", resp);
      this.latitude = Igicu.getTagValueDouble("LATITUDE", resp);
      this.longitude = Igicu.getTagValueDouble("LONGITUDE", resp);
      Igicu.getTagValue("MODE", resp);
   }

   /**
    * Status starts at 1 (Pending); version and count are fixed at 1.
    */
   public VerificationRecord(int group, String signature, String tin, double amount, String time, int code, String userId, int sequenceTobeLinked, int count, double latitude, double longitude, String mode) {
      // The code, sequenceTobeLinked and count arguments are not stored, and vat, invoiceDate,
      // itemCount and sequence keep their defaults, so buildVerificationXml writes 0.0, null and 0
      // for them.
      this.signature = signature;
      this.tin = tin;
      this.status = 1;
      this.group = group;
      this.amount = amount;
      this.scannedTime = time;
      this.userId = userId;
      this.version = 1;
      this.count = 1;
      this.latitude = latitude;
      this.longitude = longitude;
      this.mode = mode;
   }

   public final String toString() {
      String m = this.status == 0 ? "Fake" : (this.status == 2 ? "Verified" : "Pending");
      return "SIGNATURE: " + this.signature + " \nTIN: " + this.tin + " \namount: " + this.amount + " \nStatus: " + m;
   }

   public final String buildSearchUrl() {
      // The amount appears in Java's double form, so 1500 is written as TOTAL=1500.0.
      return "https://authsrv.example/verification/searchBySignature.jsp?SIGNATURE=" + this.signature + "&TOTAL=" + this.amount + "&TIN=" + this.tin;
   }

   public final String buildVerificationXml(String type) {
      // Only the TYPE element comes from the caller; every other element is taken from the
      // record's fields.
      return "<VERIFICATION><USER_ID>" + this.userId + "</USER_ID><SIGNATURE>" + this.signature + "</SIGNATURE><TIN>" + this.tin + "</TIN><TOTAL>" + this.amount + "</TOTAL><VAT>" + this.vat + "</VAT><INVOICE_DATE>" + this.invoiceDate + "</INVOICE_DATE><LATITUDE>" + this.latitude + "</LATITUDE><LONGITUDE>" + this.longitude + "</LONGITUDE><ITEM_COUNT>" + this.itemCount + "</ITEM_COUNT><TYPE>" + type + "</TYPE></VERIFICATION>";
   }
}
