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
	    int NUMBER = Igicu.getTagValueInteger("PORT_NUMBER", config);
	    String SHOW = "";
	    for (int i = 0; i < (NUMBER); i++) {
		String Response = Igicu.getTagValue("PORT_" + (i + 1), config);
		int VALUE_INT = Igicu.getTagValueInteger("VALUE", Response);
		String NAME = Igicu.getTagValue("NAME", Response);
		SHOW += NAME + " " + IshyigaHandshake.isPortFree(VALUE_INT) + " \n";

		if (NAME.equals("VSDC")) {
		    SHOW += "" + NAME + " " + IshyigaHandshake.requestId() + "" + " \n";
		} else {
		    SHOW += "" + NAME + " " + IshyigaHandshake.isPortFree(VALUE_INT) + " \n";
		}
	    }

// MEMORY USING MB AS MEASUAREMENT

	    Runtime runtime = Runtime.getRuntime();

	    long allocatedMemory = runtime.totalMemory();
	    long freeMemory = runtime.freeMemory();

	    double div = 1024. * 1024.;
	    double i2 = freeMemory / div;
	    IshyigaHandshake.latencyMax = div;

	    IshyigaHandshake.latencyTotal = (i2);
	    IshyigaHandshake.latencyMin = allocatedMemory / IshyigaHandshake.latencyMax;

	    IshyigaHandshake.pendingCount = (int) ((IshyigaHandshake.latencyTotal / IshyigaHandshake.latencyMin) * 100);
	    IshyigaHandshake.state.freeRam = (int) (IshyigaHandshake.latencyTotal);
	    IshyigaHandshake.state.totalRam = (int) (IshyigaHandshake.latencyMin);
	    IshyigaHandshake.state.freePercentRam = (IshyigaHandshake.pendingCount);
	    System.out.println("Amount of used memory: " + IshyigaHandshake.state.freeRam);
	    String logData = "------------------------------------\n MEMORY " + new Date().toLocaleString() + " \n--------------------------------\nFREE_RAM  " + (int) IshyigaHandshake.latencyTotal + "MB\nTOTAL_RAM  " + (int) IshyigaHandshake.latencyMin + "MB\nFREE_PERCENTAGE  " + IshyigaHandshake.pendingCount + "% \n------------------------------------\n PORTS ACCESSIBILITY  \n--------------------------------\n" + SHOW + "\n" + IshyigaHandshake.version;
	    KimInterface.USAGE_JTextArea.append("\n" + logData);

	    try {
		Thread.sleep(sleepValue);
	    } catch (InterruptedException ex) {
		Logger.getLogger(IshyigaHandshake.class.getName()).
			log(Level.SEVERE, null, ex);
		break;
	    }
	}

    }
}
