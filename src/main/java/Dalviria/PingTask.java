/*
 * Runs the Windows ping command with -t against the record's host and reads each output line as it
 * arrives. It tallies replies and timeouts in IshyigaHandshake's static counters, shows each line
 * in HandshakeFrame's environment area, and publishes counts and the average reply time to the
 * state's LAN fields. When the output ends it marks the record UP, DOWN or HAVE_SOME_TIMEOUTS.
 */
package Dalviria;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

final class PingTask implements Runnable {

    private PingRecord target;

    PingTask(PingRecord r) {
	target = r;
    }

    @Override
    public final void run() {
	System.out.println("Enterde");
	String host = target.url;
	long tsStop = 10000000L;
	System.out.println("Hello 3");

	IshyigaHandshake.newline = IshyigaHandshake.newline.concat("\n---------------------------start--");
	System.out.println("ishyiga.handshake.IshyigaHandshake.getPing()  4");
	String[] command = new String[3];
	command[0] = "cmd.exe";
	command[1] = "/C";
	command[2] = "ping -t" + " " + host;
	System.out.println("Hello 5");
	try {

	    System.out.println("Pinging ff: " + host);
	    IshyigaHandshake.newline = IshyigaHandshake.newline.concat("\n---------------------------start--");
	    IshyigaHandshake.newline = IshyigaHandshake.newline.concat("\nPinging : " + host);
	    System.out.println("Vest shshsjhs ddd 6");
	    Process process = Runtime.getRuntime().exec(command);
	    System.out.println("Crash hhh: 7");
	    BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));
	    System.out.println("hdhdhdjdjk   8");
	    boolean canUpdate = false;
	    HandshakeFrame.envParamsArea.append("\n Pinging  " + host);
	    // The current line lives in a static field and the counters are static in
	    // IshyigaHandshake. This task only increments them, so they keep counting across separate
	    // runs.
	    while ((IshyigaHandshake.pingLine = input.readLine()) != null) {
		if (IshyigaHandshake.pingLine.contains("Pinging")) {
		    canUpdate = true;
		    continue;
		}

		++IshyigaHandshake.lineCount;
		if (canUpdate == true) {
		    if (IshyigaHandshake.pingLine.contains("timed out") || IshyigaHandshake.pingLine.contains("Destination host unreachable")) {
			++IshyigaHandshake.timeoutCount;

			HandshakeFrame.envParamsArea.setBackground(java.awt.Color.red);
		    } else if (IshyigaHandshake.pingLine.contains("Reply from") && IshyigaHandshake.pingLine.contains("time")) {
			++IshyigaHandshake.replyCount;

			tsStop = System.currentTimeMillis();
			int time = IshyigaHandshake.parsePingTime(IshyigaHandshake.pingLine);
			IshyigaHandshake.replyTimeTotal += time;
			HandshakeFrame.envParamsArea.setBackground(new java.awt.Color(51, 51, 51));
		    }
		}
		// Every tenth counted line clears the area, which keeps it short.
		if (IshyigaHandshake.lineCount % 10 == 0) {
		    HandshakeFrame.envParamsArea.setText("");
		}
		HandshakeFrame.envParamsArea.append("\n>" + IshyigaHandshake.pingLine);
		int averageTime = 0;
		if (IshyigaHandshake.replyCount > 0) {
		    // Uses integer division over all replies so far: 20, 25 and 31 ms give 76 / 3 = 25.
		    averageTime = IshyigaHandshake.replyTimeTotal / IshyigaHandshake.replyCount;
		}
		IshyigaHandshake.state.averageLan = averageTime; //send average time of ping
		IshyigaHandshake.state.lanAll = IshyigaHandshake.lineCount;
		IshyigaHandshake.state.lanOut = IshyigaHandshake.timeoutCount;
		HandshakeFrame.envParamsArea.append("\n> " + new Date().toLocaleString() + " succ: " + IshyigaHandshake.replyCount + " out: " + IshyigaHandshake.timeoutCount + " all: " + IshyigaHandshake.lineCount + " avg: " + averageTime);
		// Paints the area at once from this thread, so each line appears as it is read rather than
		// when Swing next repaints.
		HandshakeFrame.envParamsArea.update(HandshakeFrame.envParamsArea.getGraphics());;

	    }

	    // Tests the static totals: only exactly four replies or exactly four timeouts give UP or
	    // DOWN.
	    if (IshyigaHandshake.replyCount == 4) {
		target.status = "UP";
	    } else if (IshyigaHandshake.timeoutCount == 4) {
		target.status = "DOWN";
	    } else {
		target.status = "HAVE_SOME_TIMEOUTS";
	    }
	    // Stores the clock time in milliseconds of the last reply in this run, or 10000000 if no
	    // reply arrived.
	    target.latency = tsStop;
	} catch (IOException ex) {
	    Logger.getLogger(IshyigaHandshake.class.getName()).
		    log(Level.SEVERE, null, ex);
	    ex.printStackTrace();
	}
	IshyigaHandshake.newline = IshyigaHandshake.newline.concat("\n---------------------------end session--");

    }
}
