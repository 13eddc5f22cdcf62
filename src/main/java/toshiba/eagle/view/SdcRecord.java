/*
 * Holds one SDC's number, state and id, plus a mutable attributes map created empty with each
 * record.
 */
package toshiba.eagle.view;

import java.util.HashMap;

public final class SdcRecord {

    public int number;
    public int state;
    public String sdcId;
    public HashMap attributes = new HashMap();
    
    public SdcRecord(int n, int state, String sdcId) {
        this.number = n;
        this.state = state;
        this.sdcId = sdcId;
    }

}
