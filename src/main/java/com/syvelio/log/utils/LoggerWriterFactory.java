/*
 * Builds and caches one log writer per output media, configured from the logger properties file.
 * On the first request for a media it reads the comma-separated field list and the output setting
 * under keys ending in the media name, creates the matching writer, and returns that same writer
 * on every later call.
 */
package com.syvelio.log.utils;

import com.syvelio.common.ConstantManager;
import com.syvelio.log.CommonConstants;
import com.syvelio.log.utils.Logger.LOG_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoggerWriterFactory {

	static String LOGGER_WRITER_FACTORY_PROPERTY_FILE = CommonConstants.LOGGER_PROPERTY_FILE;
	static String LOG_FIELDS_PRE_KEY = "com.syvelio.logger.fields.";
	static String LOG_OUTPUT_PRE_KEY = "com.syvelio.logger.output.";

	static HashMap<LOG_MEDIA, AbstractLoggerWriter> loggerWriterMap = new HashMap<LOG_MEDIA, AbstractLoggerWriter>();
	static ConstantManager cm = ConstantManager.getInstance();

	static String SPLITTER = ",";

	public AbstractLoggerWriter getLoggerWritrt(LOG_MEDIA logMedia) {
		if (loggerWriterMap.containsKey(logMedia))
			return loggerWriterMap.get(logMedia);

		// Fields are split on commas but not trimmed, so CONSOLE fields set to user,action give
		// user and action; a null or empty setting gives the no-field writer, which logs the whole
		// message.
		String[] fields = getFields(logMedia);
		List<String> fieldsList = new ArrayList<String>();
		if (fields != null) {
			for (String field : fields)
				fieldsList.add(field);
		}

		// Only the FILE writer uses the output setting.
		String output = getOutput(logMedia);

		switch (logMedia) {

		case CONSOLE:
			loggerWriterMap.put(logMedia,
					!fieldsList.isEmpty() ? new ConsoleLoggerWriter(fieldsList)
							: new ConsoleLoggerWriter());
			break;
		case DATABASE:
			loggerWriterMap.put(logMedia,
					!fieldsList.isEmpty() ? new DatabaseLoggerWriter(fieldsList)
							: new DatabaseLoggerWriter());
			break;
		case FILE:
			loggerWriterMap.put(logMedia,
					!fieldsList.isEmpty() ? new FileLoggerWriter(output, fieldsList)
							: new FileLoggerWriter(output));
			break;
		default:
			break;

		}

		return loggerWriterMap.get(logMedia);

	}

	static String[] getFields(LOG_MEDIA logMedia) {
		String fieldsStr = cm.getString(LOGGER_WRITER_FACTORY_PROPERTY_FILE,
				LOG_FIELDS_PRE_KEY + logMedia.name());

		if (fieldsStr == null || fieldsStr.isEmpty())
			return null;

		return fieldsStr.split(SPLITTER);

	}

	static String getOutput(LOG_MEDIA logMedia) {
		String output = cm.getString(LOGGER_WRITER_FACTORY_PROPERTY_FILE,
				LOG_OUTPUT_PRE_KEY + logMedia.name());

		return output;

	}

}
