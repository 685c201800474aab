/*
 * Turns objects into self-describing JSON strings and back for the log writers. objectToJsonString
 * wraps each value as a JSON object holding its runtime className and a string value; maps, lists
 * and GenericData nest their members as such wrapped strings, so each level is escaped inside its
 * parent. jsonStringToObject reads the className, loads that class without initializing it, and
 * passes the value to the matching reader, so a round trip gives back the same kinds of values.
 * Parse and reflection errors are printed and a fallback value is returned instead of being
 * thrown.
 */
package com.syvelio.log.utils;

import com.sad.dm.GenericData;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serialize and Deserialize different types of data to String and GenericData
 */
public class JsonUtils {

	/**
	 * For example the Integer 5 gives a JSON object with className java.lang.Integer and value
	 * "5"; a null object gives null, not a JSON string.
	 */
	public static String objectToJsonString(Object object) {
		if (object == null)
			return null;
		JSONObject jsonObject = new JSONObject();

		String className = object.getClass().getName();

		try {
			jsonObject.put("className", className);

			// GenericData is tested first, and Map before List, so an object matching more than
			// one goes down the first matching branch; anything else is written as text by
			// convertNonGenericDataObjectToJsonString.
			if (object instanceof GenericData)
				jsonObject.put("value", genericDataToJsonString(object));
			else if (object instanceof HashMap || object instanceof Map<?, ?>)
				jsonObject.put("value", mapToJsonString(object));
			else if (object instanceof List<?> || object instanceof ArrayList<?>)
				jsonObject.put("value", listToJsonString(object));
			else
				jsonObject.put("value", convertNonGenericDataObjectToJsonString( object));
			
		} catch (JSONException e) {
			// On a JSON error the object is still returned, holding whatever keys were put before
			// the failure.
			e.printStackTrace();
		}

		return jsonObject.toString();
	}

