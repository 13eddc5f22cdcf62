/*
 * Wraps calls to a remote service: each public method builds an XML fragment, sends it with an
 * operation code through ReceiptResponse.sendRequest, and parses the reply into model objects,
 * strings or a boolean. Most calls then write the reply and the payload they sent to a timestamped
 * file in a local folder, using saveResponse and getTimestamp. Replies are parsed the same way
 * each time: check for a marker tag, narrow the text with Igicu.getTagValue, split on a closing
 * tag, and build one object per piece. Failures are printed and returned as null, false or an
 * empty collection rather than thrown. The only shared state written is the view's rehustleIndex
 * field, which getSdcCredentials sets.
 */
package toshiba.service;

import HTTP_URL.Igicu;


import java.awt.HeadlessException;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import toshiba.client.access.AccessRights;
import toshiba.client.model.ActivityInfo;
import toshiba.client.model.ClientInfo;
import toshiba.client.model.UserInfo;
import toshiba.eagle.view.SdcConfig;
import toshiba.eagle.view.SdcTaskReport;
import toshiba.eagle.view.TaskRequest;
import toshiba.eagle.view.ToshibaEagleView;
import toshiba.eagle.view.UserSession;

/**
 * Every method is static and the constructor does nothing, so callers use the class name directly
 * and an instance carries no state.
 */
public final class ToshibaApi {
    public ToshibaApi() {
    }
    
    /**
     * Fetches the tasks of one SDC between two times, passing each argument through escapeXml so
     * characters such as < or & cannot break the tag structure. Returns an empty list when the
     * send throws, returns null, or the reply has no SDC_TASK element.
     */
    public static LinkedList getSdcTasks(String vsdc,String start,String end){
        LinkedList tasks = new LinkedList();
        String value = "<SDC_ID>"+escapeXml(vsdc)+"</SDC_ID>"+
                "<START_TIME>"+escapeXml(start)+"</START_TIME>"+
                "<END_TIME>"+escapeXml(end)+"</END_TIME>";
        String s=null;
        try {
            System.out.println(" value sent getSdcTasks "+value);
            s = ReceiptResponse.sendRequest("TOSHIBA_GET_TASK", value);
            System.out.println(" getSdcCloud resp "+s);
            // The file name has a timestamp with one-second resolution, so two task queries in the
            // same second write to the same file and the later one replaces the earlier.
            saveResponse("RESPONSE: "+s+"\nSENT"+value, "TOSHIBA", "TOSHIBA_GET_TASK_"+getTimestamp()+".xml");
        } catch (Exception ex) {
            System.err.println(" getUserInfo() "+ex);
        }
        String pieces[];
        // The null and marker checks guard the narrowing and splitting below; without them a
        // failed send would make split throw.
        if(s != null && s.contains("<SDC_TASK>")){
            s=Igicu.getTagValue("SDC_TASK", s);
            System.out.println("ITEMSLINE "+s);
            
            // String.split removes the closing tag from each piece and drops trailing empty
            // strings, so text ending exactly at the last </TASK> gives one piece per task, while
            // any other trailing text becomes an extra piece.
            pieces=s.split("</TASK>");
            
            TaskRequest taskRequest;
            for(int x=0; x < pieces.length ; x++){
                    // Each piece, including any trailing one, becomes a TaskRequest and is added;
                    // none is filtered out.
                    taskRequest = new TaskRequest(pieces[x],(byte)0);
                    System.out.println(taskRequest);
                    tasks.add(taskRequest);
            }
        }
        System.out.println(" tasks "+tasks.size());
        return tasks;
    }
    
    /**
     * Serialises every TaskRequest in the list with toXml and sends them joined in one request.
     * The list must hold only TaskRequest objects, or the cast throws ClassCastException before
     * anything is sent. An empty list sends an empty payload. Returns the raw reply, or null when
     * the send throws.
     */
    public static String addSdcTasks(LinkedList tasks){
        String value = "";
        for (int i = 0; i < tasks.size(); i++){
            // Each string concatenation copies the whole payload built so far, so the cost grows
            // with the square of the task count.
            value+=((TaskRequest)tasks.get(i)).toXml();
        }
        String s=null;
        try {
            System.out.println(" value sent getSdcTasks "+value);
            s = ReceiptResponse.sendRequest("TOSHIBA_ADD_TASK", value);
            System.out.println(" getSdcCloud resp "+s);
            saveResponse("RESPONSE: "+s+"\nSENT"+value, "TOSHIBA", "TOSHIBA_ADD_TASK_"+getTimestamp()+".xml");
        } catch (Exception ex) {
            System.err.println(" getUserInfo() "+ex);
        }
                
        return s;
    }
    
