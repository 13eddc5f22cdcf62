/*
 * Builds one device's configuration from a tagged text entry, reading each field through
 * Igicu.getTagValue and parsing the numeric ones. The first constructor reads a plain entry. The
 * second also reads an optional PerformanceReport and a list of DALVIRIA HealthReports. Both fill
 * the engine arrays the same way: when ENGINE is above 1, loadEngines reads one SSN per engine,
 * and otherwise the device id is the single engine. Once built, the object collects SdcRecords by
 * id and rehustle reports, sorts by taxpayer name, and renders itself as a label, a log line, HTML
 * or an alert text.
 */
package toshiba.eagle.view;

import HTTP_URL.Igicu;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Comparable is raw, so compareTo receives any Object and orders SdcConfig instances by their
 * padded taxpayer name.
 */
public final class SdcConfig implements Comparable {

  public String sdcId;
  public String databaseName;
  public String userName;
  public String email;
  public String tin;
  private String taskPerformance;
  public int sleepTimeMin;
  /**
   * Stays 1 when the ENGINE tag fails to parse or is never reached, which sends construction down
   * the single-engine path.
   */
  public int engineCount = 1;
  public int startTime;
  public int endTime;
  public int averageInvoice;

  public String vcisDb;
  public String taxpayerName;
  public String vcisModel;
  public String isIneza;
  public String companyBranchId;
  public String category;
  public String sector;
  public String deviceType;
  public int defaultCount = 100;
  public int defaultLimit = 100;

  /**
   * One SSN per engine: engineCount slots on the multi-engine path, otherwise a single slot
   * holding sdcId.
   */
  private String[] ssnEngines;
  /**
   * Sized like ssnEngines; in this class only the single-engine path writes a value into it.
   */
  private int[] engineCounts;
  /**
   * Keyed by each added SdcRecord's sdcId, so a second record with the same id replaces the first.
   */
  public HashMap tasks = new HashMap();
  /**
   * getRehustleReport renders only the first element, which it casts to SdcTaskReport.
   */
  public LinkedList rehustles = new LinkedList();
  public LinkedList dalviriaEntries = new LinkedList();
  public PerformanceReport performance;
  /**
   * Shared by all instances; getAlertMessage uses it to format the current time down to
   * milliseconds.
   */
  private static DateFormat dateFormat = new SimpleDateFormat(
      "yyyy-MM-dd HH:mm:ss.SSS");

