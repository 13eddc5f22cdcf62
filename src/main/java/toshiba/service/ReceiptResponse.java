/*
 * Sends an XML request to a handler URL and turns the reply into counts and a list of error
 * records. sendRequest closes the header and request tags before posting through Igicu.kohereza.
 * The two-argument constructor picks which count tags to read by function name, then collects
 * ERRCD values through parseErrors.
 */
package toshiba.service;

import HTTP_URL.Igicu;

import java.util.LinkedList;

import verification.InvoiceRecord;

public class ReceiptResponse {

    public LinkedList errors;

    public int invoiceCount;
    public int errorCount;

    public static String sendRequest(String HANDLER_FULL_URL, String xml_req) {
		try {
			xml_req += "</header></request>";
			System.out.println("+++++++++++++++++++++++" + xml_req);
			String xml_response = Igicu.kohereza(HANDLER_FULL_URL, "", xml_req);

			return xml_response;
		} catch (Exception e) {
			// Any failure is printed and becomes a null return, so callers must check for null.
			System.err.println(" KoherezaKuIgicu " + e);
			return null;
		}
	}

    public ReceiptResponse() {
        errors = new LinkedList();
    }
    
    
    public ReceiptResponse(String xml_response, String funct) {
        errors = new LinkedList();
        // A null funct throws NullPointerException here, and a name other than the two listed
        // leaves both counts at 0.
        if (funct.equals("REHUSTLE")) {
            invoiceCount = Igicu.getTagValueInteger("INVCT", xml_response);
            errorCount = Igicu.getTagValueInteger("ERRCT", xml_response);
        }else if (funct.equals("VSDC_VCIS_RECEIPT_CHECKSUM")) {
            invoiceCount = Igicu.getTagValueInteger("VALID_ERROR", xml_response);
           
        }
        
        
        //these are errcd
        errors = ReceiptResponse.parseErrors(errors, xml_response);
    }

    private static LinkedList parseErrors(LinkedList errs, String xml_resp) {
        // An empty ERRCDS element means no errors, so the list is returned as passed in.
        if (!xml_resp.contains("<ERRCDS/>")) {
            String errcds = Igicu.getTagValue("ERRCDS", xml_resp);

            String[] pieces = errcds.split("</ERRCD>");
            if (pieces.length > 0) {
                for (String piece : pieces) {
                    errs.add(new InvoiceRecord(Igicu.getTagValue("ERRCD", piece)));
                }
            }
        }
        return errs;
    }
}
