/*
 * Drives HomeActivity's card list through its country spinner. The expected names and coins are
 * read back from Redeem/<id> with TestApp.value, so only each entry's ids are written into the
 * test. cardsByCountry checks the rows and their taps for all four entries.
 * hiddenListsStopListening renames one card while its lists are not shown and reads what each
 * adapter then holds.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {

    // Each spinner entry lists its cards ("Coins N", name); a tap opens RedeemCardActivity with id and name, from every list.
    @Test
    public void cardsByCountry() {
        TestApp.newUser(10);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestApp.idle();
        Spinner spinner = home.findViewById(R.id.spinner);
        RecyclerView list = home.findViewById(R.id.recycler_menu);
        assertEquals("Country", spinner.getSelectedItem());
        // Ids per spinner position in row order: entry 0 (Country) lists all five cards, then the
        // other entries list two, one and two.
        String[][] expected = {{"amazon", "googleplay", "grab", "starbucks", "steam"},
                {"googleplay", "grab"}, {"starbucks"}, {"amazon", "steam"}};
        for (int c = 0; c < 4; c++) {
            spinner.setSelection(c);
            TestApp.idle();
            assertEquals(expected[c].length, list.getAdapter().getItemCount());
            for (int i = 0; i < expected[c].length; i++) {
                // Scrolling and idling lay row i out, so findViewHolderForAdapterPosition finds a
                // holder for it.
                list.scrollToPosition(i);
                TestApp.idle();
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                String name = (String) TestApp.value("Redeem/" + expected[c][i] + "/name");
                assertEquals(name, ((TextView) row.findViewById(R.id.name_redeem)).getText().toString());
                // For example, a card whose coins are 500 must read Coins 500.
                assertEquals("Coins " + TestApp.value("Redeem/" + expected[c][i] + "/coins"),
                        ((TextView) row.findViewById(R.id.coins_redeem)).getText().toString());
                row.performClick();
                // getNextStartedActivity also takes the intent off the queue, so each tap is
                // checked against its own intent.
                Intent started = shadowOf(home).getNextStartedActivity();
                assertEquals(RedeemCardActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(expected[c][i], started.getStringExtra("id"));
                assertEquals(name, started.getStringExtra("name"));
            }
        }
    }

    // A list follows the database only while it is shown: not once another country is chosen, nor while the screen is stopped.
    @Test
    public void hiddenListsStopListening() {
        TestApp.newUser(10);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        TestApp.idle();
        RecyclerView list = controller.get().findViewById(R.id.recycler_menu);
        // Each adapter is kept before the spinner moves, since choosing a country puts a new
        // adapter on the same RecyclerView.
        FirebaseRecyclerAdapter<?, ?> all = (FirebaseRecyclerAdapter<?, ?>) list.getAdapter();
        ((Spinner) controller.get().findViewById(R.id.spinner)).setSelection(1);
        TestApp.idle();
        FirebaseRecyclerAdapter<?, ?> malaysia = (FirebaseRecyclerAdapter<?, ?>) list.getAdapter();
        controller.pause().stop();
        // grab is at index 2 of the all list and at index 1 of the list for spinner entry 1 (see
        // expected in cardsByCountry).
        DatabaseReference name = FirebaseDatabase.getInstance().getReference("Redeem/grab/name");
        name.setValue("Grab 2");
        TestApp.idle();
        String hidden = ((Reedem) all.getItem(2)).getName(), stopped = ((Reedem) malaysia.getItem(1)).getName();
        controller.restart().resume();
        TestApp.idle();
        String restarted = ((Reedem) malaysia.getItem(1)).getName();
        // The name is put back before the asserts, so a failing assert does not leave Grab 2
        // behind.
        name.setValue("Grab");
        TestApp.idle();
        assertEquals("Grab", hidden);
        assertEquals("Grab", stopped);
        assertEquals("Grab 2", restarted);
    }
}
