/*
 * Reads a credentials reply through Igicu tag lookups and keeps a subset of the settings; many
 * tags are looked up but their results are not stored. The ENGINE count and the VCIS_MODEL value
 * decide how the per-engine arrays are built. A non-BUSHIDO setup with one engine or fewer gets
 * one-slot arrays holding the SDC id. Every other case calls loadEngines, which splits SSN_ENGINES
 * into engine elements and maps each element to an SSN, a node and a client id. For BUSHIDO, the
 * slots are shifted by START_INDEX.
 */
package Dalviria;

import HTTP_URL.Igicu;

public final class ServerConfig {

    private String sdcId;
    public String databaseName;
    private String user;
    public String tin;
    private int sleepTimeMin;
    private String vcisDb;
    private String mrcVcis;
    public String taxpayerName;
    private String model;
    private String serverType;
    public int engine = 3;
    public String clientId;

    private String server;
    // SSNs of the engines
    public String[] ssns;
    /**
     * Node numbers per engine, at the same index as ssns and clientIds.
     */
    private int nodes[];
    private String[] clientIds;
    
    /**
     * This is 1-based. It keeps its value of 1 when reading START_INDEX throws
     * NumberFormatException.
     */
    private int startIndex = 1;
    /**
     * Set and used only on the BUSHIDO path of loadEngines.
     */
    private int endIndex=0;

    /**
     *
     * @param s the credentials reply
     * @param country the COUNTRY of the configuration
     */
    public ServerConfig(String s, String country) {
        this.sdcId = Igicu.getTagValue("SDC_ID", s).replaceAll("99000016", "09000016");
        Igicu.getTagValue("DB_PWD", s);
        Igicu.getTagValue("DB_SCHEMA", s);
        this.databaseName = Igicu.getTagValue("databaseName", s);
        this.user = Igicu.getTagValue("user", s);
        Igicu.getTagValue("email", s);
        Igicu.getTagValue("token", s);
        this.tin = Igicu.getTagValue("TIN", s);
        Igicu.getTagValue("MAC", s);
        // Integer.parseInt throws when sleeptimeMin is not a whole number, so the whole
        // constructor fails. ENGINE below behaves the same way.
        this.sleepTimeMin = Integer.parseInt(Igicu.getTagValue("sleeptimeMin", s));
        Igicu.getTagValue("FETCH_COUNT", s);
        Igicu.getTagValue("ADRESS", s);
        Igicu.getTagValue("PHONE", s);
        Igicu.getTagValue("INVOICE_PREFIX", s);
        Igicu.getTagValue("SECURITY_KEY", s);
        Igicu.getTagValue("MAC_VCIS", s);
        this.vcisDb = Igicu.getTagValue("VCIS_DB", s);
        this.mrcVcis = Igicu.getTagValue("MRC_VCIS", s);
        Igicu.getTagValue("ACCOUNT_ID", s);
        this.taxpayerName = Igicu.getTagValue("NAME_TAXPAYER", s);
        Igicu.getTagValue("DEVICE_ID", s);
        Igicu.getTagValue("BRANCHCODE", s);
        Igicu.getTagValue("IS_INEZA", s);
        Igicu.getTagValue("VCIS_USER_ID", s);
        Igicu.getTagValue("VCIS_USER_PWD", s);
        Igicu.getTagValue("VCIS_WEB_URL", s);
        this.model = Igicu.getTagValue("VCIS_MODEL", s);
        Igicu.getTagValue("ID_COMPANY_BRANCH", s);
        this.serverType = Igicu.getTagValue("SERVER_TYPE", s);
        Igicu.getTagValue("SECTOR", s);
        Igicu.getTagValue("VAT_REGISTERED", s);

        this.engine = Integer.parseInt(Igicu.getTagValue("ENGINE", s));
        Igicu.getTagValue("VCIS_PWD_KEY", s);
        this.clientId = Igicu.getTagValue("ID_CLIENT", s);

        // country must not be null. Only these two values read the extra tags.
        if (country.equals("_GHANA") || country.equals("_BURUNDI")) {
            Igicu.getTagValueInteger("PICK_HOUR", s);
            Igicu.getTagValueInteger("END_TIME", s);
            Igicu.getTagValue("INT_KEY", s);
            Igicu.getTagValue("QR_URL", s);
            Igicu.getTagValue("SIGN_KEY", s);
            Igicu.getTagValue("COMM_KEY", s);
        }
        Igicu.getTagValue("VSDC_ENGINE_HOST_MACHINE", s);
        this.server = Igicu.getTagValue("server", s);

        // For example, ENGINE 0, or ENGINE 1 with a model other than BUSHIDO, gives ssns = {sdcId}
        // and nodes = {1}. clientIds stays null and loadEngines is not called.
        if (this.engine <= 1) {
            // VCIS_MODEL must be present, because isBushido calls equals on it.
            if (this.engine == 1 && isBushido()) {
                // a single BUSHIDO engine is read like several engines below
            } else {
                this.ssns = new String[1];
                this.ssns[0] = this.sdcId;
                this.nodes = new int[1];
                this.nodes[0] = 1;
                return;
            }
        }
        if (isBushido()) {// read web db settings and port series
            Igicu.getTagValue("WEB_DB_NAME", s);
            Igicu.getTagValue("WEB_DB_USER", s);
            Igicu.getTagValue("WEB_DB_PWD", s);
            Igicu.getTagValue("WEB_DB_HOST", s);
            try {
                // If START_INDEX throws, the two port-series reads are skipped as well, since they
                // are in the same try.
                this.startIndex = Igicu.getTagValueInteger("START_INDEX", s);
                Igicu.getTagValueInteger("PORT_SERIES_SDC", s);//sdc
                Igicu.getTagValueInteger("PORT_SERIES_CIS", s);//cis
            } catch (NumberFormatException ex) {

            }

        }
        // The BUSHIDO path in loadEngines replaces these arrays with larger ones.
        this.ssns = new String[this.engine];
        this.nodes = new int[this.engine];
        this.clientIds = new String[this.engine];

        loadEngines(s);
    }