  public SdcConfig(String sdcEntry) {
    HashMap currentEngineError = new HashMap();
    // replaceAll takes a regex, but these digits are literal, so every occurrence anywhere in the
    // id is rewritten, not only a leading one.
    sdcId = Igicu.getTagValue("SDC_ID", sdcEntry);
    // normalise the 99000016 prefix to 09000016
      sdcId = sdcId.replaceAll("99000016", "09000016");
    String pwd = Igicu.getTagValue("DB_PWD", sdcEntry);
    String url = Igicu.getTagValue("DB_SCHEMA", sdcEntry);
    databaseName = Igicu.getTagValue("databaseName", sdcEntry);
    userName = Igicu.getTagValue("user", sdcEntry);
    email = Igicu.getTagValue("email", sdcEntry);
    pwd = Igicu.getTagValue("token", sdcEntry);
    tin = Igicu.getTagValue("TIN", sdcEntry);
    String mac = Igicu.getTagValue("MAC", sdcEntry);
    // Parsed outside the try, so a non-numeric sleeptimeMin throws NumberFormatException out of
    // this constructor instead of being logged.
    sleepTimeMin = Integer.parseInt(Igicu.getTagValue("sleeptimeMin", sdcEntry));
    String mac_vcis = Igicu.getTagValue("MAC_VCIS", sdcEntry);
    vcisDb = Igicu.getTagValue("VCIS_DB", sdcEntry);
    String mrc_vcis = Igicu.getTagValue("MRC_VCIS", sdcEntry);
    String account_id = Igicu.getTagValue("ACCOUNT_ID", sdcEntry);
    // The three trailing spaces stay in toString, toHtml and compareTo; summary trims them. They
    // also count in getRehustleReport's length test.
    taxpayerName = Igicu.getTagValue("NAME_TAXPAYER", sdcEntry) + "   ";
    String device_id = Igicu.getTagValue("DEVICE_ID", sdcEntry);
    deviceType = Igicu.getTagValue("DEVICE_TYPE", sdcEntry);
    String branchCode = Igicu.getTagValue("BRANCHCODE", sdcEntry);
    isIneza = Igicu.getTagValue("IS_INEZA", sdcEntry);
    String vcisId = Igicu.getTagValue("VCIS_USER_ID", sdcEntry);
    String vcisPassword = Igicu.getTagValue("VCIS_USER_PWD", sdcEntry);
    String webUrl = Igicu.getTagValue("VCIS_WEB_URL", sdcEntry);
    vcisModel = Igicu.getTagValue("VCIS_MODEL", sdcEntry);
    companyBranchId = Igicu.getTagValue("ID_COMPANY_BRANCH", sdcEntry);
    category = Igicu.getTagValue("CATEGORY", sdcEntry);
    sector = Igicu.getTagValue("SECTOR", sdcEntry);
    taskPerformance = Igicu.getTagValue("TASK_PEFORMANCE", sdcEntry);
    // Parsing stops at the first bad value. A bad START_TIME leaves endTime and averageInvoice at
    // 0 and engineCount at 1.
    try {
      startTime = Integer.parseInt(Igicu.getTagValue("START_TIME", sdcEntry));
      endTime = Integer.parseInt(Igicu.getTagValue("END_TIME", sdcEntry));
      averageInvoice = Integer.parseInt(Igicu.getTagValue("AVERAGE_INVOICE",
          sdcEntry));
      engineCount = Integer.parseInt(Igicu.getTagValue("ENGINE", sdcEntry));
    }
    catch (NumberFormatException e) {
      System.err.println("number format " + e);
    }
    if (this.engineCount > 1) {
      // vcisModel is already read at this point, so isBushido can test it. A NumberFormatException
      // from the integer tags is caught and ignored, and construction continues.
      if (isBushido()) {
        String webdbName = Igicu.getTagValue("WEB_DB_NAME", sdcEntry);
        String webdbUser = Igicu.getTagValue("WEB_DB_USER", sdcEntry);
        String webdbPassword = Igicu.getTagValue("WEB_DB_PWD", sdcEntry);
        String webdbUrl = Igicu.getTagValue("WEB_DB_HOST", sdcEntry);
        try {
          int startIndex = Igicu.getTagValueInteger("START_INDEX", sdcEntry);
          int portSeriesSdc = Igicu.getTagValueInteger("PORT_SERIES_SDC",
              sdcEntry);
          int portSeriesCis = Igicu.getTagValueInteger("PORT_SERIES_CIS",
              sdcEntry);

        }
        catch (NumberFormatException nf) {

        }
      }
      // Both arrays are sized before loadEngines runs, because it writes ssnEngines by index up to
      // engineCount.
      ssnEngines = new String[this.engineCount];
      engineCounts = new int[this.engineCount];

      this.loadEngines(sdcEntry);
    }
    else {
      // A single-engine device is its own engine, so its SSN is the device id.
      ssnEngines = new String[1];
      ssnEngines[0] = sdcId;
      engineCounts = new int[1];
      engineCounts[0] = 1;
    }

  }

