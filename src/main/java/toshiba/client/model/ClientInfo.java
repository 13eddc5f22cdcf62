/*
 * Reads a client's ID, code, name and payment time tags from an XML response; clientType is left
 * null here and set later by ClientMonitorFrame when it sorts clients into tiers.
 */
package toshiba.client.model;

import HTTP_URL.Igicu;

public final class ClientInfo {
	
	public String idClient;
	private String clientCode;
	public String clientName;
	private String validPaymentTime;
	public String clientType;
	
	
	public ClientInfo(String xml_resp) {
		this.idClient = Igicu.getTagValue("ID_CLIENT", xml_resp);
		this.clientCode = Igicu.getTagValue("CLIENT_CODE", xml_resp);
		this.clientName = Igicu.getTagValue("CLIENT_NAME", xml_resp);
		this.validPaymentTime = Igicu.getTagValue("VALID_PAYMENT_TIME", xml_resp);
	}
		
	@Override
	public final String toString() {
		// Returns only table rows and a closing html tag; the caller prepends <html> and a heading
		// so the message dialog renders the text as HTML.
		return "<table>"
				+ "<tr>"
				+ "<td>CLIENT_NAME</td><td>"+clientName+"</td>"
				+ "</tr>"
				+ "<tr>"
				+ "<td>ID_CLIENT</td><td>"+idClient+"</td>"
				+ "</tr>"
				+ "<tr>"
				+ "<td>CLIENT_CODE</td><td>"+clientCode+"</td>"
				+ "</tr>"
				+ "<tr>"	
				+ "<td>VALID_PAYMENT_TIME</td><td>"+ validPaymentTime+"</td>"
				+ "</tr>"
				+ "</table>"
				+ "</html>";
	}


}
