/*
 * Appends log records to a file, one line each: writeLog opens output for appending on every call,
 * writes the line that the inherited toLogLine builds plus the platform line separator, and closes
 * it again.
 */
package com.syvelio.log.utils;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class FileLoggerWriter extends AbstractLoggerWriter {
	/**
	 * The file that each record is appended to, one line a record.
	 */
	protected String output;

	public FileLoggerWriter(String output) {
		this.output = output;
	}

	public FileLoggerWriter(String output, List<String> logFields) {
		super(logFields);
		this.output = output;
	}

	@Override
	public void writeLog(Logger.LOG_LEVEL logType,
			HashMap<String, String> logKeyValue) {
		try (FileWriter writer = new FileWriter(output, true)) {
			writer.write(toLogLine(logType, logKeyValue) + System.lineSeparator());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
