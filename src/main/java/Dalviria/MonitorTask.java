/*
 * Reports port and JVM memory status in an endless loop. Each pass walks the port sections of the
 * configuration text it was given and measures the heap through Runtime. It stores the figures in
 * IshyigaHandshake's shared fields and state, appends one report to the host usage area, and
 * sleeps for the given interval.
 */
package Dalviria;

import HTTP_URL.Igicu;

import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

final class MonitorTask implements Runnable {

    private String config;
    private int sleepValue;

    MonitorTask(String config, int sleepValue) {
	this.config = config;
	this.sleepValue = sleepValue;

    }

    @Override
    public final void run() {
	//PORT CHECKING
	while (true) {
	    int portCount = Igicu.getTagValueInteger("PORT_NUMBER", config);
	    String report = "";
	    // Port sections are numbered from 1, so a PORT_NUMBER of 2 reads PORT_1 and PORT_2; each
	    // section supplies a NAME and a numeric VALUE.
	    for (int i = 0; i < (portCount); i++) {
		String port = Igicu.getTagValue("PORT_" + (i + 1), config);
		int portNumber = Igicu.getTagValueInteger("VALUE", port);
		String name = Igicu.getTagValue("NAME", port);
		report += name + " " + IshyigaHandshake.isPortFree(portNumber) + " \n";

		// Each port gets two report lines. The first comes from isPortFree; the second comes from
		// requestId for the entry named VSDC, or from isPortFree again for any other entry.
		if (name.equals("VSDC")) {
		    report += "" + name + " " + IshyigaHandshake.requestId() + "" + " \n";
		} else {
		    report += "" + name + " " + IshyigaHandshake.isPortFree(portNumber) + " \n";
		}
	    }

// MEMORY USING MB AS MEASUAREMENT

	    Runtime runtime = Runtime.getRuntime();

	    long allocatedMemory = runtime.totalMemory();
	    long freeMemory = runtime.freeMemory();

	    double div = 1024. * 1024.;
	    IshyigaHandshake.bytesPerMb = div;

	    IshyigaHandshake.freeRamMb = freeMemory / div;
	    IshyigaHandshake.totalRamMb = allocatedMemory / IshyigaHandshake.bytesPerMb;

	    // This measures the JVM heap, not the machine. With 256 MB allocated and 64 MB free it
	    // gives 64/256*100 = 25, and the int casts drop fractions, so 63.9 MB is stored as 63.
	    IshyigaHandshake.freeRamPercent = (int) ((IshyigaHandshake.freeRamMb / IshyigaHandshake.totalRamMb) * 100);
	    IshyigaHandshake.state.freeRam = (int) (IshyigaHandshake.freeRamMb);
	    IshyigaHandshake.state.totalRam = (int) (IshyigaHandshake.totalRamMb);
	    IshyigaHandshake.state.freePercentRam = (IshyigaHandshake.freeRamPercent);
	    System.out.println("Amount of used memory: " + IshyigaHandshake.state.freeRam);
	    String logData = "------------------------------------\n MEMORY " + new Date().toLocaleString() + " \n--------------------------------\nFREE_RAM  " + (int) IshyigaHandshake.freeRamMb + "MB\nTOTAL_RAM  " + (int) IshyigaHandshake.totalRamMb + "MB\nFREE_PERCENTAGE  " + IshyigaHandshake.freeRamPercent + "% \n------------------------------------\n PORTS ACCESSIBILITY  \n--------------------------------\n" + report + "\n" + IshyigaHandshake.version;
	    KimInterface.hostUsageArea.append("\n" + logData);

	    try {
		Thread.sleep(sleepValue);
	    } catch (InterruptedException ex) {
		Logger.getLogger(IshyigaHandshake.class.getName()).
			log(Level.SEVERE, null, ex);
		// An interrupt during the sleep is logged and ends the loop.
		break;
	    }
	}

    }
}
