/*
 * Parses one INVOICE or REFUND part of a synchronization response. Seven integer counters are read
 * by tag name, followed by the UNMATCH and INCOMPLETE code lists. When VALID_ERROR_CDS is present,
 * it also reads the error codes, the valid-error count and the per-invoice INV values. Each list
 * starts empty and stays empty when its tag appears in self-closing form, and the constructor
 * prints the resulting sizes to standard output.
 */
package app.sync;

import HTTP_URL.Igicu;

import java.util.LinkedList;

import verification.InvoiceRecord;

/**
 * One section (INVOICE or REFUND) of a synchronization response
 */
public final class SyncSection 
{
    public int vsdcDataCount;
    public int vcisCount;
    public int vsdcCount;
    
    public int unmatchCount;
    public int incompleteCount;
    
    /**
     * Hold Integer values parsed from the UNMATCH and INCOMPLETE tag texts.
     */
    public LinkedList unmatchCodes = new LinkedList();
    public LinkedList incompleteCodes = new LinkedList();
    
    /**
     * SYNC_SUCCESS
     */
    public int syncSuccess;
    
    /**
     * SYNC_ERROR
     */
    public int syncError;
    
    //-----------------------------------------------------------------
    public LinkedList invalidValidErrors = new LinkedList();
    /**
     * Stays 0 unless VALID_ERROR_CDS is present.
     */
    public int validErrorCount;
    
    /**
     * Error codes from the SYNC
     */
    public LinkedList errorCodes = new LinkedList();
    //-----------------------------------------------------------------
    
    SyncSection(SyncResponse syncSection, String xml)
    {
        this.vsdcDataCount = Igicu.getTagValueInteger("COUNT_VSDC_DATA", xml);
        
        this.vcisCount = Igicu.getTagValueInteger("COUNT_VCIS", xml);
        this.vsdcCount = Igicu.getTagValueInteger("COUNT_VSDC", xml);
        this.unmatchCount = Igicu.getTagValueInteger("COUNT_UNMATCH", xml);
        this.incompleteCount = Igicu.getTagValueInteger("COUNT_INCOMPLETE", xml);
        
        this.syncSuccess = Igicu.getTagValueInteger("SYNC_SUCCESS", xml);
        this.syncError = Igicu.getTagValueInteger("SYNC_ERROR", xml);
        
        //-----------------------------------------------------------------------------------------------------------------------------------
        if(!xml.contains("<UNMATCH/>"))
        {
            // A self-closing <UNMATCH/> means no codes. Otherwise the text is split on ::, so
            // 12::7 yields the codes 12 and 7. Integer.parseInt throws NumberFormatException on
            // any non-numeric piece, which aborts the constructor.
            String writeValues = Igicu.getTagValue("UNMATCH", xml);
            String [] write = writeValues.split("::");
        
            for(String line: write)
            {
                this.unmatchCodes.add(Integer.parseInt(line));
            }
        } 
        
        if(!xml.contains("<INCOMPLETE/>"))
        {
            // Same format as UNMATCH: ::-separated integers, added in order.
            String writeValues = Igicu.getTagValue("INCOMPLETE", xml);
            String [] write = writeValues.split("::");

            for(String line: write)
            {
                this.incompleteCodes.add(Integer.parseInt(line));
            }
        }
        
        //-----------------------------------------------------------------------------------------------------------------------------------
        if(!xml.contains("<VALID_ERROR_CDS/>"))
        {
            // Replaces the empty list set at the field; this is skipped when VALID_ERROR_CDS is
            // self-closing.
            this.errorCodes = SyncSection.parseErrorCodes(Igicu.getTagValue("VALID_ERROR_CDS", xml));
            this.validErrorCount = Igicu.getTagValueInteger("VALID_ERROR", xml);
            
            String errorValue = Igicu.getTagValue("INV_VALID_ERROR", xml);
            // Splitting on </INV> removes the closing tags, so <INV>4</INV><INV>9</INV> gives the
            // pieces <INV>4 and <INV>9, each passed to getTagValueInteger with INV.
            String [] write = errorValue.split("</INV>");

            for(String counter: write)
            {
                this.invalidValidErrors.add(Igicu.getTagValueInteger("INV", counter));
            }
        }
        
        System.out.println("UNMATCH.size(): " + this.unmatchCodes.size());
        System.out.println("INCOMPLETE.size(): " + this.incompleteCodes.size());
        System.out.println("error_codes: " + this.errorCodes.size());
        System.out.println("COUNT_VALID_ERRORED: " + this.validErrorCount);
        System.out.println("VALID_ERRORED.size(): " + this.invalidValidErrors.size());
    }
    
    //-------------------------------------------------------------------------------------------------------------------------------
    private static LinkedList parseErrorCodes(String errors)
    {
        LinkedList list = new LinkedList();
        
        // Each </ERRCD>-terminated piece becomes one InvoiceRecord built from its ERRCD text;
        // split drops trailing empty pieces.
        String [] write = errors.split("</ERRCD>");
        // length is 0 only when errors consists solely of </ERRCD> delimiters, and then an empty
        // list is returned.
        if(write.length > 0)
        {
            for(String line: write)
            {
                InvoiceRecord record = new InvoiceRecord(Igicu.getTagValue("ERRCD", line));
                list.add(record);
            }
        }
        
        return list;    
    }
}
