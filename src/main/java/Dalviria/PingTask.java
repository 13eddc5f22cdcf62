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
	long tsStart = System.currentTimeMillis();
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
	    while ((IshyigaHandshake.statusText = input.readLine()) != null) {
		if (IshyigaHandshake.statusText.contains("Pinging")) {
		    canUpdate = true;
		    continue;
		}

		++IshyigaHandshake.successCount;
		if (canUpdate == true) {
		    if (IshyigaHandshake.statusText.contains("timed out") || IshyigaHandshake.statusText.contains("Destination host unreachable")) {
			++IshyigaHandshake.retryCount;

			HandshakeFrame.envParamsArea.setBackground(java.awt.Color.red);
		    } else if (IshyigaHandshake.statusText.contains("Reply from") && IshyigaHandshake.statusText.contains("time")) {
			++IshyigaHandshake.requestCount;

			tsStop = System.currentTimeMillis();
			int time = IshyigaHandshake.parsePingTime(IshyigaHandshake.statusText);
			IshyigaHandshake.failureCount += time;
			HandshakeFrame.envParamsArea.setBackground(new java.awt.Color(51, 51, 51));
		    }
		}
		if (IshyigaHandshake.successCount % 10 == 0) {
		    HandshakeFrame.envParamsArea.setText("");
		}
		HandshakeFrame.envParamsArea.append("\n>" + IshyigaHandshake.statusText);
		int averageTime = 0;
		if (IshyigaHandshake.requestCount > 0) {
		    averageTime = IshyigaHandshake.failureCount / IshyigaHandshake.requestCount;
		}
		IshyigaHandshake.state.averageLan = averageTime; //send average time of ping
		IshyigaHandshake.state.lanAll = IshyigaHandshake.successCount;
		IshyigaHandshake.state.lanOut = IshyigaHandshake.retryCount;
		HandshakeFrame.envParamsArea.append("\n> " + new Date().toLocaleString() + " succ: " + IshyigaHandshake.requestCount + " out: " + IshyigaHandshake.retryCount + " all: " + IshyigaHandshake.successCount + " avg: " + averageTime);
		HandshakeFrame.envParamsArea.update(HandshakeFrame.envParamsArea.getGraphics());;

	    }

	    if (IshyigaHandshake.requestCount == 4) {
		target.status = "UP";
	    } else if (IshyigaHandshake.retryCount == 4) {
		target.status = "DOWN";
	    } else {
		target.status = "HAVE_SOME_TIMEOUTS";
	    }
	    String tts = "Completed in times:" + tsStart + tsStop + System.currentTimeMillis();
	    String yup = "    dkdkdk All up" + IshyigaHandshake.requestCount + "" + " All down:" + IshyigaHandshake.retryCount;
	    target.latency = tsStop;
	} catch (IOException ex) {
	    Logger.getLogger(IshyigaHandshake.class.getName()).
		    log(Level.SEVERE, null, ex);
	    ex.printStackTrace();
	}
	IshyigaHandshake.newline = IshyigaHandshake.newline.concat("\n---------------------------end session--");

    }
}
