/*
 * Checks the FAQ, terms and privacy screens in each stored language. For "en", "ch" and "ma" in
 * turn, it stores the language and builds a fresh screen. It then compares chosen TextViews with
 * that language's strings, fails if any TextView in the tree is empty, and checks that the up
 * arrow finishes the screen.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvivo.youreward.SharedData.SharedClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextScreensTest {

    /**
     * Walks the whole tree and checks every TextView whether it is visible or not, so hidden
     * labels must be filled too.
     */
    private static void allSet(View view) {
        if (view instanceof TextView) {
            assertTrue(((TextView) view).getText().length() > 0);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            allSet(((ViewGroup) view).getChildAt(i));
        }
    }

    // every text view set; views and their strings for "en", "ch", "ma"
    private static void check(Class<? extends Activity> screen, int[] views, int[][] strings) {
        String[] languages = {"en", "ch", "ma"};
        // Row l of strings belongs to languages[l] and column v belongs to views[v]; e.g.
        // strings[1][0] is the ch string for views[0].
        for (int l = 0; l < 3; l++) {
            SharedClass.setLanguage(RuntimeEnvironment.getApplication(), languages[l]);
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            for (int v = 0; v < views.length; v++) {
                assertEquals(activity.getString(strings[l][v]), ProfileFragmentTest.text(activity, views[v]));
            }
            allSet(activity.findViewById(android.R.id.content));
            // clickMenuItem sends the up-arrow item to the activity's options-menu handling;
            // isFinishing then shows that the screen called finish.
            shadowOf(activity).clickMenuItem(android.R.id.home);
            assertTrue(activity.isFinishing());
        }
    }

    // FAQ, terms and privacy texts per stored language; up arrow finishes
    @Test
    public void textsInStoredLanguage() {
        // Starts the backend and the manifest's providers before any screen is built.
        TestApp.start();
        check(FaqActivity.class, new int[]{R.id.cash_app, R.id.fraud}, new int[][]{
                {R.string.what_is_youreward, R.string.fraudilentuse},
                {R.string.what_is_yourewardch, R.string.fraudilentusech},
                {R.string.what_is_yourewardma, R.string.fraudilentusema}});
        check(TermActivity.class, new int[]{R.id.txtJustMedia, R.id.txtChanges}, new int[][]{
                {R.string.media, R.string.data_changes_to_this_agreement},
                {R.string.media_ch, R.string.data_changes_to_this_agreement_ch},
                {R.string.media_ma, R.string.data_maanges_to_this_agreement_ma}});
        check(PrivacyActivity.class, new int[]{R.id.theseprivacy}, new int[][]{
                {R.string.privacy}, {R.string.privacy_china}, {R.string.privacy_malay}});
    }
}
