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
	public void writeLog(Logger.LOG_LEVEL logTYpe,
			HashMap<String, String> logKeyValue) {
		// Gives "k1:v1, k2:v2" in HashMap iteration order. A null map throws here.
		String log = "";
		for (String key : logKeyValue.keySet()) {
			log += (log.isEmpty() ? "" : ", ") + key + ":"
					+ logKeyValue.get(key);
		}

		System.out.println("*************** " + logTYpe + " -> " + log);

	}

}
