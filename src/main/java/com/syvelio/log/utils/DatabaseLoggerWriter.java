/*
 * Hands each record to LogWSUtil.logInDB, which sends it to the web service on a background
 * thread.
 */
package com.syvelio.log.utils;

import com.syvelio.log.utils.Logger.LOG_LEVEL;

import java.util.HashMap;
import java.util.List;

public class DatabaseLoggerWriter extends AbstractLoggerWriter {

	public DatabaseLoggerWriter() {

	}

	public DatabaseLoggerWriter(List<String> logFields) {
		super(logFields);

	}

	@Override
	public void writeLog(LOG_LEVEL logLevel, HashMap<String, String> logKeyValue) {
		// Checked here too, since callers can reach this writer without going through Logger.log.
		if(!Logger.loggerWorksInLevel(logLevel))
			return ;
		
		 LogWSUtil.logInDB(logLevel, logKeyValue);
	}

}
