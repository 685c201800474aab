package com.syvelio.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class ConstantManager {
	private static ConstantManager instance = new ConstantManager();

	/**
	 * Each classpath properties file is read once; a missing file is kept as empty properties.
	 */
	private HashMap<String, Properties> propertyFiles = new HashMap<String, Properties>();

	protected ConstantManager() {
	}

	public static ConstantManager getInstance() {
		return instance;
	}

	/**
	 * Gives the key's value in the named classpath properties file, or null when the file or the
	 * key is missing.
	 */
	public synchronized String getString(String propertyFile, String key) {
		Properties properties = propertyFiles.get(propertyFile);
		if (properties == null) {
			properties = new Properties();
			// A name without a leading slash is looked up relative to this class's package,
			// com/syvelio/common.
			try (InputStream in = ConstantManager.class.getResourceAsStream(propertyFile)) {
				if (in != null)
					properties.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A missing or unreadable file is cached as empty properties too, so it is never read
			// again.
			propertyFiles.put(propertyFile, properties);
		}
		return properties.getProperty(key);
	}

}