    /**
     * Returns the SDC configurations available to the given user, parsed from the CREDENTIAL
     * pieces of the reply. Also builds an index of the same objects keyed by id, for use by the
     * view.
     */
    public static LinkedList  getSdcCredentials(String user){
        LinkedList sdcs = new LinkedList();
        // Keyed by sdcId. If an id repeats, the list holds both entries but the index keeps only
        // the last object for that id.
        HashMap index = new HashMap();
        String value = "<ID_USER>"+escapeXml(user)+"</ID_USER>";
        String s=null;
        try {
            System.out.println(" value sent getSdcCloud "+value);
            s = ReceiptResponse.sendRequest("TOSHIBA_GET_CREDENTIALS", value);
            System.out.println(" getSdcCloud resp "+s);
            saveResponse("RESPONSE: "+s+"\nSENT"+value, "TOSHIBA", "TOSHIBA_GET_CREDENTIALS_"+getTimestamp()+".xml");
        } catch (Exception ex) {
            System.err.println(" getUserInfo() "+ex);
        }
        String pieces[];
        if(s != null && s.contains("<SDC_CREDENTIALS>")){
            s=Igicu.getTagValue("SDC_CREDENTIALS", s);
            System.out.println(" ITEMSLINE "+s);
            
            pieces=s.split("</CREDENTIAL>");
            System.out.println(" sp[] length "+pieces.length);
            
            SdcConfig sdcConfig;
            for(int x=0; x < pieces.length ; x++){
                    sdcConfig = new SdcConfig(pieces[x]);
                    // Ids containing either of these two codes are left out of both the list and
                    // the index and are only logged. contains matches anywhere in the id, so an id
                    // that merely embeds one of the codes is dropped too.
                    if(!sdcConfig.sdcId.contains("SDC999") && !sdcConfig.sdcId.contains("SDC009")){
                    sdcs.add(sdcConfig);
                    index.put(sdcConfig.sdcId, sdcConfig);
                    }else{
                        System.err.println("twikomereze "+sdcConfig.sdcId);
                    }
            }
        }
        System.out.println(" vsdcs "+sdcs.size());
        // Other users' SDCs are fetched too (assigning, staff); the index stays the viewer's.
        if (ToshibaEagleView.currentUser == null || ToshibaEagleView.currentUser.userId.equals(user)) {
            // After a failed call the map is empty, so the viewer's index is cleared rather than
            // kept.
            ToshibaEagleView.rehustleIndex = index;
        }
        return sdcs;
    }
    
    /**
     * Requests performance reports for one task type across the SDCs named in vsdcs, within a time
     * window and a row limit, and returns one SdcTaskReport per reply piece. Unlike the task and
     * credential calls, the arguments are inserted without escapeXml.
     */
    public static LinkedList  getTaskPerformance(String vsdcs,String type,String start,String end,String limit){
        LinkedList reports = new LinkedList();
        
        String value = "<GET_TASK>"
                +"<CODE_TASK>"+type+"</CODE_TASK>"
                +"<START_TIME>"+start+"</START_TIME>"
                +"<END_TIME>"+end+"</END_TIME>"
                +"<LIMIT>"+limit+"</LIMIT>"
                +"<VSDCS>"+vsdcs+"</VSDCS>"
                +"</GET_TASK>";
        String s=null;
        try {
            System.out.println(" value sent getTaskPerformance "+value);
            s = ReceiptResponse.sendRequest("TOSHIBA_GET_TASK_VSDCS", value);
            System.out.println("RESPONSE  "+s);
            saveResponse("RESPONSE: "+s+"\nSENT"+value, "TOSHIBA", "TOSHIBA_GET_TASK_VSDCS_"+getTimestamp()+".xml");
        } catch (Exception ex) {
            System.err.println(" getTaskPerformance() "+ex);
        }
        String pieces[];
        System.err.println("ndasohotse");
        // Detection uses the closing TASK_PEFORMANCE tag spelled exactly as here, while narrowing
        // uses the SDC_TASK_PERFORMANCE wrapper; both strings are matched literally.
        if(s != null && s.contains("</TASK_PEFORMANCE>")){
            s=Igicu.getTagValue("SDC_TASK_PERFORMANCE", s);
            
            pieces=s.split("</TASK_PEFORMANCE>");
            System.out.println(" sp[] length "+pieces.length);
            
            SdcTaskReport sdcTaskReport;
            for(int x=0; x < pieces.length ; x++){
                // Pieces carrying the no-performance text are skipped only for the COMM_RRA_TRACK
                // type; for other types they become reports. type must be non-null here, or equals
                // throws NullPointerException.
                if(type.equals("COMM_RRA_TRACK") && pieces[x].contains("THERE IS NO TASK PERFORMANCE"))continue;
                sdcTaskReport = new SdcTaskReport(pieces[x]);
                reports.add(sdcTaskReport);
            }
        }
        return reports;
    }
    
