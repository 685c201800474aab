package com.syvelio.log.utils;

import java.util.HashMap;
import java.util.List;

public abstract class AbstractLoggerWriter {
	/**
	 * Key used when a message is not split into fields, or when it does not parse as JSON.
	 */
	static String DEFAULT_LOG_FIELD = "LOGGER";
	protected List<String> logFields = null;

	public AbstractLoggerWriter() {
	}

	public AbstractLoggerWriter(List<String> logFields) {
		setLogFields(logFields);
	}

	public abstract void writeLog(Logger.LOG_LEVEL logType,
			HashMap<String, String> logKeyValue);

	public void writeLog(Logger.LOG_LEVEL logType, String logKeyValueStr) {

		writeLog(logType, msgToKeyValue(logKeyValueStr));
	}

	/**
	 * Gives "*************** LEVEL -> k1:v1, k2:v2" in HashMap iteration order. A null map throws
	 * here.
	 */
	protected String toLogLine(Logger.LOG_LEVEL logType,
			HashMap<String, String> logKeyValue) {
		String log = "";
		for (String key : logKeyValue.keySet()) {
			log += (log.isEmpty() ? "" : ", ") + key + ":"
					+ logKeyValue.get(key);
		}

		return "*************** " + logType + " -> " + log;
	}

	@SuppressWarnings("unchecked")
	protected HashMap<String, String> msgToKeyValue(String msg) {
		HashMap<String, String> logKeyValue = new HashMap<String, String>();

		HashMap<String, String> logParams = null;
		if (getLogFields() == null || getLogFields().isEmpty()) {
			logParams = new HashMap<String, String>();
			logParams.put(DEFAULT_LOG_FIELD, msg);
		} else {
			try {
				logParams = (HashMap<String, String>) JsonUtils
						.jsonStringToObject(msg);
			} catch (Exception ex) {

				logParams = new HashMap<String, String>();
				logParams.put(DEFAULT_LOG_FIELD, msg);
				return logParams;
			}
		}

		// With fields, a null message, or one that parses to an empty map, gives an empty map.
		if (logParams == null || logParams.isEmpty())
			return logKeyValue;

		// With no field list, or an empty one, the message is logged whole.
		if (getLogFields() == null || getLogFields().isEmpty()) {
			logKeyValue.put(DEFAULT_LOG_FIELD, logParams.get(DEFAULT_LOG_FIELD));

		} else {

			for (String logField : getLogFields())
				logKeyValue.put(logField, logParams.get(logField));
		}
		return logKeyValue;
	}

	public List<String> getLogFields() {
		return logFields;
	}

	public void setLogFields(List<String> logFields) {
		this.logFields = logFields;
	}

}
