/*
 * Prints each record to standard output as the single line built by toLogLine; with fields set,
 * only those keys appear.
 */
package com.syvelio.log.utils;

import java.util.HashMap;
import java.util.List;

public class ConsoleLoggerWriter extends AbstractLoggerWriter {

	public ConsoleLoggerWriter() {

	}

	public ConsoleLoggerWriter(List<String> logFields) {
		super(logFields);
	}

	@Override
	public void writeLog(Logger.LOG_LEVEL logType,
			HashMap<String, String> logKeyValue) {
		System.out.println(toLogLine(logType, logKeyValue));

	}

}
