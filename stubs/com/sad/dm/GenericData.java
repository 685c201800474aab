// Stand-in for com.sad.dm.GenericData, which no registry serves: a plain holder of two maps,
// attributes and properties, with the members that JsonUtils calls.
package com.sad.dm;

import java.util.HashMap;

public class GenericData {
	private HashMap<String, Object> attr = new HashMap<String, Object>();
	private HashMap<String, Object> prop = new HashMap<String, Object>();

	public HashMap<String, Object> getAttr() {
		return attr;
	}

	public HashMap<String, Object> getProp() {
		return prop;
	}

	public Object getProp(String key) {
		return prop.get(key);
	}

	public void setAttr(String key, Object value) {
		attr.put(key, value);
	}

	public void setProp(String key, Object value) {
		prop.put(key, value);
	}

}
