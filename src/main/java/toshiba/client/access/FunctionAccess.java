/*
 * Wraps one function code granted to a client, stored under that code in AccessRights.
 */
package toshiba.client.access;

public final class FunctionAccess{
	
	public String codeFunction;
	
	
	public FunctionAccess(AccessRights access, String codeFunction) {
		this.codeFunction = codeFunction;
		
	}
	
}
