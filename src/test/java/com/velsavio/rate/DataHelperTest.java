/*
 * Exercises DataHelper's static SharedPreferences helpers in one pass: map and string round trips,
 * the line printMap logs for each entry, the inputs that a save rejects without touching stored
 * values, and the failure while its static _context is null.
 */
package com.velsavio.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.simple.customactivity.CustomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {
	/** DataHelper takes the facilitator's activity when it loads, so the activity starts first; this is its only test. */
	@Test
	public void savesReadsAndPrintsMapsAndStrings() throws ReflectiveOperationException {
		Robolectric.buildActivity(CustomActivity.class).setup();
		Map<String, Integer> counts = new HashMap<String, Integer>();
		counts.put("level3", 2);
		counts.put("level4", 17);

		assertTrue(DataHelper.saveMapInSharedPreferences("rate_counts", counts));
		Map<String, Integer> read = DataHelper.readMapFromSharedPreferences("rate_counts");
		assertEquals(counts, read);
		DataHelper.printMap(read);
		// printMap logs "{key value} " per entry; HashMap order is not fixed, so the test matches
		// any line.
		assertTrue(ShadowLog.getLogsForTag("Rate DataHelper").stream().anyMatch(log -> log.msg.equals("{level4 17} ")));

		assertTrue(DataHelper.saveStringInSharedPreferences("rate_name", "Robin"));
		assertEquals("Robin", DataHelper.readStringFromSharedPreferences("rate_name"));

		// An empty map returns false and keeps the stored map.
		assertFalse(DataHelper.saveMapInSharedPreferences("rate_counts", new HashMap<String, Integer>()));
		assertEquals(counts, DataHelper.readMapFromSharedPreferences("rate_counts"));
		// An empty key is rejected, and reading it gives "".
		assertFalse(DataHelper.saveStringInSharedPreferences("", "Robin"));
		assertEquals("", DataHelper.readStringFromSharedPreferences(""));
		// An empty value is rejected, and "Robin" stays stored.
		assertFalse(DataHelper.saveStringInSharedPreferences("rate_name", ""));
		assertEquals("Robin", DataHelper.readStringFromSharedPreferences("rate_name"));
		// Reading a string key as a map gives an empty map.
		assertTrue(DataHelper.readMapFromSharedPreferences("rate_name").isEmpty());

		Field context = DataHelper.class.getDeclaredField("_context");
		context.setAccessible(true);
		Object activity = context.get(null);
		// With _context nulled, a save returns false; the field is static, so it is restored
		// afterwards.
		context.set(null, null);
		assertFalse(DataHelper.saveStringInSharedPreferences("rate_name", "Robin"));
		context.set(null, activity);
	}
}
