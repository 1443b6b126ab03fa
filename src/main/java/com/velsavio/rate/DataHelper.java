/*
 * Persists a String-to-Integer map in SharedPreferences as a JSON string and reads it back. Each
 * value goes into a preferences file named after its key and is stored under that same key. The
 * context is taken from Velsavio.getActivity() once, when the class loads. While that context is
 * null, every read returns "" or an empty map and every save returns false.
 */
package com.velsavio.rate;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.velsavio.framework.Velsavio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataHelper {
	/**
	 * Evaluated once at class initialisation and never reassigned in this class.
	 */
	private static Context _context = Velsavio.getActivity();

	/**
	 * Only logs; the entries are read as String keys and Integer values for printing.
	 */
	static public void printMap(Map map) {
		Iterator<Map.Entry<String, Integer>> entries = map.entrySet().iterator();
		Map.Entry<String, Integer> entry;

		if (map.isEmpty()) {
			Log.d("Rate DataHelper", "Empty map :(");
		} else {
			Log.d("Rate DataHelper", "Printing map! ");
			while (entries.hasNext()) {
				entry = entries.next();
				Log.d("Rate DataHelper", "{" + entry.getKey() + " " + entry.getValue() + "} ");
			}
		}
	}

	public static Map<String, Integer> readMapFromSharedPreferences(String spKey) {
		Map<String, Integer> m = new HashMap<String, Integer>();

		String data = readStringFromSharedPreferences(spKey);

		// An empty string covers a missing context, an empty key and nothing stored, and each of
		// these yields an empty map.
		if (!data.equals("")) {
			JSONObject json;
			try {
				json = new JSONObject(data);
			} catch (JSONException e) {
				Log.d("Rate DataHelper", "Java:readMapDataFromArchiveName received a faulty map string! Returning empty map.");
				// Malformed JSON gives an empty map rather than a partial one.
				return m;
			}

			Iterator<String> keysItr = json.keys();
			while (keysItr.hasNext()) {
				String key = keysItr.next();
				Integer value = 0;
				try {
					// JSONObject parses whole numbers within int range as Integer, so {"level":3}
					// maps level to 3.
					value = (Integer) json.get(key);
				} catch (JSONException e) {
					Log.d("Rate DataHelper", "Java:readMapDataFromArchiveName received a faulty value!");
					e.printStackTrace();
				}

				// After a JSONException the key is still added, with the default 0.
				m.put(key, value);
			}
		} else {
			Log.d("Rate DataHelper", "Java:readMapDataFromArchiveName received an empty map");
		}


		return m;
	}

	public static String readStringFromSharedPreferences(String prefName) {
		String str = "";

		if (_context == null) {
			str = "";
			Log.d("Rate DataHelper", "Java:retrievePersistentSPString -> Context is not yet set! Please call setContext(Context) before using Rate!");
		} else {
			if (!prefName.equals("")) {
				// The file name and the key inside it are both prefName.
				SharedPreferences sp = _context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

				str = sp.getString(prefName, "");
				Log.d("Rate DataHelper", "Java:retrievePersistentSPString -> " + prefName + " stores: " + str);

			} else {
				str = "";
				Log.d("Rate DataHelper", "Java:retrievePersistentSPString received empty SharedPreference string filename");
			}
		}


		return str;
	}

	public static boolean saveMapInSharedPreferences(String prefName, Map<String, Integer> map) {
		boolean saved = false;

		//write the data as JSON string
		if (!map.isEmpty()) {
			// For example a map of a=1 and b=2 becomes {"a":1,"b":2}, which
			// readMapFromSharedPreferences parses back.
			JSONObject json = new JSONObject(map);
			saved = saveStringInSharedPreferences(prefName, json.toString());
		} else {
			// Nothing is written, so a previously saved map stays in place and false is returned.
			Log.d("Rate DataHelper", "Java:saveData -> received an empty map");
		}

		return saved;
	}

	/**
	 * Returns true only when commit() reports the write persisted. No context, empty key or empty
	 * value writes nothing.
	 */
	public static boolean saveStringInSharedPreferences(String spKey, String value) {
		boolean saved = false;

		if (_context == null) {
			Log.d("Rate DataHelper", "Java:saveStringListData -> Context is not yet set! Please call setContext(Context) before using Rate!");
		} else if (!spKey.equals("")) {
			if (!value.equals("")) {

				SharedPreferences.Editor ed = _context.getSharedPreferences(spKey, Context.MODE_PRIVATE).edit();
				ed.putString(spKey, value);
				// commit writes synchronously and reports whether the write reached storage.
				saved = ed.commit();

				if (saved) {
					Log.d("Rate DataHelper", "Java:saveStringListData -> PrefName:" + spKey + " Storing " + value);
				}
			} else {
				Log.d("Rate DataHelper", "Java:saveStringListData -> received an empty string");
			}
		} else {
			Log.d("Rate DataHelper", "Java:saveStringListData -> received empty SharedPreference filename ");
		}


		return saved;

	}
}
