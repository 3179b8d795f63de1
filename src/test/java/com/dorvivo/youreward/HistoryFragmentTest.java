/*
 * Covers the redeem history screen. A redeem made through RedeemCardActivityTest's helpers must
 * appear as a row in HomeActivity's history tab, a request that fails must show an error message,
 * and RecyclerAdapter is checked on its own with a row parsed by Gson. The waits go through
 * TestApp.waitFor because the list arrives from a network request, not from the main looper alone.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvivo.youreward.Adapter.RecyclerAdapter;
import com.dorvivo.youreward.responses.ListResponses;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    /**
     * Returns the text of the TextView with the given id, searched inside a row or a whole screen.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // After a redeem the history lists it as red "Pending" with coins, date and product; the empty message is cleared.
    @Test
    public void historyAfterRedeem() {
        TestApp.newUser("1000");
        // One redeem request is submitted first, so the history below should hold exactly one row.
        RedeemCardActivityTest.redeem(RedeemCardActivityTest.open("grab", "Grab"), 0, "Request has been submitted");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.nav_history).performClick();
        TestApp.idle();
        RecyclerView list = home.findViewById(R.id.recyclerHistory);
        // The adapter is set only after the response arrives, so the test waits for it before
        // counting rows. The idle that follows lets the RecyclerView lay out, so a view holder
        // exists at position 0.
        TestApp.waitFor(() -> list.getAdapter() != null);
        TestApp.idle();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        TextView status = row.findViewById(R.id.name_redeem1);
        assertEquals("Pending", status.getText().toString());
        // A status that is not approved shows as "Pending" in red. The colours are compared as
        // resolved colour values.
        assertEquals(home.getColor(R.color.red), status.getCurrentTextColor());
        assertEquals("Coins: 500", text(row, R.id.coins_redeem1));
        // Only the shape of the date is checked (a four-digit year, month, day, then the time),
        // because the timestamp comes from when the request was made.
        assertTrue(text(row, R.id.date).matches("\\d{4}-\\d\\d-\\d\\d .*"));
        assertEquals("Grab", text(row, R.id.name));
        // The empty-list message is cleared once rows exist.
        assertEquals("", text(home.findViewById(android.R.id.content), R.id.txtList));
    }

    // An error page in place of the list says so, with no crash.
    @Test
    public void errorPage() throws Exception {
        TestApp.newUser("10");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.nav_history).performClick();
        TestApp.idle();
        TextView message = home.findViewById(R.id.txtList);
        // Waits until the first load has settled with the message empty, so the error text checked
        // below can only come from the request that follows.
        TestApp.waitFor(() -> message.getText().length() == 0);
        ((HistoryFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container)).doGetRequest("http://rewards.example/LitmusTest/api/missing.php");
        TestApp.waitFor(() -> "History could not be loaded".equals(message.getText().toString()));
    }

    // RecyclerAdapter shows status "1" as green "Approved".
    @Test
    public void approvedIsGreen() {
        Context app = RuntimeEnvironment.getApplication();
        // The JSON keys match the SerializedName values in ListResponses, so Gson fills every
        // field.
        List<ListResponses> items = new Gson().fromJson("[{\"status\":\"1\",\"coins_redeem\":\"700\",\"request_date\":\"2024-05-01\",\"product_name\":\"Starbucks\"}]",
                new TypeToken<List<ListResponses>>() {}.getType());
        RecyclerAdapter adapter = new RecyclerAdapter(app, items);
        // createViewHolder and bindViewHolder are called directly, with no layout pass, to test
        // the binding on its own. The RecyclerView serves only as the parent.
        RecyclerAdapter.MyHolder holder = adapter.createViewHolder(new RecyclerView(app), 0);
        adapter.bindViewHolder(holder, 0);
        TextView status = holder.itemView.findViewById(R.id.name_redeem1);
        assertEquals("Approved", status.getText().toString());
        assertEquals(app.getColor(R.color.green), status.getCurrentTextColor());
        assertEquals("Coins: 700", text(holder.itemView, R.id.coins_redeem1));
    }
}
