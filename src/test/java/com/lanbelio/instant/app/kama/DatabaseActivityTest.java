/*
 * Checks DatabaseActivity's static queries against a fresh copy of the app database in a temporary
 * folder. Each test seeds rows with raw SQL through the shared DatabaseActivity._instanceAppDB
 * handle, then calls a query method. Results are read back either with column or as the ordered
 * names of the returned ContentMenuObject lists. The matrix helper builds one matrix whose entries
 * carry a name, date and position, which the list, day, distance and search queries all read.
 */
package com.lanbelio.instant.app.kama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.lanbelio.instant.app.kama.database.DataBaseHelper;
import com.lanbelio.instant.app.kama.database.DatabaseActivity;
import com.lanbelio.instant.app.kama.util.Constants;
import com.lanbelio.instant.app.kama.util.ContentMenuObject;
import com.lanbelio.instant.app.kama.util.MenuItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of DatabaseActivity that the menus and lists rest on, on an empty database. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseActivityTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void emptyDatabase() throws Exception {
		// DB_PATH is static and global, so pointing it at a new folder before copyDB gives each
		// test its own database file, and rows from one test never reach another.
		Constants.DB_PATH = tmp.newFolder() + "/";
		// The helpers below use DatabaseActivity._instanceAppDB directly, so this step must leave
		// that handle open on the new file.
		DataBaseHelper.getInstance(RuntimeEnvironment.getApplication()).copyDB();
	}

	/**
	 * Runs the statements in the given order on the shared handle and returns nothing.
	 */
	private static void sql(String... statements) {
		for (String statement : statements)
			DatabaseActivity._instanceAppDB.execSQL(statement);
	}

	/**
	 * Returns the first column of each row as text, in cursor order, and closes the cursor; a
	 * query with no rows gives an empty list.
	 */
	private List<String> column(String query) {
		List<String> values = new ArrayList<String>();
		Cursor cursor = DatabaseActivity._instanceAppDB.rawQuery(query, null);
		while (cursor.moveToNext())
			values.add(cursor.getString(0));
		cursor.close();
		return values;
	}

	@Test
	public void importRunsShorterFileNamesFirstAndSplitsOnTildes() throws Exception {
		File dir = tmp.newFolder();
		// As text, "10.sql" sorts before "9.sql", so only ordering by name length runs 9.sql
		// first. The newline inside this statement shows that statements are split on "~~" alone.
		Files.write(new File(dir, "10.sql").toPath(), "INSERT INTO banner (name) \nVALUES ('b')~~".getBytes());
		Files.write(new File(dir, "9.sql").toPath(), "CREATE TABLE later (x)~~INSERT INTO banner (name) VALUES ('a')~~".getBytes());
		assertTrue(DatabaseActivity.uploadInitialData(dir.getPath(), RuntimeEnvironment.getApplication()));
		// Ids grow in insertion order, so [a, b] proves that 9.sql, which inserts 'a', ran before
		// 10.sql.
		assertEquals("[a, b]", column("SELECT name FROM banner ORDER BY id").toString());
		// A successful import removes the files it ran.
		assertEquals(0, dir.list().length);
	}

	@Test
	public void failingImportIsRolledBackWhole() throws Exception {
		File dir = tmp.newFolder();
		// The second statement names a table that does not exist, so the file fails partway
		// through.
		Files.write(new File(dir, "1.sql").toPath(), "INSERT INTO banner (name) VALUES ('a')~~INSERT INTO nowhere VALUES (1)~~".getBytes());
		assertFalse(DatabaseActivity.uploadInitialData(dir.getPath(), RuntimeEnvironment.getApplication()));
		// The first insert of the failed file left no row, so the whole import is undone together.
		assertEquals(0, column("SELECT name FROM banner").size());
	}

	@Test
	public void menuListMergesItemsAndMatricesByPosition() {
		// Table 1 in page_order is item and table 2 is matrix. Parent 1 has positions 1 (item 3),
		// 2 (matrix 2) and a tie at 3 (item 2, matrix 3), and the tie puts the item first. Item 4
		// sits at position 0 but has parent 9, so it is left out.
		sql("INSERT INTO item (id, hItemId, page_status, button_name) VALUES (2, 1, 2, 'Second'), (3, 1, 1, 'First'), (4, 9, 2, 'Elsewhere')",
				"INSERT INTO matrix (id, itemId, name, type, button_name) VALUES (2, 1, 'Events', 1, 'Matrix row'), (3, 1, 'Tie', 1, 'Tied matrix')",
				"INSERT INTO page_order (table_name, table_id, position) VALUES (1, 2, 3), (1, 3, 1), (2, 2, 2), (2, 3, 3), (1, 4, 0)");
		List<String> names = new ArrayList<String>();
		for (MenuItem item : DatabaseActivity.loadMenuList("1"))
			names.add(item.getName() + "/" + item.getType());
		assertEquals("[First/1, Matrix row/Matrix, Second/2, Tied matrix/Matrix]", names.toString());
	}

	/** Matrix 1 with one filter value (id 1) on items 1 to n, each "name;date;lat;lon". */
	private static void matrix(String... contents) {
		// Item i+1 holds entry i. matrix_content links it to the single parameter by storing the
		// item id in its item_content column.
		sql("INSERT INTO matrix (id, itemId, name, type) VALUES (1, 1, 'M', 1)",
				"INSERT INTO matrix_param (id, matrix_id, field_name, p_type, position) VALUES (1, 1, 'P', 1, 1)");
		for (int i = 0; i < contents.length; i++) {
			String[] c = (contents[i] + ";").split(";");
			String id = String.valueOf(i + 1);
			DatabaseActivity._instanceAppDB.execSQL("INSERT INTO item (id, hItemId, page_status, button_name, button_intro) VALUES (?, 0, 2, ?, '')", new Object[] { id, c[0] });
			// Latitude and longitude are bound as numbers; "0;0" marks an entry placed at 0,0.
			DatabaseActivity._instanceAppDB.execSQL("INSERT INTO item_content (item_id, content, calender_date, map_lat, map_long) VALUES (?, ?, ?, ?, ?)",
					new Object[] { id, c[0], c[1], Double.valueOf(c[2]), Double.valueOf(c[3]) });
			DatabaseActivity._instanceAppDB.execSQL("INSERT INTO matrix_content (matrix_id, matrix_param_id, item_content) VALUES (1, 1, ?)", new Object[] { id });
		}
	}

	/**
	 * Uses the same yyyy-MM-dd form as calender_date and counts from the run date, so the date
	 * tests hold whenever they run.
	 */
	private static String day(int fromToday) {
		java.util.Calendar day = java.util.Calendar.getInstance();
		day.add(java.util.Calendar.DATE, fromToday);
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	/**
	 * Keeps list order, so assertions check the order as well as the members.
	 */
	private static String names(List<ContentMenuObject> list) {
		List<String> names = new ArrayList<String>();
		for (ContentMenuObject c : list)
			names.add(c.getName());
		return names.toString();
	}

	@Test
	public void datedListsDropPastDaysAndComeInDateOrder() {
		// Of Later (+30 days), Gone (-1), Today (0), Soon (+1) and Undated, only Soon and Later
		// survive, in date order. So past days, today and blank dates are all dropped.
		matrix("Later;" + day(30) + ";0;0", "Gone;" + day(-1) + ";0;0", "Today;" + day(0) + ";0;0", "Soon;" + day(1) + ";0;0", "Undated;;0;0");
		assertEquals("[Soon, Later]", names(DatabaseActivity.getFullContent("1", null, null, 2)));
		// All three list queries are held to the same result.
		assertEquals("[Soon, Later]", names(DatabaseActivity.getContentFromAll("1", 2, null, null)));
		assertEquals("[Soon, Later]", names(DatabaseActivity.getContent("1", 4, null, 0, "1", null, null)));
	}

	@Test
	public void dayPickKeepsThatDayOnly() throws Exception {
		matrix("A;2030-01-20;0;0", "B;2030-01-21;0;0", "C;2030-01-20;0;0");
		long day = new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2030-1-20").getTime();
		// A and C share the picked date and keep id order. B, one day later, is excluded by both
		// overloads.
		assertEquals("[A, C]", names(DatabaseActivity.getContentForDay("1", day, 1, "1")));
		assertEquals("[A, C]", names(DatabaseActivity.getContentForDay("1", "1", day, 0, 0, "1")));
	}

	@Test
	public void nearestSortsByDistanceAsANumber() {
		// From 7.0, 80.0, Far is about 10.5 km away and Near about 2.3 km. A text sort would put
		// "10.5" before "2.3". Nowhere, at 0,0, is left out of all three results.
		matrix("Far;;7.0946;80.0", "Near;;7.0207;80.0", "Nowhere;;0;0");
		assertEquals("[Near, Far]", names(DatabaseActivity.getContent("1", 2, null, 1, "1", 7.0, 80.0)));
		assertEquals("[Near, Far]", names(DatabaseActivity.getContent("1", "1", 2, null, 1, 0, "1", 7.0, 80.0)));
		assertEquals("[Near, Far]", names(DatabaseActivity.getFullContent("1", 7.0, 80.0, 1)));
	}

	@Test
	public void searchNeedsEveryWordShortWordsAFilterAndFindsNothingForBlankWords() {
		matrix("Jazz;;0;0", "Blues;;0;0");
		// No item contains both words, so every word of the search must match.
		assertEquals("[]", names(DatabaseActivity.getContent("1", 3, "jazz blues", 0, "1", null, null)));
		assertEquals("[Jazz]", names(DatabaseActivity.getContent("1", "1", 3, "jaz", 0, 0, "1", null, null)));
		// The two-letter word "ja" finds nothing when the fifth argument is 0, but the next line
		// finds Jazz with 1. The three-letter "jaz" matches regardless of case.
		assertEquals("[]", names(DatabaseActivity.getContent("1", "1", 3, "ja", 0, 0, "1", null, null)));
		assertEquals("[Jazz]", names(DatabaseActivity.getContent("1", "1", 3, "ja", 1, 0, "1", null, null)));
		// A search of only spaces, or an empty one, finds nothing in either overload, whatever the
		// flag.
		assertEquals("[]", names(DatabaseActivity.getContent("1", "1", 3, "   ", 0, 0, "1", null, null)));
		assertEquals("[]", names(DatabaseActivity.getContent("1", "1", 3, "", 1, 0, "1", null, null)));
		assertEquals("[]", names(DatabaseActivity.getContent("1", 3, "", 1, "1", null, null)));
		assertEquals("[]", names(DatabaseActivity.getContent("1", 3, " ", 0, "1", null, null)));
	}
}
