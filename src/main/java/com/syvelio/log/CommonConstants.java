/*
 * Holds the path of the properties file read for logger settings.
 */
package com.syvelio.log;

public class CommonConstants {


	public final static String LOGGER_PROPERTY_FILE = "/Logger/logger.properties";

}
