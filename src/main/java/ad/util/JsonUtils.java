/*
 * Wraps a shared Gson for converting objects to and from JSON, returning "" or null instead of
 * throwing on the errors it catches. The shared Gson is created by the constructor, so getInstance
 * must run before any conversion. toJsonPretty builds its own pretty-printing Gson. toBean
 * converts between types by writing JSON and parsing it into the target class.
 */
package ad.util;

import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonUtils {

	public static JsonUtils instance;

	/**
	 * Static and replaced by every constructor call; null until the first instance exists.
	 */
	public static com.google.gson.Gson gson;

	public JsonUtils() {
		gson = new com.google.gson.Gson();
	}

	public static JsonUtils getInstance() {
		if (instance == null) {
			instance = new JsonUtils();
		}
		return instance;
	}

	public String toJson(final Object obj) {
		// null gives "" rather than Gson's "null".
		if (obj == null) {
			return "";
		}
		try {
			return gson.toJson(obj);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String toJsonPretty(final Object obj) {
		try {
			return new com.google.gson.GsonBuilder().setPrettyPrinting().create().toJson(obj);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Only syntax errors are caught; other exceptions reach the caller.
	 */
	public <T> T fromJson(final String json, final Class<T> cls) {
		try {
			return gson.fromJson(json, cls);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}

	public <T> T fromJsonType(final String json, final Type type) {
		try {
			return gson.fromJson(json, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A Map whose keys match the fields of clazz becomes a clazz instance; null if gson is unset.
	 */
	public <T> T toBean(Object data, Class<T> clazz) {
		try {
			return gson != null ? gson.fromJson(gson.toJson(data), clazz) : null;
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return null;
	}

}
