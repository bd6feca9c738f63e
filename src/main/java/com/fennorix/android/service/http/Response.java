/*
 * Wraps one server reply as a parsed JSONObject kept beside its raw text, and turns parts of it
 * into plain Java maps, lists and strings so screens need no org.json types. createResponse is the
 * only way in; it throws JSONException on text that is not a JSON object, which
 * BaseResponseHandler turns into onFailure. Every getter reads the same root, and the map and list
 * getters build new collections on each call.
 */
package com.fennorix.android.service.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A reply of the app's server: {"resCode":"0","resMsg":"...","data":...}. resCode "0" is success;
 * any other code is a failure whose resMsg the screens show. A value asked for by key is looked up
 * in data first, then at the top level, so getListData("data") reads a list sent as data itself.
 */
public class Response {

	public static final String SUCCEED_CODE = "0";

	private final String json;
	private final JSONObject root;

	private Response(String json) throws JSONException {
		this.json = json;
		this.root = new JSONObject(json);
	}

	public static Response createResponse(String json) throws JSONException {
		return new Response(json);
	}

	/**
	 * optString gives "" when resCode is missing, so such a reply counts as a failure; a numeric 0
	 * also matches, because optString turns it into "0".
	 */
	public boolean isSucceed() {
		return SUCCEED_CODE.equals(getResCode());
	}

	public String getResCode() {
		return root.optString("resCode");
	}

	public String getResMsg() {
		return root.optString("resMsg");
	}

	public String getJson() {
		return json;
	}

	/**
	 * Only an object under data is converted; when data is missing, an array or a string, this
	 * returns an empty map, never null.
	 */
	public Map<String, Object> getData() {
		JSONObject data = root.optJSONObject("data");
		return data == null ? new HashMap<String, Object>() : toMap(data);
	}

	/**
	 * A missing or null key gives "", so callers can't tell absence from an empty value; a number
	 * or nested JSON comes back as its text, e.g. 12 as "12".
	 */
	public String getString(String key) {
		Object value = find(key);
		return value == null ? "" : value.toString();
	}

	public Map<String, Object> getMap(String key) {
		Object value = find(key);
		return value instanceof JSONObject ? toMap((JSONObject) value) : new HashMap<String, Object>();
	}

	/**
	 * A value that is not an array gives an empty list, and array entries that are not objects are
	 * skipped, so the row count can be smaller than the array length.
	 */
	public List<Map<String, String>> getListData(String key) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		Object value = find(key);
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (item == null) {
					continue;
				}
				Map<String, String> row = new HashMap<String, String>();
				for (Iterator<String> keys = item.keys(); keys.hasNext();) {
					String name = keys.next();
					// Each field is flattened to text, a nested object becoming its JSON text; a
					// JSON null stays a null entry, so row.get can return null even when the key
					// is present.
					row.put(name, item.isNull(name) ? null : item.opt(name).toString());
				}
				rows.add(row);
			}
		}
		return rows;
	}

	private Object find(String key) {
		JSONObject data = root.optJSONObject("data");
		// A key that is present in data but null there falls through to the top level, e.g. data
		// {"ids":null} with a top-level "ids":"7" gives "7".
		if (data != null && data.has(key) && !data.isNull(key)) {
			return data.opt(key);
		}
		return root.isNull(key) ? null : root.opt(key);
	}

	private static Map<String, Object> toMap(JSONObject object) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (Iterator<String> keys = object.keys(); keys.hasNext();) {
			String name = keys.next();
			map.put(name, toValue(object.opt(name)));
		}
		return map;
	}

	private static Object toValue(Object value) {
		if (value instanceof JSONObject) {
			return toMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(toValue(array.opt(i)));
			}
			return list;
		}
		// Leaves become strings, so numbers and booleans lose their type, e.g. true becomes
		// "true", while JSON null becomes a Java null.
		return value == null || value == JSONObject.NULL ? null : value.toString();
	}
}
