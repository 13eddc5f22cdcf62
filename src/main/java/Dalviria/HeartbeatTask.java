/*
 * Posts a heartbeat in an endless loop. Each pass builds a description from the configuration text
 * and sends it with the client id from the shared server settings. It then appends the reply to
 * the host usage area and sleeps for the interval in the configuration's sleepTOSHIBA tag.
 */
package Dalviria;

import HTTP_URL.Igicu;

import NYABINGI.pushNyabingi;

import java.util.logging.Level;
import java.util.logging.Logger;

final class HeartbeatTask implements Runnable {

    private String config;
    private ServerConfig keys;

    HeartbeatTask(String config, ServerConfig keys) {
	this.config = config;
	this.keys = keys;
    }

    @Override
    public final void run() {
	while (true) {

	    int sleepValue = Igicu.getTagValueInteger("sleepTOSHIBA", config);
	    String heartbeat = IshyigaHandshake.logAndDescribe(config);
	    System.out.println("My value to send  to heartbeat::" + heartbeat);
	    String reply = pushNyabingi.bandwa(0, "VSDC_SEND_DALVIRIA_DATA", keys.clientId, heartbeat, "komera", 0, "", true, "HEART BEAT", "YOUR_SECRET_HERE");
	    System.out.println("I  am response::" + reply);
	    KimInterface.hostUsageArea.append("\n" + reply);
	    try {
		Thread.sleep(sleepValue);
	    } catch (InterruptedException ex) {
		Logger.getLogger(IshyigaHandshake.class.getName()).
			log(Level.SEVERE, null, ex);
		// An interrupt during the sleep is the only way out of the loop; it is logged and the
		// thread ends.
		break;
	    }
	}
    }
}