	/**
	 * Writes each attr entry under attr_<key> and, of the prop entries, only those whose value is
	 * GenericData under prop_<key>; each value is itself a wrapped string from objectToJsonString.
	 * Gives an empty string on a JSON error.
	 */
	private static String genericDataToJsonString(Object object) {
		JSONObject jsonObject = new JSONObject();
		GenericData data = ((GenericData) object);

		try {

			if (data.getAttr() != null) {
				for (String attrKey : data.getAttr().keySet()) {
					jsonObject.put(
							"attr_" + attrKey,
							objectToJsonString(data.getAttr().get(attrKey)));
				}
			}

			if (data.getProp() != null) {
				for (String propKey : data.getProp().keySet()) {
					if (data.getProp() != null
							&& data.getProp(propKey) instanceof GenericData) {
						jsonObject.put("prop_" + propKey,
								objectToJsonString(data.getProp(propKey)));
					}
				}
			}

			return jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * Each element becomes one wrapped string in the array, which is why jsonStringToList reads
	 * them back with getString. A non-List object makes the cast throw ClassCastException.
	 */
	public static String listToJsonString(Object object) {
		if (object == null)
			return null;

		JSONArray ja = new JSONArray();
		for (Object element : (List<?>) object) {
			ja.put(objectToJsonString(element));
		}
		return ja.toString();
	}

	/**
	 * Keys must be Strings or the cast throws. A null value is passed to put as null, which
	 * org.json treats as removing the key, so null entries are absent from the output.
	 */
	public static String mapToJsonString(Object object) {
		if (object == null)
			return null;
		JSONObject jsonObject = new JSONObject();
		for (Iterator<?> itr = ((Map<?, ?>) object).keySet().iterator(); itr
				.hasNext();) {
			String key = (String) itr.next();
			try {

				jsonObject
						.put(key,
								((Map<?, ?>) object).get(key) != null ? objectToJsonString(((Map<?, ?>) object)
										.get(key))
										: null);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return jsonObject.toString();

	}

	/**
	 * Returns null for null input or an array that does not parse, and the list built so far if a
	 * later element read throws; each element string is decoded again by jsonStringToObject.
	 */
	public static List jsonStringToList(String objectArrayString) {
		if (objectArrayString == null)
			return null;
		List objectList = null;

		try {
			JSONArray jsonArray = new JSONArray(objectArrayString);
			objectList = new ArrayList<Object>();
			for (int i = 0; i < jsonArray.length(); i++) {
				String jsonStringObject = jsonArray.getString(i);
				Object object = jsonStringToObject(jsonStringObject);
				objectList.add(object);

			}
			return objectList;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return objectList;
	}

	/**
	 * Each value is turned back into text with toString and decoded by jsonStringToObject, so
	 * nested wrapped values come back typed. On a JSON error the map holds the entries read so
	 * far; if the whole string fails to parse it is empty.
	 */
	public static Map jsonStringToMap(String mapString) {
		if (mapString == null)
			return null;
		Map<String, Object> objectMap = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(mapString);
			for (Iterator<String> keyItr = jsonObject.keys(); keyItr.hasNext();) {
				String key = keyItr.next();
				objectMap
						.put(key,
								jsonStringToObject(jsonObject.get(key)
										.toString()));
			}
			return objectMap;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return objectMap;
	}

	@SuppressWarnings({ "unchecked" })
	private static GenericData jsonStringToGenericData(String jsonString,
			String genericDataClassName) {

		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// The class needs an accessible no-argument constructor; if it is missing or the class
			// cannot be found, the cause is printed and null is returned.
			GenericData data = (GenericData) Class.forName(genericDataClassName)
					.newInstance();

			for (Iterator<String> keyItr = jsonObject.keys(); keyItr.hasNext();) {
				String key = keyItr.next();
				// Keys without the attr_ or prop_ prefix are skipped; the prefix is cut off, so
				// attr_name sets the attr called name.
				if (key.startsWith("attr_"))
					data.setAttr(key.substring("attr_".length()),
							jsonStringToObject((String) jsonObject.get(key)));
				if (key.startsWith("prop_"))
					data.setProp(key.substring("prop_".length()),
							jsonStringToObject((String) jsonObject.get(key)));
			}

			return data;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static Object jsonStringToObject(String jsonString) {
		if (jsonString == null || jsonString.isEmpty())
			return null;
		// Text that is not a JSON object, such as a plain log message, is returned unchanged.
		if (!jsonString.startsWith("{"))
			return jsonString;

		JSONObject jsonObject;
		Class<?> valueType;
		String className;
		try {
			jsonObject = new JSONObject(jsonString);
			// A JSON object without className is not one of this class's wrappers and is returned
			// as the original text.
			if (!jsonObject.has("className"))
				return jsonString;

			className = jsonObject.getString("className");

			// Loaded without running static initializers; the class only chooses which reader gets
			// the value.
			valueType = Class.forName(className, false,
					JsonUtils.class.getClassLoader());

			// GenericData is tested before the collection interfaces, matching the order used when
			// writing.
			if (GenericData.class.isAssignableFrom(valueType))
				return jsonStringToGenericData(
						(String) jsonObject.get("value"), className);
			else if (List.class.isAssignableFrom(valueType))
				return jsonStringToList((String) jsonObject.get("value"));
			else if (Map.class.isAssignableFrom(valueType))
				return jsonStringToMap((String) jsonObject.get("value"));
			else
				return convertJsonStringToSimpleObject(
						(String) jsonObject.get("value"), className);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			// After a JSON or class-loading error the null className makes this return jsonString
			// unchanged, so the caller gets the original text.
			return convertJsonStringToSimpleObject(jsonString, null);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		return jsonString;

	}

	/**
	 * All three date types share the pattern that convertJsonStringToSimpleObject parses, in the
	 * default locale and time zone; it holds whole seconds only, so milliseconds are not kept.
	 * Bytes are decoded with the platform charset, and other objects use toString.
	 */
	private static String convertNonGenericDataObjectToJsonString(Object object) {
		String value = object.toString();
		if (object instanceof Timestamp) {
			SimpleDateFormat parserSDF = new SimpleDateFormat(
					"EEE MMM d HH:mm:ss zzz yyyy");
			value = parserSDF.format(object);

		} else if (object instanceof Date) {
			SimpleDateFormat parserSDF = new SimpleDateFormat(
					"EEE MMM d HH:mm:ss zzz yyyy");
			value = parserSDF.format(object);

		} else if (object instanceof java.util.Date) {
			SimpleDateFormat parserSDF = new SimpleDateFormat(
					"EEE MMM d HH:mm:ss zzz yyyy");
			value = parserSDF.format(object);

		} else if (object instanceof byte[]) {
			value = new String((byte[]) object);

		}

		return value;
	}

	/**
	 * Converts only when the class name equals one of the listed types exactly; any other class,
	 * String included, leaves the text as it is. For example className java.lang.Long with text 42
	 * gives the Long 42.
	 */
	private static Object convertJsonStringToSimpleObject(String valueString,
			String className) throws JSONException, ClassNotFoundException {
		if (className == null)
			return valueString;

		Object value = valueString;

		if (value == null)
			return null;

		// Throws ClassNotFoundException if the class cannot be loaded, which the caller catches
		// and prints.
		Class valueClass = Class.forName(className, false,
				JsonUtils.class.getClassLoader());

		// now types are converted:

		if (valueClass == null)
			return value;

		if (!(value instanceof String))
			value = value.toString();

		if (valueClass.getName().equals(java.sql.Date.class.getName())) {

			SimpleDateFormat parserSDF = new SimpleDateFormat(
					"EEE MMM d HH:mm:ss zzz yyyy");
			// A date text that does not match the pattern prints the ParseException, and the text
			// is returned as a String.
			try {
				value = new java.sql.Date(parserSDF.parse(value.toString())
						.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		if (valueClass.getName().equals(java.sql.Timestamp.class.getName())) {

			SimpleDateFormat parserSDF = new SimpleDateFormat(
					"EEE MMM d HH:mm:ss zzz yyyy");
			try {
				value = new java.sql.Timestamp(parserSDF.parse(
						value.toString()).getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		if (valueClass.getName().equals(java.util.Date.class.getName())) {

			SimpleDateFormat parserSDF = new SimpleDateFormat(
					"EEE MMM d HH:mm:ss zzz yyyy");
			try {
				value = parserSDF.parse(value.toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}

		// A number that does not parse throws NumberFormatException out of this method and past
		// jsonStringToObject, which catches only JSON and class-loading errors.
		if (valueClass.getName().equals(BigDecimal.class.getName())) {
			value = new BigDecimal(value.toString());
		}

		if (valueClass.getName().equals(Integer.class.getName())) {
			value = Integer.valueOf(value.toString());
		}

		if (valueClass.getName().equals(Long.class.getName())) {
			value = Long.valueOf(value.toString());
		}

		if (valueClass.getName().equals(Double.class.getName())) {
			value = Double.valueOf(value.toString());
		}

		if (valueClass.getName().equals(Boolean.class.getName())) {
			value = Boolean.valueOf(value.toString());
		}

		// Reverses the platform-charset decoding done when writing.
		if (valueClass.getName().equals(byte[].class.getName())) {
			value = ((String) value).getBytes();
		}

		return value;
	}

	/**
	 * Unlike mapToJsonString, values are put as plain strings with no className wrapper; a
	 * non-String key or value throws ClassCastException.
	 */
	public static String stringMapToJsonString(Map object) {
		if (object == null)
			return null;
		JSONObject jsonObject = new JSONObject();
		for (Iterator<?> itr = ((Map<?, ?>) object).keySet().iterator(); itr
				.hasNext();) {
			String key = (String) itr.next();
			try {

				jsonObject.put(key, (String) object.get(key));

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return jsonObject.toString();

	}

}
