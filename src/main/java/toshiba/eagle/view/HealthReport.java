/*
 * Builds a small summary from a tagged health response by reading named tags with
 * Igicu.getTagValue; toString prints the time, then the amount, then the count.
 */
package toshiba.eagle.view;

import HTTP_URL.Igicu;

 /**
  * Parses a health response. Only dalviriaTime, nsCount and nsAmount are kept. The other tag reads
  * discard their results.
  */
 public final class HealthReport {

     /**
      * Replaced in the constructor by whatever the DALVIRIA_TIME lookup returns.
      */
     String dalviriaTime = "MISSING";
    int nsCount;
    private double nsAmount;

    HealthReport(String response) {
        Igicu.getTagValue("SDC_ID", response);
        this.dalviriaTime = Igicu.getTagValue("DALVIRIA_TIME", response);
        Igicu.getTagValue("HEALTH_CHECK", response);
        Igicu.getTagValue("TIN", response);
        Igicu.getTagValue("COMPANY", response);
        // A NumberFormatException from either parse is logged along with the whole response and
        // then swallowed. If NS_COUNT fails, nsAmount keeps 0.0 because the rest of the block is
        // skipped; if NS_AMOUNT fails, nsCount is already set.
        try {
        this.nsCount = Integer.parseInt(Igicu.getTagValue("NS_COUNT", response));
        Igicu.getTagValue("NR_COUNT", response);
        Igicu.getTagValue("AVERAGE_AUTHORITY", response);
        Igicu.getTagValue("AUTHORITY_ALL", response);
        Igicu.getTagValue("AUTHORITY_OUT", response);
        Igicu.getTagValue("AVERAGE_LAN", response);
        Igicu.getTagValue("LAN_ALL", response);
        Igicu.getTagValue("LAN_OUT", response);
        Igicu.getTagValue("TOTAL_RAM", response);
        Igicu.getTagValue("FREE_RAM", response);
        Igicu.getTagValue("FREE_PERC_RAM", response);
        this.nsAmount = Double.parseDouble(Igicu.getTagValue("NS_AMOUNT", response));
        Igicu.getTagValue("NR_AMOUNT", response);
        
        } catch (NumberFormatException ex) {
            System.err.println(ex + " DALVIRIA FAILED " + response);
        }
     
    }
    
     @Override
    public final String toString() {
         return dalviriaTime +" "+ nsAmount+ " "+nsCount;
     }
}
