/*
 * Exercises DataAdapter's Redeem_Table methods against a real SQLite database under Robolectric,
 * covering insert, listing, lookup by status, both kinds of update, and delete.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.dorvivo.youreward.Adapter.DataAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataAdapterTest {

    /**
     * Scans every row from getAllTxt for the given id and returns columns 1 and 2 as
     * "status/coins", or null if no row matches; for example status "1" with coins "900" gives
     * "1/900". The test relies on the column order id, status, coins.
     */
    static String row(DataAdapter data, long id) {
        Cursor cursor = data.getAllTxt();
        while (cursor.moveToNext()) {
            if (cursor.getLong(0) == id) {
                return cursor.getString(1) + "/" + cursor.getString(2);
            }
        }
        return null;
    }

    // Redeem_Table rows inserted, listed newest first, found by status, updated and deleted.
    @Test
    public void redeemTable() {
        DataAdapter data = new DataAdapter(RuntimeEnvironment.getApplication()).openDB();
        long first = data.insertTxt("0", "500");
        long second = data.insertTxt("1", "700");
        Cursor all = data.getAllTxt();
        all.moveToFirst();
        // getAllTxt lists the newest rows first, so the second insert comes before the first.
        assertEquals(second, all.getLong(0));
        all.moveToNext();
        assertEquals(first, all.getLong(0));
        // Only the first row has status "0", so exactly one row is expected.
        Cursor pending = data.specTxt("0");
        assertTrue(pending.moveToFirst());
        assertEquals("500", pending.getString(2));
        assertFalse(pending.moveToNext());
        data.updateStatusANdCoin((int) first, "1", "900");
        assertEquals("1/900", row(data, first));
        // updateTitle changes only the status, so the coins stay "700".
        data.updateTitle((int) second, "2");
        assertEquals("2/700", row(data, second));
        assertTrue(data.delete((int) second));
        assertEquals(null, row(data, second));
        // Deleting the same id a second time returns false, because no row is left to remove.
        assertFalse(data.delete((int) second));
        data.closeDB();
    }
}