    /**
     * Same request, logging file and parsing as getTaskPerformance, except that no piece is
     * skipped for any type. Pieces containing a MESSAGE element are also printed before being
     * turned into reports.
     */
    public static LinkedList  getTaskPerformanceWithMessages(String vsdcs,String type,String start,String end,String limit){
        LinkedList reports = new LinkedList();
        
        String value = "<GET_TASK>"
                +"<CODE_TASK>"+type+"</CODE_TASK>"
                +"<START_TIME>"+start+"</START_TIME>"
                +"<END_TIME>"+end+"</END_TIME>"
                +"<LIMIT>"+limit+"</LIMIT>"
                +"<VSDCS>"+vsdcs+"</VSDCS>"
                +"</GET_TASK>";
        System.err.println("ndinjiye");
        String s=null;
        try {
            System.out.println(" value sent getTaskPerformance "+value);
            s = ReceiptResponse.sendRequest("TOSHIBA_GET_TASK_VSDCS", value);
            System.out.println("RESPONSE  "+s);
            saveResponse("RESPONSE: "+s+"\nSENT"+value, "TOSHIBA", "TOSHIBA_GET_TASK_VSDCS_"+getTimestamp()+".xml");
        } catch (Exception ex) {
            System.err.println(" getTaskPerformance() "+ex);
        }
        String pieces[];
        System.err.println("ndasohotse");
        if(s != null && s.contains("</TASK_PEFORMANCE>")){
            s=Igicu.getTagValue("SDC_TASK_PERFORMANCE", s);
            
            pieces=s.split("</TASK_PEFORMANCE>");
            System.out.println(" sp[] length "+pieces.length);
            
            SdcTaskReport sdcTaskReport;
            for(int x=0; x < pieces.length ; x++){
                if(pieces[x].contains("</MESSAGE>")){
                    System.out.println("MESSAGE SP["+x+"] ="+pieces[x]);
                    sdcTaskReport = new SdcTaskReport(pieces[x]);
                    reports.add(sdcTaskReport);
                }else{
                    sdcTaskReport = new SdcTaskReport(pieces[x]);
                    reports.add(sdcTaskReport);
                }
            }
        }
        return reports;
    }
    
    /**
     * Returns midnight of the day lying days days before now, formatted as year-month-day 00:00:00
     * with a two-digit month and day. A negative days moves the date forward.
     */
    public  static String getStartDate(int days){
        Date date=new Date();
        // Date normalises an out-of-range day, so going back past the first of the month rolls
        // into earlier months. For example, day 3 minus 5 gives day -2, which becomes the
        // third-to-last day of the previous month.
        date.setDate(date.getDate() - days);
        String fromDate="";
        String year="";
        String month="";
        String day="";
        int dayOfMonth =0;
        // getYear counts from 1900, so subtracting 100 and adding 2000 gives the full four-digit
        // year for years from 2000 on.
        year = (2000+(date.getYear()-100))+"";
        if(date.getMonth()+1 < 10){
            month="0"+(date.getMonth()+1);
        }else{
            month = ""+(date.getMonth()+1);
        }
        
        dayOfMonth =date.getDate();
        if(dayOfMonth < 10){
            day="0"+dayOfMonth;
        }else{
            day = ""+dayOfMonth;
        }
        
        fromDate=year+"-"+month+"-"+day+" 00:00:00";
        return fromDate;
    }
    
