/*
 * Fills an activity record's public string fields from tags of an XML response, with one
 * Igicu.getTagValue lookup per field; the time field comes from the HEURE tag and comments from a
 * lower-case comments tag.
 */
package toshiba.client.model;

import HTTP_URL.Igicu;

public final class ActivityInfo {
	
	public String clientName;
	public String supportName;
	public String duration;
	public String time;
	public String latitude;
	public String longitude;
	public String location;
	public String comments;
	
	
	
	public ActivityInfo(String xml_resp) {
		Igicu.getTagValueInteger("ID_ACTIVITY", xml_resp);
		this.clientName = Igicu.getTagValue("CLIENT_NAME", xml_resp);
		this.supportName = Igicu.getTagValue("SUPPORT_NAME", xml_resp);
		this.duration =  Igicu.getTagValue("DURATION", xml_resp);
		this.time =  Igicu.getTagValue("HEURE", xml_resp);;
		this.latitude =  Igicu.getTagValue("LATITUDE", xml_resp);;
		this.longitude =  Igicu.getTagValue("LONGITUDE", xml_resp);
		this.location =  Igicu.getTagValue("LOCATION", xml_resp);
				Igicu.getTagValue("SATISFICATION", xml_resp);
		this.comments =  Igicu.getTagValue("comments", xml_resp);
	}
	
	

}