  /**
   * Variant for task entries; the byte argument only selects this overload.
   */
  public SdcConfig(String sdcTask, byte i) {
    String tag;
    HashMap currentEngineError = new HashMap();
    // performance stays null unless TASK_PERFOMED contains ID_TASK_PERFOMED, so readers of this
    // field must allow for null.
    if ( (tag = Igicu.getTagValue("TASK_PERFOMED", sdcTask)) != null &&
        tag.contains("ID_TASK_PERFOMED")) {
      performance = new PerformanceReport(tag);
    }
    else {
      System.err.println(" NO PERFOMANCE " + tag + " karabaye " + Igicu.getTagValue("SDC_ID", sdcTask));
    }
    sdcId = Igicu.getTagValue("SDC_ID", sdcTask);
    // normalise the 99000016 prefix to 09000016
      sdcId = sdcId.replaceAll("99000016", "09000016");
    String pwd = Igicu.getTagValue("DB_PWD", sdcTask);
    String url = Igicu.getTagValue("DB_SCHEMA", sdcTask);
    databaseName = Igicu.getTagValue("databaseName", sdcTask);
    userName = Igicu.getTagValue("user", sdcTask);
    email = Igicu.getTagValue("email", sdcTask);
    pwd = Igicu.getTagValue("token", sdcTask);
    tin = Igicu.getTagValue("TIN", sdcTask);
    String mac = Igicu.getTagValue("MAC", sdcTask);
    String mac_vcis = Igicu.getTagValue("MAC_VCIS", sdcTask);
    vcisDb = Igicu.getTagValue("VCIS_DB", sdcTask);
    String mrc_vcis = Igicu.getTagValue("MRC_VCIS", sdcTask);
    String account_id = Igicu.getTagValue("ACCOUNT_ID", sdcTask);
    taxpayerName = Igicu.getTagValue("NAME_TAXPAYER", sdcTask) + "   ";
    String device_id = Igicu.getTagValue("DEVICE_ID", sdcTask);
    deviceType = Igicu.getTagValue("DEVICE_TYPE", sdcTask);
    String branchCode = Igicu.getTagValue("BRANCHCODE", sdcTask);
    isIneza = Igicu.getTagValue("IS_INEZA", sdcTask);
    String webUrl = Igicu.getTagValue("VCIS_WEB_URL", sdcTask);
    vcisModel = Igicu.getTagValue("VCIS_MODEL", sdcTask);
    companyBranchId = Igicu.getTagValue("ID_COMPANY_BRANCH", sdcTask);
    category = Igicu.getTagValue("CATEGORY", sdcTask);
    sector = Igicu.getTagValue("SECTOR", sdcTask);
    taskPerformance = Igicu.getTagValue("TASK_PEFORMANCE", sdcTask);
    // Unlike the first constructor, sleepTimeMin is inside the try. A bad value here leaves it and
    // every later field in the block at their defaults.
    try {
      sleepTimeMin = Integer.parseInt(Igicu.getTagValue("sleeptimeMin",
          sdcTask));
      String vcisId = Igicu.getTagValue("VCIS_USER_ID", sdcTask);
      String vcisPassword = Igicu.getTagValue("VCIS_USER_PWD", sdcTask);
      startTime = Integer.parseInt(Igicu.getTagValue("START_TIME", sdcTask));
      endTime = Integer.parseInt(Igicu.getTagValue("END_TIME", sdcTask));
      averageInvoice = Integer.parseInt(Igicu.getTagValue("AVERAGE_INVOICE",
          sdcTask));
      engineCount = Integer.parseInt(Igicu.getTagValue("ENGINE", sdcTask));
    }
    catch (NumberFormatException e) {
      System.err.println("number format task " + e);
    }
    if (this.engineCount > 1) {
      if (this.isBushido()) {
        String webdbName = Igicu.getTagValue("WEB_DB_NAME", sdcTask);
        String webdbUser = Igicu.getTagValue("WEB_DB_USER", sdcTask);
        String webdbPassword = Igicu.getTagValue("WEB_DB_PWD", sdcTask);
        String webdbUrl = Igicu.getTagValue("WEB_DB_HOST", sdcTask);
        try {
          int startIndex = Igicu.getTagValueInteger("START_INDEX", sdcTask);
          int portSeriesSdc = Igicu.getTagValueInteger("PORT_SERIES_SDC",
              sdcTask);
          int portSeriesCis = Igicu.getTagValueInteger("PORT_SERIES_CIS",
              sdcTask);

        }
        catch (NumberFormatException nf) {

        }
      }
      ssnEngines = new String[this.engineCount];
      engineCounts = new int[this.engineCount];
      this.loadEngines(sdcTask);
    }
    else {
      ssnEngines = new String[1];
      ssnEngines[0] = sdcId;
      engineCounts = new int[1];
      engineCounts[0] = 1;
    }
    // Each DALVIRIA element becomes one piece, and only pieces that contain NS_COUNT become
    // HealthReports. For example, two complete elements split into two pieces, because
    // String.split drops trailing empty strings.
    String dalviriaSource;
    dalviriaSource = Igicu.getTagValue("DALVIRIA_DATA", sdcTask);
    String[] tags = dalviriaSource.split("</DALVIRIA>");
    for (int j = 0; j < tags.length; j++) {
      if ( (tag = tags[j]) != null && tag.contains("NS_COUNT")) {
        HealthReport health = new HealthReport(tag);
        this.dalviriaEntries.add(health);
      }
    }
  }