    private void loadEngines(String reply) {
        String tag = Igicu.getTagValue("SSN_ENGINES", reply);
        // Text after the last closing tag becomes a final element only if it is not empty, because
        // split drops trailing empty strings.
        String engineElms[] = tag.split("</ENGINE>");

        if (isBushido()) {
            
            // Example: START_INDEX 3 and ENGINE 2 give arrays of length 5, first = 2, and endIndex
            // 4. Slots 2 and 3 are filled from elements 0 and 1, while slots 0, 1 and 4 stay null
            // or 0.
            endIndex=this.startIndex+this.engine;
            
            this.ssns = new String[endIndex];
            this.nodes = new int[endIndex];
            this.clientIds = new String[endIndex];

            System.out.println("SSN_ENGINES " + this.ssns.length);
            
            int first = this.startIndex - 1;
            endIndex--;
            System.out.println(" i ndahera "+first+" ngarukire "+endIndex);
            
            // The loop reads exactly ENGINE elements, starting at element 0, whatever START_INDEX
            // is.
            for (int i = first; i < endIndex; i++) {//MAPPING SSN TO NODE
                
                this.ssns[i] = Igicu.getTagValue("SSN", engineElms[i - first]);
                this.nodes[i] = Igicu.getTagValueInteger("NODE", engineElms[i - first]);
                this.clientIds[i] = Igicu.getTagValue("ID_CLIENT", engineElms[i - first]);
            }

            // the second engine is always put on node 2
            this.nodes[1] = 2;
            System.out.println("   SSN_ENGINES.length " + this.ssns.length);
            for (int i = first; i < this.endIndex; i++) {
                System.out.println(i + " ssn " + this.ssns[i] + "  NODE  " + this.nodes[i]);
            }
            
            // first + 1 equals the START_INDEX value read, so this leaves startIndex as it was.
            this.startIndex = first + 1;
            System.out.println("UBWO MFITE "+this.startIndex);
            
            return;
        }

        // This path needs at least ENGINE elements after the split; if there are fewer, indexing
        // engineElms throws.
        for (int i = 0; i < this.engine; i++) {//MAPPING SSN TO NODE
            this.ssns[i] = Igicu.getTagValue("SSN", engineElms[i]);
            this.nodes[i] = Igicu.getTagValueInteger("NODE", engineElms[i]);
            this.clientIds[i] = Igicu.getTagValue("ID_CLIENT", engineElms[i]);
        }

        System.out.println("   SSN_ENGINES.length " + this.ssns.length);
        // Printed positions are 1-based, while the arrays are 0-based.
        for (int i = 1; i < this.ssns.length+1; i++) {
            System.out.println(i + " ssn " + this.ssns[i-1] + "  NODE  " + this.nodes[i-1] + " ID_CLIENT " + this.clientIds[i-1]);
        }

    }

    /**
     *
     * @return
     */
        @Override
        public final String toString() {
        // ssns is set on every constructor path, so ssns.length is safe here.
        return "credentials:   " + this.sdcId + " " + this.databaseName + " " + this.sleepTimeMin + " " + this.server + " " + this.taxpayerName + " "
                + this.mrcVcis + " "
                + this.ssns.length + " " + this.vcisDb + " " + this.databaseName + " " + this.user + " "
                + this.serverType;
    }

    /**
     * This is an exact, case-sensitive comparison with BUSHIDO.
     */
    private boolean isBushido() {

        return model.equals("BUSHIDO");
    }

}
