/*
 * Reads a staff member's ID_USER, NAME_USER and EMAIL_USER tags from an XML response into the
 * three public fields that showClientStaff puts into its table; values of the other tags looked up
 * are not kept.
 */
package toshiba.client.model;

import HTTP_URL.Igicu;

public final class UserInfo {
	
	public String idUser;
	public String nameUser;
	public String email;
	
	public UserInfo(String xml_resp) {
		this.idUser = Igicu.getTagValue("ID_USER", xml_resp);
		Igicu.getTagValue("USER_NAME", xml_resp);
		Igicu.getTagValue("PWD_USER", xml_resp);
		this.nameUser = Igicu.getTagValue("NAME_USER", xml_resp);
		Igicu.getTagValue("GENDER", xml_resp);
		Igicu.getTagValue("ID_CLIENT", xml_resp);
		Igicu.getTagValue("TITLE_USER", xml_resp);
		Igicu.getTagValue("FIELD", xml_resp);
		this.email = Igicu.getTagValue("EMAIL_USER", xml_resp);
		Igicu.getTagValue("AUTORISATION", xml_resp);
	}
		
}
