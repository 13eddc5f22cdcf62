/*
 * Holds a signed-in user built from tagged text: the constructor reads ID_USER, NAME_USER and
 * AUTORISATION through Igicu.getTagValue, and discards the other tags it reads.
 */
package toshiba.eagle.view;

import HTTP_URL.Igicu;

import java.util.LinkedList;

public final class UserSession
{
	public String userId;
	public String userName;
	public String authorisation;
	public LinkedList clients = new LinkedList();
	LinkedList history;
	/**
	 * These counters start at 0 and are not set in this class.
	 */
	public int nsTotal;
	
	public int nsSyncErrors;
	public int nsMissing;
	public int nsNotSynced;
	//refunds (NR)
	public int nrTotal;
	public int nrSyncErrors;
	public int nrMissing;
	public int nrNotSynced;
	
	public UserSession( String userInfo)
	{
		this.userId = Igicu.getTagValue("ID_USER", userInfo);
		Igicu.getTagValue("USER_NAME", userInfo);
		Igicu.getTagValue("PWD_USER", userInfo);
		this.userName = Igicu.getTagValue("NAME_USER", userInfo);
		Igicu.getTagValue("GENDER", userInfo);
		Igicu.getTagValue("ID_CLIENT", userInfo);
		Igicu.getTagValue("TITLE_USER", userInfo);
		Igicu.getTagValue("FIELD", userInfo);
		Igicu.getTagValue("EMAIL_USER", userInfo);
		this.authorisation = Igicu.getTagValue("AUTORISATION", userInfo);
	}//end public constructor
	
	 
	 /**
	  * Shows the user by name wherever toString is used.
	  */
	 @Override
	 public final String toString()
	 {
		 return userName;
	 }//end function to String
	
}//public final UserSession...
