/*
 * Tests RewadrAdActivity's five ad cards, each tied to one date field in the user record; a card
 * pays 10 coins once a day and writes today's date into its field. CARDS and DATES are parallel
 * arrays, so index i pairs a button with its date key. click() resets earlier toasts first, so
 * showedToast only sees what that one click produced.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RewadrAdActivityTest {

    static final int[] CARDS = {R.id.watch_ad_btn, R.id.watch_ad_btn_1, R.id.watch_ad_btn_2, R.id.watch_ad_btn_3, R.id.watch_ad_btn_4};
    static final String[] DATES = {"dateAdMob", "dateAdMob1", "dateAdMob2", "dateAdMob3", "dateAdMob4"};

    static void click(RewadrAdActivity ads, int card) {
        ShadowToast.reset();
        ads.findViewById(card).performClick();
        TestApp.idle();
    }

    // First visit writes empty dates; each card once a day gives 10 coins and today's date; an ad not ready yet is refused.
    @Test
    public void fiveCardsOnceADay() {
        String user = "Users/" + TestApp.newUser("10").getUid() + "/";
        RewadrAdActivity ads = Robolectric.buildActivity(RewadrAdActivity.class).setup().get();
        TestApp.idle();
        for (String date : DATES) {
            assertEquals("", TestApp.value(user + date));
        }
        // Uses the "MMM dd, yyyy" pattern in the default locale, which must match what the
        // activity writes.
        String today = new SimpleDateFormat("MMM dd, yyyy").format(new Date());
        for (int i = 0; i < 5; i++) {
            // For every card after the first, the first click finds no ad ready and leaves the
            // coins alone, and the second pays. Trace: card 0 pays to 20, card 1 refuses at 20
            // then pays to 30, and so on until card 4 reaches 60.
            if (i > 0) {
                click(ads, CARDS[i]);
                assertTrue(ShadowToast.showedToast("Please wait Ad is Not ready"));
                assertEquals(String.valueOf(10 + 10 * i), TestApp.value(user + "coins"));
            }
            click(ads, CARDS[i]);
            assertEquals(String.valueOf(20 + 10 * i), TestApp.value(user + "coins"));
            assertEquals(today, TestApp.value(user + DATES[i]));
        }
        for (int card : CARDS) {
            click(ads, card);
            assertTrue(ShadowToast.showedToast("you already earn your reward"));
        }
        // A second round on every card pays nothing, leaving 60.
        assertEquals("60", TestApp.value(user + "coins"));
    }

    // The coins come with the reward, not while the ad still plays.
    @Test
    public void coinsOnlyWhenRewarded() {
        String coins = "Users/" + TestApp.newUser("10").getUid() + "/coins";
        RewadrAdActivity ads = Robolectric.buildActivity(RewadrAdActivity.class).setup().get();
        TestApp.idle();
        // Reads the private field by its name "mRewardedVideoAd", so renaming it in the activity
        // breaks this test.
        RewardedVideoAd ad = ReflectionHelpers.getField(ads, "mRewardedVideoAd");
        ads.findViewById(CARDS[0]).performClick();
        // Steps the main looper one task at a time while the ad is still loaded, at most 10 tasks,
        // so the balance can be read while the ad plays.
        for (int i = 0; i < 10 && ad.isLoaded(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("10", TestApp.value(coins));
        TestApp.idle();
        // Only once the remaining tasks run does the reward add 10.
        assertEquals("20", TestApp.value(coins));
    }

    // A user with no coins node gets no cards.
    @Test
    public void noCoinsHidesCards() {
        TestApp.newUser(null);
        RewadrAdActivity ads = Robolectric.buildActivity(RewadrAdActivity.class).setup().get();
        TestApp.idle();
        for (int card : CARDS) {
            assertEquals(View.GONE, ads.findViewById(card).getVisibility());
        }
    }
}
