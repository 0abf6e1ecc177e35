/*
 * Checks BlockCallDatabase against a real SQLite file under Robolectric. One test opens a fresh
 * store and inserts a row that sets only some columns, so that every column it leaves out must
 * come back with its schema default. The other test writes a version-1 file by hand, then loads
 * the rules through ContactUtils so that the helper has to open and upgrade that file. Both tests
 * set the static instance to null before the store is opened, so getInstance builds a new helper
 * instead of reusing one from an earlier test.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.ConnectionConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.ContactUtils;

import java.io.File;
import java.util.ArrayList;

/** The block-call store on a real SQLite file: the schema onCreate builds, and the rows it keeps. */
@RunWith(RobolectricTestRunner.class)
public class BlockCallDatabaseTest {

    @Test
    public void storesARuleWithTheSchemaDefaults() {
        ContextWrapper context = RuntimeEnvironment.getApplication();
        // Without this reset, a helper left over from another test could hand back its already
        // open database, and onCreate would never run on this file.
        BlockCallDatabase.instance = null;
        SQLiteDatabase db = BlockCallDatabase.getInstance(context).getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("NAME", "Spam");
        values.put("PHONE_NUMBER", "0312345678");
        values.put("REJECT", 1);
        // Only NAME, PHONE_NUMBER and REJECT are given here, so the assertions below test the
        // DEFAULT clauses that onCreate declares for every other column.
        long id = db.insert("BLOCK_CALL", null, values);

        try (Cursor c = db.rawQuery("SELECT NAME, PHONE_NUMBER, DISALLOW, REJECT, SKIP_CALLLOG, SKIP_NOTIFICATION, METHOD, TYPE FROM BLOCK_CALL WHERE _id=?",
                new String[] {String.valueOf(id)})) {
            assertTrue(c.moveToFirst());
            assertEquals("Spam", c.getString(0));
            assertEquals("0312345678", c.getString(1));
            // DISALLOW, SKIP_CALLLOG, SKIP_NOTIFICATION, METHOD and TYPE were never put, so each 0
            // in these checks is a schema default; only REJECT reads back the 1 that was stored.
            assertEquals(0, c.getInt(2));
            assertEquals(1, c.getInt(3));
            assertEquals(0, c.getInt(4));
            assertEquals(0, c.getInt(5));
            assertEquals(0, c.getInt(6));
            assertEquals(0, c.getInt(7));
        }
        // The database has to exist as a real file named blockCall.db, because the upgrade test
        // below relies on that name to plant its old file.
        assertTrue(new File(db.getPath()).isFile());
        assertEquals("blockCall.db", new File(db.getPath()).getName());
    }

    @Test
    public void upgradesAVersionOneFileKeepingItsRules() {
        ContextWrapper context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("blockCall.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // This version-1 table has no METHOD or TYPE columns, so loading rules from it only works
        // if the upgrade adds them.
        old.execSQL("CREATE TABLE BLOCK_CALL(_id INTEGER PRIMARY KEY, NAME TEXT, PHONE_NUMBER TEXT, NO INTEGER DEFAULT _id, "
                + "DISALLOW INTEGER DEFAULT 0, REJECT INTEGER DEFAULT 0, SKIP_CALLLOG INTEGER DEFAULT 0, SKIP_NOTIFICATION INTEGER DEFAULT 0)");
        old.execSQL("INSERT INTO BLOCK_CALL(NAME, PHONE_NUMBER, REJECT) VALUES('Spam', '0312345678', 1)");
        // The file is stamped as version 1 and closed, so the next open sees an older version and
        // runs the upgrade path instead of onCreate.
        old.setVersion(1);
        old.close();
        BlockCallDatabase.instance = null;

        // This call opens the store indirectly, which exercises the same open path that the app
        // itself uses.
        ArrayList<ConnectionConfig> rules = ContactUtils.loadBlockCallList();

        // The rule inserted before the upgrade is still there with its name and number, so the
        // upgrade kept the existing rows.
        assertEquals(1, rules.size());
        assertEquals("Spam", rules.get(0).label);
        assertEquals("0312345678", rules.get(0).host);
        assertTrue(rules.get(0).enabled);
        assertEquals(0, rules.get(0).timeout);
    }
}
