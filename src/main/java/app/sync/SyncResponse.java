/*
 * Parses a synchronization response string into its ZD_STATUS and DAY values. It builds two
 * SyncSection objects from the INVOICE and REFUND tag contents, then records the largest of the
 * four code lists those sections hold.
 */
package app.sync;

import HTTP_URL.Igicu;

/**
 * Holds the values of a synchronization response
 * with its INVOICE and REFUND sections
 */

public final class SyncResponse 
{
    /**
     * ZD STATUS
     */
    public String zdStatus;
    
    public String day;
    
    public SyncSection invoice;
    public SyncSection refund;
    
    /**
     * Largest size among the UNMATCH and INCOMPLETE lists
     */
    private int maxSize;
    
    public SyncResponse(String xml)
    {
        System.out.println(" build CHECKSUM::: " + xml);
        
        this.zdStatus = Igicu.getTagValue("ZD_STATUS", xml);
        this.day =  Igicu.getTagValue("DAY", xml);
        
        this.invoice = new SyncSection(this, Igicu.getTagValue("INVOICE", xml));
        this.refund = new SyncSection(this, Igicu.getTagValue("REFUND", xml));
        
        // maxSize ends as the largest of the four list sizes. With invoice unmatch 3, invoice
        // incomplete 5, refund unmatch 2 and refund incomplete 0 it becomes 5; with all lists
        // empty it stays 0.
        this.maxSize = 0;
        
        if(this.maxSize < this.invoice.unmatchCodes.size())
        {
            this.maxSize = this.invoice.unmatchCodes.size();
        }
        
        if(this.maxSize < this.invoice.incompleteCodes.size())
        {
            this.maxSize = this.invoice.incompleteCodes.size();
        }
        
        if(this.maxSize < this.refund.unmatchCodes.size())
        {
            this.maxSize = this.refund.unmatchCodes.size();
        }
        
        if(this.maxSize < this.refund.incompleteCodes.size())
        {
            this.maxSize = this.refund.incompleteCodes.size();
        }
    }
}
