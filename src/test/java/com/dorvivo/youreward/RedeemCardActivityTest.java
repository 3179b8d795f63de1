/*
 * Tests RedeemCardActivity, which is opened with a card id and display name, lists that card's
 * redeem options from the database and submits a withdrawal when a row is tapped. The helpers open
 * a card, read a view inside a list row, and tap a row and then wait for a given toast, because
 * the submission result only arrives after the database answers. Prices and options come from the
 * Redeem data TestApp provides, and balances from the record newUser creates.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class RedeemCardActivityTest {

    /**
     * The id picks the Redeem node the screen reads, and the name is only displayed.
     */
    static RedeemCardActivity open(String id, String name) {
        Intent intent = new Intent().putExtra("id", id).putExtra("name", name);
        RedeemCardActivity card = Robolectric.buildActivity(RedeemCardActivity.class, intent).setup().get();
        TestApp.idle();
        return card;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this only
     * reaches rows visible after setup.
     */
    static TextView row(RedeemCardActivity card, int i, int view) {
        RecyclerView list = card.findViewById(R.id.recycler_menu_card);
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(view);
    }

    static void redeem(RedeemCardActivity card, int i, String toast) {
        ((RecyclerView) card.findViewById(R.id.recycler_menu_card)).findViewHolderForAdapterPosition(i).itemView.performClick();
        // Waits until that exact toast is the latest instead of idling once, since the result
        // comes back asynchronously.
        TestApp.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    // Card name and disclaimer, its list in RM; a row with enough coins is submitted (coins off, WithDraw set, the user id kept out of the log), else refused.
    @Test
    public void redeemCard() {
        FirebaseUser user = TestApp.newUser("1500");
        // A handler on the OkHttp logger collects whatever the HTTP client logs during the redeem,
        // so the test can check the uid never appears there.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(handler);
        RedeemCardActivity card = open("grab", "Grab");
        assertEquals("Grab", ((TextView) card.findViewById(R.id.text_name_card)).getText().toString());
        assertEquals(TestApp.value("Redeem/grab/disclaimer"), ((TextView) card.findViewById(R.id.Disclaimer_text)).getText().toString());
        assertEquals(3, ((RecyclerView) card.findViewById(R.id.recycler_menu_card)).getAdapter().getItemCount());
        // Row 0 shows its price as "RM 5" and its coin cost "500" in the name view.
        assertEquals("RM 5", row(card, 0, R.id.coins_redeem_card).getText().toString());
        assertEquals("500", row(card, 0, R.id.name_redeem_card).getText().toString());
        redeem(card, 0, "Request has been submitted");
        // 1500 minus the row's 500 leaves 1000, and this uid's WithDraw entry holds the 500 with
        // status Pending.
        assertEquals("1000", TestApp.value("Users/" + user.getUid() + "/coins"));
        assertEquals("500", TestApp.value("WithDraw/" + user.getUid() + "/Coins"));
        assertEquals("Pending", TestApp.value("WithDraw/" + user.getUid() + "/Status"));
        // The handler is removed and then flushed before reading, because StreamHandler buffers
        // its output.
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(handler);
        handler.flush();
        assertFalse(log.toString().contains(user.getUid()));
        // With 1000 left, row 2 is refused for lack of coins and the balance is unchanged.
        redeem(card, 2, "Not enough coins");
        assertEquals("1000", TestApp.value("Users/" + user.getUid() + "/coins"));
    }

    // The list of an earlier start stops following the database once the screen has stopped.
    @Test
    public void restartedListOnly() {
        TestApp.newUser("10");
        ActivityController<RedeemCardActivity> controller = Robolectric.buildActivity(RedeemCardActivity.class,
                new Intent().putExtra("id", "grab").putExtra("name", "Grab")).setup();
        TestApp.idle();
        // Keeps the adapter from the first start so it can be checked after the restart cycle
        // below.
        FirebaseRecyclerAdapter<?, ?> first = (FirebaseRecyclerAdapter<?, ?>) ((RecyclerView) controller.get().findViewById(R.id.recycler_menu_card)).getAdapter();
        controller.pause().stop().restart().resume();
        DatabaseReference coins = FirebaseDatabase.getInstance().getReference("Redeem/grab/list/1/coins");
        // The first adapter's item 0 is read between the two writes and must still hold 500, not
        // 501; the second write restores 500 so the current list's row can be checked against it.
        coins.setValue("501");
        TestApp.idle();
        String old = ((Reedem) first.getItem(0)).getCoins();
        coins.setValue("500");
        TestApp.idle();
        assertEquals("500", old);
        assertEquals("500", row(controller.get(), 0, R.id.name_redeem_card).getText().toString());
    }

    // Singapore cards show "S$ ", other currencies "$ ".
    @Test
    public void currencySigns() {
        TestApp.newUser("10");
        // The second card's currency is checked on row 1.
        assertEquals("S$ 5", row(open("starbucks", "Starbucks"), 0, R.id.coins_redeem_card).getText().toString());
        assertEquals("$ 10", row(open("amazon", "Amazon"), 1, R.id.coins_redeem_card).getText().toString());
    }
}
