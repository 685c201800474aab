/*
 * Tests Logger through its console and file media, and the splitting of a message into key-value
 * pairs. The assertions depend on the test configuration: INFO and WARNING reach the console but
 * DEBUG does not. The FILE medium must write to target/logger-test.log, and user and action must
 * be among the kept fields while password is not.
 */
package com.syvelio.log.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvelio.log.utils.Logger.LOG_LEVEL;
import com.syvelio.log.utils.Logger.LOG_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class LoggerTest {

	@Test
	public void consoleLogsOnlyTheConfiguredLevels() {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is swapped for a buffer around the calls and put back in finally. This way a
		// failing call cannot leave later tests printing into the buffer.
		System.setOut(new PrintStream(out, true));
		try {
			// The two-argument log reaches the console as well, as the expected output shows. The
			// DEBUG call must print nothing.
			Logger.log(LOG_LEVEL.INFO, "started");
			Logger.log(LOG_LEVEL.DEBUG, "left out");
			Logger.log(LOG_LEVEL.WARNING, LOG_MEDIA.CONSOLE, "careful");
		} finally {
			System.setOut(console);
		}
		String n = System.lineSeparator();
		// A plain message is printed as LOGGER:message after the level prefix, and each record
		// ends with the platform line separator.
		assertEquals("*************** INFO -> LOGGER:started" + n + "*************** WARNING -> LOGGER:careful" + n,
				out.toString());
	}

	@Test
	public void fileAppendsOnlyTheConfiguredFields() throws Exception {
		Path file = Paths.get("target/logger-test.log");
		// The file is first reset to one earlier line, which also clears earlier runs. A second
		// line then proves that FILE appends and does not overwrite.
		Files.write(file, Collections.singletonList("earlier record"));
		HashMap<String, String> message = new HashMap<String, String>();
		message.put("user", "ann");
		message.put("action", "login");
		message.put("password", "secret");

		// The message is a JSON object. Its keys are written as key:value pairs, and any key not
		// configured, here password, is dropped.
		Logger.log(LOG_LEVEL.SEVERE, LOG_MEDIA.FILE, JsonUtils.objectToJsonString(message));

		List<String> lines = Files.readAllLines(file);
		assertEquals(2, lines.size());
		assertEquals("earlier record", lines.get(0));
		assertTrue(lines.get(1), lines.get(1).startsWith("*************** SEVERE -> "));
		assertTrue(lines.get(1), lines.get(1).contains("user:ann") && lines.get(1).contains("action:login"));
		assertFalse(lines.get(1), lines.get(1).contains("secret"));
	}

	@Test
	public void messageThatCannotBeSplitIsLoggedWhole() {
		// Text that is not JSON becomes the single entry LOGGER holding the whole text, whether or
		// not fields are configured.
		assertEquals(Collections.singletonMap("LOGGER", "plain"),
				new ConsoleLoggerWriter(new ArrayList<String>()).msgToKeyValue("plain"));
		ConsoleLoggerWriter withFields = new ConsoleLoggerWriter(Collections.singletonList("user"));
		assertEquals(Collections.singletonMap("LOGGER", "plain"), withFields.msgToKeyValue("plain"));
		// An empty JSON object with fields configured gives no entries at all, not a LOGGER entry.
		assertEquals(Collections.emptyMap(),
				withFields.msgToKeyValue(JsonUtils.objectToJsonString(new HashMap<String, String>())));
	}

}
