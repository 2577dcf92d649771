/*
 * Runs Timer's main as a child JVM on the same class path and checks that it prints nothing until
 * a newline reaches its input. It then reads lines until one differs from the first and checks
 * that both look like hh:mm:ss.d.
 */
package com.mimetor.cyjjw;

import static org.junit.Assert.*;

import com.mimetor.cyjjw.util.Timer;
import java.io.*;
import org.junit.Test;

/** Timer's console check, as its own process. */
public class TimerTest {
	@Test(timeout = 30000)
	public void printsRunningTimeAfterAKey() throws Exception {
		String cp = new File(Timer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", cp, Timer.class.getName()).start();
		try {
			Thread.sleep(1000);
			assertEquals(0, p.getInputStream().available()); // waits for the key
			p.getOutputStream().write('\n');
			p.getOutputStream().flush();
			BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String first = r.readLine(), line;
			while ((line = r.readLine()).equals(first));
			assertTrue(first.matches("00:00:00\\.\\d") && line.matches("\\d\\d:\\d\\d:\\d\\d\\.\\d"));
			// String order matches time order because every field is zero-padded and fixed-width,
			// so 00:00:00.3 sorts before 00:00:01.2.
			assertTrue(line.compareTo(first) > 0); // it runs
		} finally {
			p.destroy();
		}
	}
}
