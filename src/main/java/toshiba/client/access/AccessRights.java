/*
 * Holds a client's ID and the function codes it may use, both read from an XML login response;
 * ClientMonitorFrame looks up a code in functions to decide access.
 */
package toshiba.client.access;

import HTTP_URL.Igicu;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public final class AccessRights {
	public String idClient;
	public HashMap functions = new HashMap();//on code function
	
	public AccessRights(String xml_resp) {
		this.idClient = Igicu.getTagValue("ID_CLIENT", xml_resp);
		this.functions = parseFunctions(Igicu.getTagValue("ACCESS", xml_resp));
	}
	
	
	private HashMap parseFunctions(String xml) {
		//<CODE_FUNCTION>A001</CODE_FUNCTION>
		HashMap functionsMap = new HashMap();
		// Example: "<CODE_FUNCTION>A001</CODE_FUNCTION><CODE_FUNCTION>CLIENT</CODE_FUNCTION>"
		// splits into two pieces, since split drops the trailing empty one, and stripping the
		// opening tag leaves keys A001 and CLIENT; a repeated code keeps a single entry.
		String[] arr = xml.split("</CODE_FUNCTION>");
		for(String acc: arr) {
			acc = acc.replaceAll("<CODE_FUNCTION>", "");	
			functionsMap.put(acc, 
			new FunctionAccess(this, acc));
		}
		
		Iterator<Entry<String, FunctionAccess>> itr = functionsMap.entrySet().iterator();
        while(itr.hasNext())
         {
              Entry<String, FunctionAccess> entry = itr.next();
              System.out.println("CODE FUNC: "+entry.getValue().codeFunction);
             }
         
	
		return functionsMap;
	}

}
