/*
 * Checks the wallet screen against WithDraw/<uid>. The entry is written before the screen is
 * built, changed while the screen is shown and changed again after it is destroyed. Each write is
 * followed by idling the main looper so database listeners run. A second user with no entry then
 * checks the empty state.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    // WithDraw/{uid} shows its Status and Coins and follows changes until the screen is gone; with no entry the card hides, the message shows.
    @Test
    public void withdrawStatus() {
        String uid = TestApp.newUser("10").getUid();
        DatabaseReference entry = FirebaseDatabase.getInstance().getReference("WithDraw/" + uid);
        // Coins is a string and Status starts at Pending, the same shape BackendServer's withdraw
        // handler writes.
        HashMap<String, Object> withdraw = new HashMap<>();
        withdraw.put("Coins", "500");
        withdraw.put("Status", "Pending");
        entry.setValue(withdraw);
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class).setup();
        WalletActivity wallet = controller.get();
        TestApp.idle();
        TextView status = wallet.findViewById(R.id.status_notification);
        assertEquals("Pending", status.getText().toString());
        assertEquals("500", ((TextView) wallet.findViewById(R.id.Coin_notification)).getText().toString());
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.notification_card_view).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.notification_msg).getVisibility());
        entry.child("Status").setValue("Approved");
        TestApp.idle();
        assertEquals("Approved", status.getText().toString());
        // Once the screen is destroyed, the next write must leave the old TextView at Approved.
        controller.pause().stop().destroy();
        entry.child("Status").setValue("Paid");
        TestApp.idle();
        assertEquals("Approved", status.getText().toString());

        // A new user replaces the signed-in one and has no WithDraw entry, so this screen takes
        // the empty branch.
        TestApp.newUser("10");
        wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TestApp.idle();
        assertEquals(View.GONE, wallet.findViewById(R.id.notification_card_view).getVisibility());
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.notification_msg).getVisibility());
    }
}
