/*
 * Tests JsonUtils. One test turns a map into JSON and back and compares the result with the input.
 * The map holds strings, numbers, a boolean, a BigDecimal, three date types, a list, a byte array
 * and nested GenericData. The other test checks that a string map gives a plain JSON object.
 */
package com.syvelio.log.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sad.dm.GenericData;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class JsonUtilsTest {

	@Test
	public void roundTripsEveryType() {
		// the date format keeps whole seconds
		long time = 1700000000000L;
		GenericData child = new GenericData();
		child.setAttr("name", "child");
		GenericData data = new GenericData();
		data.setAttr("id", 7L);
		data.setProp("child", child);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("string", "text");
		map.put("integer", 42);
		map.put("long", 42L);
		map.put("double", 4.5);
		map.put("boolean", true);
		map.put("decimal", new BigDecimal("12.34"));
		map.put("date", new Date(time));
		map.put("sqlDate", new java.sql.Date(time));
		map.put("timestamp", new Timestamp(time));
		map.put("list", Arrays.asList("a", 1));
		map.put("bytes", "abc".getBytes());
		map.put("data", data);

		Map<?, ?> back = (Map<?, ?>) JsonUtils.jsonStringToObject(JsonUtils.objectToJsonString(map));

		// The byte array and the GenericData are checked on their own and then taken out of both
		// maps. Arrays and GenericData have no value-based equals, so the map comparison would
		// fail on them.
		assertArrayEquals("abc".getBytes(), (byte[]) back.remove("bytes"));
		GenericData dataBack = (GenericData) back.remove("data");
		assertEquals(7L, dataBack.getAttr().get("id"));
		assertEquals("child", ((GenericData) dataBack.getProp("child")).getAttr().get("name"));
		map.remove("bytes");
		map.remove("data");
		// Map equality calls each value's equals key by key. So 42 must come back as an Integer
		// and 42L as a Long, 12.34 as a BigDecimal of scale 2, and the timestamp as a Timestamp.
		assertEquals(map, back);
	}

	@Test
	public void stringMapGivesAPlainJsonObject() {
		// The exact string is compared, so any added whitespace or change of quoting breaks this
		// test.
		assertEquals("{\"level\":\"INFO\"}", JsonUtils.stringMapToJsonString(Collections.singletonMap("level", "INFO")));
	}

}
