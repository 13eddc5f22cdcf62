/*
 * Holds one record's identifier, health-check text, two counts and two amounts, and renders them
 * as an indented BABY XML fragment.
 */
package Dalviria;

public final class BabyRecord {

   private String sdcId;
    private String healthCheck;
    private double nsAmount,  nrAmount;
    private int nsCount, nrCount;

    /**
     * The count arguments arrive as nrCount then nsCount, which is the reverse of the order the
     * fields are declared in.
     */
    public BabyRecord(String sdcID,
	    String host, String healthCheck, double nsAmount, double nrAmount,
	    int nrCount, int nsCount) {
	this.sdcId = sdcID;
	this.healthCheck = healthCheck;
	this.nsAmount = nsAmount;
	this.nrAmount = nrAmount;

	this.nrCount = nrCount;
	this.nsCount = nsCount;

    }
    
    
      /**
       * Each value is concatenated as-is in its default string form, so an amount of 3 appears as
       * 3.0 and a null identifier appears as the text null.
       */
      public final String toXml() { 
	 
	return 
	"<BABY>" +
            "\n        <SDC_ID>" + sdcId + "</SDC_ID>" +
            "\n        <NS_COUNT>" + nsCount + "</NS_COUNT>" +
             "\n         <NR_COUNT>" + nrCount + "</NR_COUNT>" +
           
             "\n        <NS_AMOUNT>" + nsAmount + "</NS_AMOUNT>" +
            "\n        <NR_AMOUNT>" + nrAmount + "</NR_AMOUNT>" +
 
            "\n        <HEALTH_CHECK>" + healthCheck + "</HEALTH_CHECK> " +
            "\n        </BABY> "; 
         
    }
     
}