    /**
     * Returns the last date of the current month as year-month-day with no time part, taking the
     * day from a fixed table keyed on the zero-padded month string.
     */
    public  static String getMonthLastDay(){
        Date date=new Date();
        String fromDate="";
        String year="";
        String month="";
        String day="";
        year = (2000+(date.getYear()-100))+"";
        if(date.getMonth()+1 < 10){
            month="0"+(date.getMonth()+1);
        }else{
            month = ""+(date.getMonth()+1);
        }
        day="";
        if(month.equals("01")) 
            day="31";
        
        if(month.equals("03")) 
            day="31";
        
        if(month.equals("04")) 
            day="30";
        
        if(month.equals("05")) 
            day="31";
        
        if(month.equals("06")) 
            day="30";
        
        if(month.equals("07")) 
            day="31";
        
        if(month.equals("08")) 
            day="31";
        
        if(month.equals("09")) 
            day="30";
        
        if(month.equals("10")) 
            day="31";
        
        if(month.equals("11")) 
            day="30";
        
        if(month.equals("12")) 
            day="31";
        
        // February uses the year modulo 4: a remainder of 0 gives 29 and any other remainder gives
        // 28.
        if(month.equals("02")){
            if(Integer.parseInt(year)%4==0){
                day="29";
            }else{
                day="28";
            }
        }
        fromDate=year+"-"+month+"-"+day+"";
        return fromDate;
    }
    
    /**
     * Writes s as one line to folder/fname relative to the working directory, creating the folder
     * first if it is absent. FileWriter truncates an existing file of the same name. IO failures
     * are printed and swallowed, so a failed save never interrupts the request that called it.
     */
    private static void saveResponse(String s,String folder,String fname){
       File resCsv=null;
        PrintWriter writer=null;
        FileWriter fileWriter=null;
        try {
            ensureDirectory(folder);
            resCsv = new File(folder+"/"+fname);
            try {
                 fileWriter = new FileWriter(resCsv);
                writer =new PrintWriter(fileWriter);
                writer.println(s);
                System.out.println("writen");
            } catch (IOException ex) {
                System.err.println(" write file IOException "+ex);
            }
        } catch (HeadlessException ex) {
           System.err.println(" write file HeadlessException "+ex);
        }finally{
            // Closing the PrintWriter also closes the FileWriter it wraps and flushes the buffered
            // line; without this close the text might never reach the file.
            if(writer !=null)
            writer.close();
        }
    }
    
