package com.dorvivo.youreward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {

    // J5: each spinner entry lists its cards ("Coins N", name); a tap opens RedeemCardActivity with id and name, from every list.
    @Test
    public void cardsByCountry() {
        TestApp.newUser(10);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestApp.idle();
        Spinner spinner = home.findViewById(R.id.spinner);
        RecyclerView list = home.findViewById(R.id.recycler_menu);
        assertEquals("Country", spinner.getSelectedItem());
        String[][] expected = {{"amazon", "googleplay", "grab", "starbucks", "steam"},
                {"googleplay", "grab"}, {"starbucks"}, {"amazon", "steam"}};
        for (int c = 0; c < 4; c++) {
            spinner.setSelection(c);
            TestApp.idle();
            assertEquals(expected[c].length, list.getAdapter().getItemCount());
            for (int i = 0; i < expected[c].length; i++) {
                list.scrollToPosition(i);
                TestApp.idle();
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                String name = (String) TestApp.value("Redeem/" + expected[c][i] + "/name");
                assertEquals(name, ((TextView) row.findViewById(R.id.name_redeem)).getText().toString());
                assertEquals("Coins " + TestApp.value("Redeem/" + expected[c][i] + "/coins"),
                        ((TextView) row.findViewById(R.id.coins_redeem)).getText().toString());
                row.performClick();
                Intent started = shadowOf(home).getNextStartedActivity();
                assertEquals(RedeemCardActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(expected[c][i], started.getStringExtra("id"));
                assertEquals(name, started.getStringExtra("name"));
            }
        }
    }
}
