package com.syvelio.log.utils;

import com.syvelio.common.ConstantManager;
import com.syvelio.log.CommonConstants;
import com.syvelio.log.CommonConstantsPropkeys;

import java.util.HashSet;
import java.util.Set;

public class Logger {
	public enum LOG_LEVEL {
		INFO, WARNING, DEBUG, SEVERE
	};

	public enum LOG_MEDIA {
		CONSOLE, FILE, DATABASE
	}

	static String SPLITTER = ",";

	/**
	 * Stays empty if the properties cannot be read or a name is unknown, and then every level is
	 * dropped; the cause is printed.
	 */
	static Set<LOG_LEVEL> LOGGING_LEVELS = new HashSet<LOG_LEVEL>();
	protected AbstractLoggerWriter loggerWriter;
	protected static LoggerWriterFactory loggerWriterFactory;

	static {

		try {

			loggerWriterFactory = new LoggerWriterFactory();

			String loggingTypesStr = ConstantManager
					.getInstance()
					.getString(
							CommonConstants.LOGGER_PROPERTY_FILE,
							CommonConstantsPropkeys.COM.SYVELIO.LOGGER.LOGGING_TYPES);

			Set<LOG_LEVEL> loggingTypes = new HashSet<LOG_LEVEL>();
			// Names must match the enum, spaces aside. An unknown name makes valueOf throw, and
			// the whole set is then lost.
			for (String string : loggingTypesStr.split(SPLITTER)) {
				loggingTypes.add(LOG_LEVEL.valueOf(string.trim()));
			}

			LOGGING_LEVELS.addAll(loggingTypes);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void log(LOG_LEVEL logType, LOG_MEDIA logMedia, String msg) {
		if (!loggerWorksInLevel(logType))
			return;
		loggerWriterFactory.getLoggerWritrt(logMedia).writeLog(logType, msg);

	}

	public static void log(LOG_LEVEL logType, String msg) {
		if (!loggerWorksInLevel(logType))
			return;
		loggerWriterFactory.getLoggerWritrt(LOG_MEDIA.CONSOLE).writeLog(
				logType, msg);

	}

	public static boolean loggerWorksInLevel(LOG_LEVEL logType) {
		if (LOGGING_LEVELS.contains(logType))
			return true;
		return false;
	}

}
