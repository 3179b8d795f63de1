package com.dorvivo.youreward;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedeemCardActivityTest {

    static RedeemCardActivity open(String id, String name) {
        Intent intent = new Intent().putExtra("id", id).putExtra("name", name);
        RedeemCardActivity card = Robolectric.buildActivity(RedeemCardActivity.class, intent).setup().get();
        TestApp.idle();
        return card;
    }

    static TextView row(RedeemCardActivity card, int i, int view) {
        RecyclerView list = card.findViewById(R.id.recycler_menu_card);
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(view);
    }

    static void redeem(RedeemCardActivity card, int i, String toast) {
        ((RecyclerView) card.findViewById(R.id.recycler_menu_card)).findViewHolderForAdapterPosition(i).itemView.performClick();
        TestApp.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    // J6: card name and disclaimer, its list in RM; a row with enough coins is submitted (coins off, WithDraw set), else refused.
    @Test
    public void redeemCard() {
        FirebaseUser user = TestApp.newUser("1500");
        RedeemCardActivity card = open("grab", "Grab");
        assertEquals("Grab", ((TextView) card.findViewById(R.id.text_name_card)).getText().toString());
        assertEquals(TestApp.value("Redeem/grab/disclaimer"), ((TextView) card.findViewById(R.id.Disclaimer_text)).getText().toString());
        assertEquals(3, ((RecyclerView) card.findViewById(R.id.recycler_menu_card)).getAdapter().getItemCount());
        assertEquals("RM 5", row(card, 0, R.id.coins_redeem_card).getText().toString());
        assertEquals("500", row(card, 0, R.id.name_redeem_card).getText().toString());
        redeem(card, 0, "Request has been submitted");
        assertEquals("1000", TestApp.value("Users/" + user.getUid() + "/coins"));
        assertEquals("500", TestApp.value("WithDraw/" + user.getUid() + "/Coins"));
        assertEquals("Pending", TestApp.value("WithDraw/" + user.getUid() + "/Status"));
        redeem(card, 2, "Not enough coins");
        assertEquals("1000", TestApp.value("Users/" + user.getUid() + "/coins"));
    }

    // J6: Singapore cards show "S$ ", other currencies "$ ".
    @Test
    public void currencySigns() {
        TestApp.newUser("10");
        assertEquals("S$ 5", row(open("starbucks", "Starbucks"), 0, R.id.coins_redeem_card).getText().toString());
        assertEquals("$ 10", row(open("amazon", "Amazon"), 1, R.id.coins_redeem_card).getText().toString());
    }
}