  /**
   * Splits SSN_ENGINES on the closing SSN tag and takes the SSN value of each piece. For example,
   * engineCount 3 with three SSN elements gives three pieces, and slots 0 to 2 are filled. Two
   * elements give two pieces: the mismatch is logged and every slot stays null.
   */
  private void loadEngines(String xmlData) {
    String engines = Igicu.getTagValue("SSN_ENGINES", xmlData);
    System.out.println(taxpayerName + " xml engines " + engines);
    String[] ssns = engines.split("</SSN>");
    if ( (this.engineCount != ssns.length)) {
      System.out.println("DIFFERENT ENGINE DATA COMPARE TO REAL ENGINE");
    }
    else {
      for (int k = 0; k < this.engineCount; k++) {
        this.ssnEngines[k] = Igicu.getTagValue("SSN", ssns[k]);
      }
    }
    System.out.println("   SSN_ENGINES.length " + ssnEngines.length);
    // Counts from 1 for the printout while indexing from 0.
    for (int j = 1; j < ssnEngines.length + 1; j++) {
      System.out.println(j + " ssn " + ssnEngines[j - 1]);
    }
  }

  @Override
  public final String toString() {
    // Keeps the padded name, so the label ends with three spaces before the dash.
    String display = this.taxpayerName + " - " + this.sdcId;
    return display;
  }

  /**
   * One line for a log: id, taxpayer, TIN and category.
   */
  public final String summary() {
    return "SDC " + this.sdcId + " | " + this.taxpayerName.trim() + " | TIN " + this.tin + " | " + this.category;
  }

  public final String toHtml() {
    String display = "<html><h1>" + this.taxpayerName + "</h1><h3>" +
        this.sdcId + "</h3></html>";
    return display;
  }

  /**
   * Needs a non-null rehustles list. With entries it returns an HTML table holding the first
   * report's row, built with this config's sleepTimeMin and tin. With none it returns a page
   * saying no rehustle was performed.
   */
  public final String getRehustleReport() {
    String message;
    System.out.println("SIZE" + rehustles.size());
    if (rehustles == null && rehustles.size() > 0) {
      return "NO REHUSTLE FOUND";
    }
    else if (rehustles.size() > 0) {
      message = "<html>";
      // The length includes the three padding spaces. A 26-character name gives 29 and an h1
      // heading; a 27-character name gives 30 and the smaller h3.
      message = message +
          (taxpayerName.length() < 30 ? "<h1>" + taxpayerName + "</h1>"
                                      : "<h3>" + taxpayerName + "</h3>");
      message = message + "<table border=\"1\">" +
          ( (SdcTaskReport) rehustles.getFirst()).toHtmlRow(this.sleepTimeMin, this.tin) +
          "</table>" + "</html>";
      return message;
    }
    else {
      return "<html><h1>" + taxpayerName + "</h1><h3>NO REHUSTLE PERFORMED</h3></html>";
    }

  }

  @Override
  public final int compareTo(Object other) {
    if (other instanceof SdcConfig) {
      SdcConfig otherTask = (SdcConfig) other;
      return this.taxpayerName.compareTo(otherTask.taxpayerName);
    }
    // Any object that is not an SdcConfig sorts after this one.
    return -1;
  }

  private boolean isBushido() {
    // Exact, case-sensitive match. A null vcisModel would throw here on the multi-engine path.
    return this.vcisModel.equals("BUSHIDO");
  }

  /**
   * Indexes by the record's sdcId, not this config's.
   */
  public final void addTask(SdcRecord task) {
    tasks.put(task.sdcId, task);
  }

  public final String getAlertMessage() {
    long taskMillisecond = new Date().getTime();
    String formattedAlertDate = dateFormat.format(taskMillisecond);
    // The taxpayer name, SDC ID and expected average come from this config; the rest of the body
    // is fixed text.
    String message = "Dear " + this.taxpayerName + ";\n" +
        "You are receiving this alert from ACME EVAT systems because of one (or more) of the following reasons: \n"
        + "\u2022\tYour SDC ID " + this.sdcId + " did not report its ZD report from more than 21 Days. \n"
        + "\u2022\tThe Server Monitoring tool did not communicate with ACME for more than 3 hours. \n"
        + "\u2022\tThe VSDC beat did not communicate with ACME for more than 5 hours. \n"
        + "\u2022\tLower sales in the last 24hours of 25 invoices, expected average daily sales is " + this.averageInvoice + ". \n"
        + "\u2022\tYou have 4,544 unreported invoices in your local VSDC. \n"
        + "We request for an immediate restart of the VSDC over the internet. If you have any technical issue communicate with ACME for quick\u202fassistance through: https://support.acme.example/hc/en-us/requests/new or any of the known channels. \n \n"
        + "Thank you for your cooperation and compliance with the VAT Acts, 870 (2013), 1082 (2022) and 1087 (2023). \n \nBest regards, ";
    return message;
  }

}
