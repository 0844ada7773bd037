package com.lanbelio.instant.app.kama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.lanbelio.instant.app.kama.database.DataBaseHelper;
import com.lanbelio.instant.app.kama.database.DatabaseActivity;
import com.lanbelio.instant.app.kama.util.Constants;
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
		Constants.DB_PATH = tmp.newFolder() + "/";
		DataBaseHelper.getInstance(RuntimeEnvironment.getApplication()).copyDB();
	}

	private static void sql(String... statements) {
		for (String statement : statements)
			DatabaseActivity._instanceAppDB.execSQL(statement);
	}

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
		Files.write(new File(dir, "10.sql").toPath(), "INSERT INTO banner (name) \nVALUES ('b')~~".getBytes());
		Files.write(new File(dir, "9.sql").toPath(), "CREATE TABLE later (x)~~INSERT INTO banner (name) VALUES ('a')~~".getBytes());
		assertTrue(DatabaseActivity.uploadInitialData(dir.getPath(), RuntimeEnvironment.getApplication()));
		assertEquals("[a, b]", column("SELECT name FROM banner ORDER BY id").toString());
		assertEquals(0, dir.list().length);
	}

	@Test
	public void failingImportIsRolledBackWhole() throws Exception {
		File dir = tmp.newFolder();
		Files.write(new File(dir, "1.sql").toPath(), "INSERT INTO banner (name) VALUES ('a')~~INSERT INTO nowhere VALUES (1)~~".getBytes());
		assertFalse(DatabaseActivity.uploadInitialData(dir.getPath(), RuntimeEnvironment.getApplication()));
		assertEquals(0, column("SELECT name FROM banner").size());
	}

	@Test
	public void menuListMergesItemsAndMatricesByPosition() {
		sql("INSERT INTO item (id, hItemId, page_status, button_name) VALUES (2, 1, 2, 'Second'), (3, 1, 1, 'First'), (4, 9, 2, 'Elsewhere')",
				"INSERT INTO matrix (id, itemId, name, type, button_name) VALUES (2, 1, 'Events', 1, 'Matrix row'), (3, 1, 'Tie', 1, 'Tied matrix')",
				"INSERT INTO page_order (table_name, table_id, position) VALUES (1, 2, 3), (1, 3, 1), (2, 2, 2), (2, 3, 3), (1, 4, 0)");
		List<String> names = new ArrayList<String>();
		for (MenuItem item : DatabaseActivity.loadMenuList("1"))
			names.add(item.getName() + "/" + item.getType());
		assertEquals("[First/1, Matrix row/Matrix, Second/2, Tied matrix/Matrix]", names.toString());
	}
}
