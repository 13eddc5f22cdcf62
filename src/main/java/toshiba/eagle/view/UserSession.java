package toshiba.eagle.view;

import HTTP_URL.Igicu;

import java.util.LinkedList;

/**
 * Login result built from a tagged string. Only userId, userName and authorisation are kept, and
 * the counters start at zero.
 */
public final class UserSession
{
	public String userId;
	public String userName;
	public String authorisation;
	public LinkedList clients = new LinkedList();
	LinkedList history;
	public int dailyScans;
	
	public int weeklyScans;
	public int monthlyScans;
	public int yearlyScans;
	//Total scans
	public int totalScans;
	public int pendingScans;
	public int completedScans;
	public int failedScans;
	
	public UserSession( String userInfo)
	{
		// The other tags are read but discarded. The tag "AUTORISATION" is used with that exact
		// spelling.
		this.userId = Igicu.getTagValue("ID_USER", userInfo);
		String userLongName = Igicu.getTagValue("USER_NAME", userInfo);
		String pwdUser = Igicu.getTagValue("PWD_USER", userInfo);
		this.userName = Igicu.getTagValue("NAME_USER", userInfo);
		String genderUser = Igicu.getTagValue("GENDER", userInfo);
		String idCLient = Igicu.getTagValue("ID_CLIENT", userInfo);
		String titleUser = Igicu.getTagValue("TITLE_USER", userInfo);
		String userField = Igicu.getTagValue("FIELD", userInfo);
		String userEmail = Igicu.getTagValue("EMAIL_USER", userInfo);
		this.authorisation = Igicu.getTagValue("AUTORISATION", userInfo);
	}//end public constructor
	
	 
	 /**
	  * Lists and combo boxes show the user's name.
	  */
	 @Override
	 public final String toString()
	 {
		 return userName;
	 }//end function to String
	
}//public final UserSession...
