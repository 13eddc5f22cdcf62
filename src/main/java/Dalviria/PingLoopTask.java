/*
 * Runs the Windows ping command with -t against the record's host and reads its output line by
 * line until the stream ends. It tallies replies and timeouts, mirrors each line into
 * IshyigaHandshake's log area, and publishes counts and the average reply time to the state's
 * authority fields. When the output ends it marks the record UP, DOWN or HAVE_SOME_TIMEOUTS.
 */
package Dalviria;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

final class PingLoopTask implements Runnable {

    private PingRecord target;

    PingLoopTask(PingRecord r) {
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

	    IshyigaHandshake.newline = IshyigaHandshake.newline.concat("\n---------------------------start--");
	    IshyigaHandshake.newline = IshyigaHandshake.newline.concat("\nPinging : " + host);
	    Process process = Runtime.getRuntime().exec(command);

	    BufferedReader input = new BufferedReader(new InputStreamReader(process.getInputStream()));

	    boolean canUpdate = false;
	    String line;
	    int replies = 0;
	    int timeouts = 0;
	    int lines = 0;

	    int replyTimeTotal = 0;

	    HandshakeFrame.envParamsArea.append("\n Pinging  " + host);
	    while ((line = input.readLine()) != null) {
		// The header line naming the host is not counted; it only switches on reply and timeout
		// matching. Lines before it still count toward lines, but never as replies or timeouts.
		if (line.contains("Pinging")) {
		    canUpdate = true;
		    continue;
		}
		++lines;

		IshyigaHandshake.state.authorityAll = (lines);

		IshyigaHandshake.newline = IshyigaHandshake.newline + "\n" + line;

		if (canUpdate == true) {
		    if (line.contains("timed out") || line.contains("Destination host unreachable")) {
			++timeouts;
			IshyigaHandshake.state.authorityOut = (timeouts);
			IshyigaHandshake.logArea.setBackground(java.awt.Color.red);

		    } else if (line.contains("Reply from")) {
			++replies;
			tsStop = System.currentTimeMillis();
			int time = IshyigaHandshake.parsePingTime(line);
			replyTimeTotal += time;
			IshyigaHandshake.logArea.setBackground(new java.awt.Color(204, 204, 100));
			IshyigaHandshake.state.authorityOut = (replies);

		    }

		}
		// Every tenth counted line clears the area before the new line is appended, which keeps
		// the area short.
		if (lines % 10 == 0) {
		    IshyigaHandshake.logArea.setText("");
		}
		IshyigaHandshake.logArea.append("\n>" + line);
		// Uses integer division: replies of 20, 25 and 31 ms give 76 / 3 = 25.
		int averageTime = 0;
		if (replies > 0) {
		    averageTime = replyTimeTotal / replies;
		}
		IshyigaHandshake.state.averageAuthority = averageTime;
		IshyigaHandshake.state.authorityOut = timeouts;
		IshyigaHandshake.state.authorityAll = lines;
		System.out.println("DATA ZA SERVERAVE :" + IshyigaHandshake.state.averageAuthority + "OUT:" + IshyigaHandshake.state.authorityOut + "ALL:" + IshyigaHandshake.state.authorityAll);
		IshyigaHandshake.logArea.append("\n> " + new Date().toLocaleString() + " succ: " + replies + " out: " + timeouts + " all: " + lines + " avg: " + averageTime);

		try {
		    // Waits a minute after each line, so output is taken at most one line per minute. An
		    // interrupt is logged and reading simply continues.
		    Thread.sleep(1000 * 60);
		} catch (InterruptedException ex) {
		    Logger.getLogger(IshyigaHandshake.class.getName()).log(Level.SEVERE, null, ex);
		    IshyigaHandshake.logArea.append("\n> NOT ABLE TO SLEEP BREAKING THE LOOP " + ex);
		}

	    }

	    // Only exactly four replies or exactly four timeouts give UP or DOWN; any other mix gives
	    // HAVE_SOME_TIMEOUTS.
	    if (replies == 4) {
		target.status = "UP";
	    } else if (timeouts == 4) {
		target.status = "DOWN";
	    } else {
		target.status = "HAVE_SOME_TIMEOUTS";
	    }
	    // Stores the clock time in milliseconds of the last reply, or 10000000 if no reply
	    // arrived, not a round-trip time.
	    target.latency = tsStop;
	} catch (IOException ex) {
	    Logger.getLogger(IshyigaHandshake.class.getName()).
		    log(Level.SEVERE, null, ex);
	    ex.printStackTrace();
	}
	IshyigaHandshake.newline = IshyigaHandshake.newline.concat("\n---------------------------end session--");

    }
}
