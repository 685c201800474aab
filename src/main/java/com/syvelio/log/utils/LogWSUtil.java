/*
 * Sends log records to a remote logging web service, each on its own thread so the caller does not
 * wait. logInDB serializes the record and starts a DBLogger, whose thread calls the shared port
 * from getPort; that port is built once from the provider address read by init and the two
 * timeouts. A failed call or port lookup is printed and that record is not sent.
 */
package com.syvelio.log.utils;

import com.syvelio.common.ConstantManager;
import com.syvelio.log.CommonConstants;
import com.syvelio.log.utils.Logger.LOG_LEVEL;
import com.syvelio.log.webservice.impl2.LogImplDelegate;
import com.syvelio.log.webservice.impl2.LogImplService;
import com.syvelio.log.webservice.impl2.LogImplService_Impl;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

class LogWSUtil {
	static LogWSUtil instance = null;

	private static LogImplDelegate ULIPort = null;
	private static String providerURL = null;
	private static String readTimeOut = "45000";
	private static String connectTimeOut = "45000";

	/**
	 * Reads the service address only while it is still null, so a missing property is looked up
	 * again on each later call.
	 */
	static void init() {
		if (providerURL == null) {
			ConstantManager cm = ConstantManager.getInstance();

			providerURL = cm
					.getString(CommonConstants.LOGGER_PROPERTY_FILE,
							"com.syvelio.logger.wsdl.DATABASE");

			connectTimeOut = "45000";
			readTimeOut = "45000";
		}

	}

	protected LogWSUtil() {

	}

	protected static LogWSUtil getInstance() {
		init();
		if (instance == null)
			instance = new LogWSUtil();
		return instance;

	}

	/**
	 * An inner class, so it is created through the singleton as getInstance().new DBLogger. The
	 * level stays INFO unless a non-null one is given.
	 */
	protected class DBLogger extends Thread {

		String logJsonStr;
		LOG_LEVEL logType = LOG_LEVEL.INFO;

		public DBLogger(String logJsonStr) {

			init(null, logJsonStr);

		}

		public DBLogger(LOG_LEVEL logType, String logJsonStr) {
			init(logType, logJsonStr);
		}

		void init(LOG_LEVEL logType, String logJsonStr) {
			setLogJsonStr(logJsonStr);
			if (logType != null)
				setLogType(logType);
		}

		@Override
		public void run() {

			try {
				// getPort gives null after printing a ServiceException; the record is then dropped.
				LogImplDelegate port = getPort();
				if (port != null)
					port.logInDB(logType.name(), logJsonStr);
			} catch (RemoteException e) {

				e.printStackTrace();
			}

		}

		public String getLogJsonStr() {
			return logJsonStr;
		}

		public void setLogJsonStr(String logJsonStr) {
			this.logJsonStr = logJsonStr;
		}

		public LOG_LEVEL getLogType() {
			return logType;
		}

		public void setLogType(LOG_LEVEL logType) {
			this.logType = logType;
		}

	}

	/**
	 * Records sent this way carry the default INFO level.
	 */
	public static void logInDB(String logJsonStr) {

		LogWSUtil.DBLogger dbLogger = getInstance().new DBLogger(logJsonStr);

		dbLogger.start();

	}

	/**
	 * The map is sent as the wrapped JSON from objectToJsonString, with className
	 * java.util.HashMap.
	 */
	public static void logInDB(LOG_LEVEL logType,
			HashMap<String, String> logKeyValue) {

		LogWSUtil.DBLogger dbLogger = getInstance().new DBLogger(logType,
				JsonUtils.objectToJsonString(logKeyValue));

		dbLogger.start();

	}

	/**
	 * The port is created lazily, under a lock, so concurrent first calls build one port and get
	 * it with its timeouts set.
	 */
	private static synchronized LogImplDelegate getPort() {
		try {
			// After a ServiceException the port stays null, so the next call tries again; once
			// built, the same port serves every later thread.
			if (ULIPort == null) {
				System.out.println("trying to lookup webservice: "
						+ providerURL);
				LogImplService service = new LogImplService_Impl(providerURL);
				ULIPort = service.getLogImplPort();

				Stub userStub = (Stub) ULIPort;
				// timeout config...
				if (connectTimeOut != null
						&& !"".equals(connectTimeOut.trim())) {
					userStub._setProperty(
							"weblogic.wsee.transport.connection.timeout",
							Integer.valueOf(connectTimeOut));
				}
				if (readTimeOut != null && !"".equals(readTimeOut.trim())) {
					userStub._setProperty(
							"weblogic.wsee.transport.read.timeout",
							Integer.valueOf(readTimeOut));
				}

				System.out.println("Initializing ULI WebService with url: "
						+ providerURL + "" + " and connetion time out: "
						+ connectTimeOut + " and read time out: "
						+ readTimeOut);

			}

			return ULIPort;
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		return null;
	}

}