    /**
     * Replaces the five characters that are special in XML with their entity references and leaves
     * all others untouched; for example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A null
     * argument returns null, which the callers' string concatenation then writes as the text null.
     */
    public static String escapeXml(String v) {
        if (v == null)
            return null;
        StringBuilder sb = new StringBuilder(v.length());
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            switch (c) {
                // Each character is handled once, so an input that already holds &lt; becomes
                // &amp;lt; and is not turned back into a bare <.
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * Creates the single directory dir if it does not exist; mkdir does not create missing parent
     * directories. The result is true unless an exception is thrown, whatever mkdir itself
     * reports.
     */
    private static boolean ensureDirectory(String dir) {
        boolean fileExist = false;
        try {
            File f = new File(dir+"");
            if (!f.exists()) 
                f.mkdir();

            fileExist = true;
        } catch (Throwable sdf) {
                fileExist = false;
        }

        return fileExist;
    }
  
    /**
     * Formats the current local time as year-month-day_HHmmss for use in file names, padding every
     * part except the year to two digits; for example, hour 9, minute 5 and second 7 give 090507.
     */
    private static String getTimestamp(){
        Date d=new Date();
        String date="";
        String month="";
        String year="";
        String day="";
        String hour="";
        String minutes="";
        String seconds="";
        year = (2000+(d.getYear()-100))+"";
        if(d.getMonth()+1 < 10){
            month="0"+(d.getMonth()+1);
        }else{
            month= (d.getMonth()+1)+"";
        }
        
        if(d.getDate() < 10){
            day= "0"+(d.getDate());
        }else{
            day= (d.getDate()+"");
        }
        
        if(d.getHours() < 10){
            hour= "0"+(d.getHours()+"");
        }else{
            hour=d.getHours()+"";
        }
        
        if(d.getMinutes() < 10){
            minutes="0"+(d.getMinutes());
        }else{
            minutes=(d.getMinutes()+"");
        }
        
        if(d.getSeconds() < 10){
            seconds= "0"+(d.getSeconds()+"");
        }else
            seconds=(d.getSeconds()+"");
        date=year+"-"+month+"-"+day+"_"+hour+minutes+seconds;                
        return date;
     }
    
    /**
     * Fetches the staff of a fixed client id and returns the users whose session passes the view's
     * isAuthorised check for the right passed below. Unlike most calls here, the reply is not
     * saved to a file, and a failed send returns the empty list at once.
     */
    public static LinkedList getStaff(){
        String value = "<ID_CLIENT>ALG000000102</ID_CLIENT>";
        System.out.println("kururaStaff ndinjiye");
        LinkedList staffList = new LinkedList();
        String s=null;
        try {
            System.out.println(" value sent kururaStaff "+value);
            s = ReceiptResponse.sendRequest("HUMAN_ROBOT_GET_STAFF", value);
            System.out.println("RESPONSE  "+s);
        } catch (Exception ex) {
            System.err.println(" getTaskPerformance() "+ex);
            return staffList;
        }
        
        // The marker is matched in any letter case, but the split below matches the upper-case
        // </STAFF> tag exactly.
        if(s != null && s.toUpperCase().contains("ID_USER")){
            // The whole reply is split without narrowing, so the first piece may carry wrapper
            // text before the first staff entry, and any trailing piece is parsed too; each piece
            // still has to pass the authorisation filter.
            String staffs[]=s.split("</STAFF>");

            UserSession staff;
            for (String entry:staffs){
                staff = new UserSession(entry);
                if(ToshibaEagleView.isAuthorised(staff, "USE_TOSHIBA"))
                    staffList.add(staff);
            }
        }
        
        System.out.println(" users: "+staffList.size());
        return staffList;
    }
    
    /**
     * Asks the service to assign the SDCs listed in vsdcs from assigner to assignee. Returns the
     * raw reply, or null when the send throws, so callers must read the outcome from that text.
     */
    public static String assignSdc(String assigner,String assignee,String vsdcs){
        
        // The VSDCS element comes after the closing ASSIGN_SDC tag rather than inside it, and all
        // three arguments are inserted without escaping.
        String value = "<ASSIGN_SDC>"+
                "<ASSIGNER>"+assigner+"</ASSIGNER>"+
                "<ASSIGNEE>"+assignee+"</ASSIGNEE>"+
                "</ASSIGN_SDC><VSDCS>"+vsdcs+"</VSDCS>";
        
        String s=null;
        try {
            System.out.println(" value sent sendAssigned "+value);
            s = ReceiptResponse.sendRequest("TOSHIBA_ASSIGN_SDC", value);
            System.out.println("RESPONSE  "+s);
             saveResponse("RESPONSE: "+s+"\nSENT"+value, "TOSHIBA", "TOSHIBA_ASSIGN_SDC_"+getTimestamp()+".xml");
        } catch (Exception ex) {
            System.err.println(" getTaskPerformance() "+ex);
        }
        System.err.println("ndasohotse");
        return s;    
    }
    
    /**
     * Works like assignSdc but withdraws SDCs: the payload has the same layout under
     * DISASSIGN_SDC, and the method returns the raw reply or null on failure.
     */
    public static String removeSdc(String assigner,String assignee,String vsdcs){
        
        String value = "<DISASSIGN_SDC>"+
                "<ASSIGNER>"+assigner+"</ASSIGNER>"+
                "<ASSIGNEE>"+assignee+"</ASSIGNEE>"+
                "</DISASSIGN_SDC><VSDCS>"+vsdcs+"</VSDCS>";
        
        String s=null;
        try {
            System.out.println(" value sent sendAssigned "+value);
            s = ReceiptResponse.sendRequest("TOSHIBA_REMOVE_SDC", value);
            System.out.println("RESPONSE  "+s);
             saveResponse("RESPONSE: "+s+"\nSENT"+value, "TOSHIBA", "TOSHIBA_REMOVE_SDC"+getTimestamp()+".xml");
        } catch (Exception ex) {
            System.err.println(" getTaskPerformance() "+ex);
        }
        System.err.println("ndasohotse");
        return s;    
    }
    
    /**
     * Sets the status of one task, identified by its sdcId and taskRequestId, and reports the
     * outcome as a boolean.
     */
    public static boolean updateTask(TaskRequest taskRequest,String status) {
         String value = "<UPDATE_TASK>"+
                "<SDC_ID>"+taskRequest.sdcId+"</SDC_ID>"+
                "<STATUS>"+status+"</STATUS>"+
                "<ID_TASK>"+taskRequest.taskRequestId+"</ID_TASK>"+
                "</UPDATE_TASK>";
        
        String s=null;
        try {
            System.out.println(" value sent updateTask "+value);
            s = ReceiptResponse.sendRequest("TOSHIBA_UPDATE_TASK", value);
            System.out.println("RESPONSE  "+s);
             saveResponse("RESPONSE: "+s+"\nSENT"+value, "TOSHIBA", "TOSHIBA_UPDATE_TASK"+getTimestamp()+".xml");
             // Success means the reply contains SUCCESS, in any letter case, anywhere in its text;
             // a null reply, any other text, or a thrown exception all lead to false.
             if(s != null && s.toUpperCase().contains("SUCCESS"))return true;
        } catch (Exception ex) {
            System.err.println(" updateTask() "+ex);
        }
        System.err.println("ndasohotse");
        return false;
    }
    
    /**
     * Logs a user in by name and password and returns a UserSession built from the whole reply.
     * Returns null when the send throws or when the reply lacks ID_USER in any letter case.
     */
    public static UserSession getUserInfo(String user,String pwd){
        String value = "<USER_NAME>"+escapeXml(user)+"</USER_NAME>"
                +"<PWD_USER>"+escapeXml(pwd)+"</PWD_USER>";
        // the password is masked in everything that is printed or saved
        String loggedValue = "<USER_NAME>"+escapeXml(user)+"</USER_NAME>"
                +"<PWD_USER>***</PWD_USER>";
        String s=null;
        try {
            System.out.println(" value sent get User info "+loggedValue);
            s = ReceiptResponse.sendRequest("TOSHIBA_GET_USER", value);
            System.out.println(" getUserInfo resp "+s);
            saveResponse("RESPONSE: "+s+"\nSENT"+loggedValue, "TOSHIBA", "TOSHIBA_GET_USER_"+getTimestamp()+".xml");
        } catch (Exception ex) {
            System.err.println(" getUserInfo() "+ex);
            return null;
        }
        if(s != null && s.toUpperCase().contains("ID_USER")){
            return new UserSession(s);
        }else
            return null;
    }
    
    /**
     * Logs in to a client account by account name and password and returns its AccessRights.
     * Unlike getUserInfo, any non-null reply is parsed, so an error reply still yields an
     * AccessRights object built from that text.
     */
    public static AccessRights getClientAccount(String user,String pwd){
        
        String value = "<UNIVERSE_ACCOUNT>"+escapeXml(user)+"</UNIVERSE_ACCOUNT>"
                +"<PWD_ACCOUNT>"+escapeXml(pwd)+"</PWD_ACCOUNT>";
        // the password is masked in everything that is printed or saved
        String loggedValue = "<UNIVERSE_ACCOUNT>"+escapeXml(user)+"</UNIVERSE_ACCOUNT>"
                +"<PWD_ACCOUNT>***</PWD_ACCOUNT>";
        String s=null;
        try {
            String operation ="RCA_GLOBAL_ACCOUNT_LOGIN";
            System.out.println(" value sent get User info "+loggedValue);
            s = ReceiptResponse.sendRequest(operation, value);
            System.out.println(" getClientUserInfo resp "+s);
            saveResponse("RESPONSE: "+s+"\nSENT"+loggedValue, "TOSHIBA", operation+"_"+getTimestamp()+".xml");
        } catch (Exception ex) {
            System.err.println(" getUserInfo() "+ex);
            return null;
        }
        if(s != null){
            return new AccessRights(s);
        }else
            return null;
    }
    
    /**
     * Returns the clients of the account's idClient, keyed by each client's own idClient. account
     * must be non-null, and a failed send returns the empty map.
     */
    public static HashMap getClients(AccessRights account){
        HashMap clientsMap = new HashMap();
        String value = "<ID_CLIENT>"+account.idClient+"</ID_CLIENT>";
        System.out.println("kururacLIENT ndinjiye");
        String s;
        ClientInfo clientInfo;
        try {
            System.out.println(" value sent kururacLIENT "+value);
            s = ReceiptResponse.sendRequest("RCA_GET_MY_CLIENT", value);
            System.out.println("RESPONSE  "+s);
        } catch (Exception ex) {
            System.err.println(" getTaskPerformance() "+ex);
            return clientsMap;
        }
        
        if(s != null && s.toUpperCase().contains("ID_CLIENT")){
            s= Igicu.getTagValue("response", s);
            String clients[]=s.split("</CLIENT>");
            for (String client:clients){
                clientInfo = new ClientInfo(client);
                // Clients whose name contains INCOMPLE in any letter case are left out. clientName
                // must be non-null for every parsed piece, or toUpperCase throws.
                if(clientInfo.clientName.toUpperCase().contains("INCOMPLE"))
                    continue;
                // A repeated idClient replaces the earlier entry, so the map holds at most one
                // client per id.
                clientsMap.put(clientInfo.idClient, clientInfo);
            }
        }
        System.out.println(" CLIENTS: "+clientsMap.size());
        return clientsMap;
    }
    
    /**
     * Returns the employees of one client keyed by idUser, parsed from the response element split
     * on </EMPLOYEE>. A failed send, or a reply without that tag, gives an empty map.
     */
    public static HashMap getEmployees(ClientInfo client){
        HashMap employees = new HashMap();
        String value = "<ID_CLIENT>"+client.idClient+"</ID_CLIENT>";
        System.out.println("kururaEmployees ndinjiye");
        String s;
        UserInfo employeInfo;
        try {
            System.out.println(" value sent kururacLIENT "+value);
            s = ReceiptResponse.sendRequest("RCA_GET_EMPLOYEE", value);
            System.out.println("RESPONSE  "+s);
        } catch (Exception ex) {
            System.err.println(" getClientEmployees() "+ex);
            return employees;
        }
            if(s != null && s.toUpperCase().contains("</EMPLOYEE>")){
                s= Igicu.getTagValue("response", s);
                String myEmployees[]=s.split("</EMPLOYEE>");
                // the last piece is what follows the final </EMPLOYEE> and is skipped
                for (int a=0; a< myEmployees.length -1; a++){
                    String employee =myEmployees[a];
                    
                    System.out.println(employee+"\n-------------------------------------");
                    
                    employeInfo = new UserInfo(employee);
                    // If an idUser repeats, only the later employee is kept.
                    employees.put(employeInfo.idUser, employeInfo);
                }
            }
        System.out.println(" myEmployees: "+employees.size());
        return employees;
    }
    
    /**
     * Returns one ActivityInfo per EMPLOYEE_DATA entry for a client between start and end, with
     * all three values escaped. The reply is narrowed to its header element before splitting.
     */
    public static LinkedList getEmployeeScans(String idClient,String start,String end){
        LinkedList scans = new LinkedList();
        String value = "<ID_CLIENT>"+escapeXml(idClient)+"</ID_CLIENT>"+
                "<START_TIME>"+escapeXml(start)+"</START_TIME>"+
                "<END_TIME>"+escapeXml(end)+"</END_TIME>";
        System.out.println("getEmployeScan ndinjiye");
        String s;
        ActivityInfo scanInfo;
        try {
            System.out.println(" value sent getEmployeScan "+value);
            s = ReceiptResponse.sendRequest("RCA_GET_SCAN_EMPLOYEE", value);
            System.out.println("RESPONSE  "+s);
        } catch (Exception ex) {
            System.err.println(" getEmployeScan() "+ex);
            return scans;
        }
        
        if(s != null && s.toUpperCase().contains("</EMPLOYEE_DATA>")){
            s= Igicu.getTagValue("header", s);
            String employeeScans[]=s.split("</EMPLOYEE_DATA>");
            // Unlike getEmployees, this loop keeps every piece, including any text after the final
            // closing tag.
            for (int x=0; x< employeeScans.length; x++){
                System.out.println("---------- "+employeeScans[x]);
                scanInfo= new ActivityInfo(employeeScans[x]);
                scans.add(scanInfo);
            }
        }
        System.out.println(" myEmployees: "+scans.size());
        return scans;
    }
}
