/*
 * Holds one host's authority, LAN and RAM counters along with its TIN, company and a list of
 * BabyRecord entries. toString turns all of these into a single XML-style Request text, nesting
 * each baby's toXml output inside a BABIES element.
 */
package Dalviria;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

public final class HostRequest {

public int averageAuthority;
public int authorityAll;
public int authorityOut;

public int averageLan;
public int lanAll;
public int lanOut;

public int totalRam;
public int freeRam;
public int freePercentRam;

public String tin;
public String company;

public LinkedList<BabyRecord> babies=new LinkedList<>();

/**
 * The pattern gives time to the millisecond, in the JVM's default time zone.
 */
private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");


/**
 * The text is built fresh on each call, so EAT_TIME is the time of the call, not the time the
 * counters were filled.
 */
@Override public final String toString(){
		
	String interBabies="<BABIES>";
	
	// With an empty list this yields an empty BABIES element followed by a trailing space.
	for( Iterator<BabyRecord> iter=babies.iterator(); iter.hasNext(); ){
		
		BabyRecord b = iter.next();
		interBabies+=b.toXml();
	}
	
	return "<Request>"
            + "\n <HOST>"
            + "\n    <Tin>"+tin+"</Tin>"
            + "\n    <COMPANY>"+company+"</COMPANY>"
            + "\n    <average_Authority>"+averageAuthority+"</average_Authority>"
            + "\n    <Authority_all>"+authorityAll+"</Authority_all>"
            + "\n    <Authority_out>"+authorityOut+"</Authority_out>   "
            + "\n    <average_lan>"+averageLan+"</average_lan>"
            + "\n    <LAN_all>"+lanAll+"</LAN_all>"
            + "\n    <LAN_out>"+lanOut+"</LAN_out>"
            + "\n    <TOTAL_RAM>"+totalRam+"</TOTAL_RAM>"
            + "\n    <FREE_RAM>"+freeRam+"</FREE_RAM>"
            + "\n    <FREE_PERC_RAM>"+freePercentRam+"</FREE_PERC_RAM>"
            + "\n    <EAT_TIME>"+dateFormat.format(new Date().getTime()) +"</EAT_TIME> "
            + "\n</HOST>"
            + "\n"+interBabies+"</BABIES> "
            + "\n</Request>";       
}


}
