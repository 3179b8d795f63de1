/*
 * Tests SettingsActivity: its texts and radio buttons follow the language stored through
 * SharedClass, and each language button stores its code and starts HomeActivity. Each card starts
 * either an app screen or a view intent for a social page. click() taps a view and returns the
 * intent it started, which Robolectric records without launching anything.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.dorvivo.youreward.SharedData.SharedClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static Intent click(SettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    // Texts in the stored language; each language choice is stored and reopens HomeActivity
    @Test
    public void languages() {
        TestApp.start();
        // Stored before the activity is built, so it picks the "ch" strings and checks the Chinese
        // button.
        SharedClass.setLanguage(RuntimeEnvironment.getApplication(), "ch");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(activity.getString(R.string.faqch), ProfileFragmentTest.text(activity, R.id.txtFaq));
        assertEquals(activity.getString(R.string.supportch), ProfileFragmentTest.text(activity, R.id.txtSupport));
        assertEquals(activity.getString(R.string.likeusonfbch), ProfileFragmentTest.text(activity, R.id.likeusonfb));
        assertTrue(((RadioButton) activity.findViewById(R.id.rbChinese)).isChecked());
        // buttons and codes pair by index: English stores "en", Malay "ma", Chinese "ch". Each
        // click must both store its code and start HomeActivity.
        int[] buttons = {R.id.rbEnglish, R.id.rbMalay, R.id.rbChinese};
        String[] codes = {"en", "ma", "ch"};
        for (int i = 0; i < 3; i++) {
            assertEquals(HomeActivity.class.getName(), click(activity, buttons[i]).getComponent().getClassName());
            assertEquals(codes[i], SharedClass.getLanguage(activity));
        }
    }

    // Cards open the text screens and the social pages
    @Test
    public void cards() {
        TestApp.start();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(FaqActivity.class.getName(), click(activity, R.id.settings_Faq).getComponent().getClassName());
        assertEquals(TermActivity.class.getName(), click(activity, R.id.settings_terms_services).getComponent().getClassName());
        assertEquals(PrivacyActivity.class.getName(), click(activity, R.id.settings_privacy_policy).getComponent().getClassName());
        // Each social card starts ACTION_VIEW with its page address as data; urls pairs with cards
        // by index.
        int[] cards = {R.id.settings_facebook_share, R.id.settings_instagram_share, R.id.settings_twitter_share};
        String[] urls = {"https://www.facebook.com/SampleAppPage/", "https://www.instagram.com/sampleapp01/", "https://twitter.com/sampleapp01"};
        for (int i = 0; i < 3; i++) {
            Intent view = click(activity, cards[i]);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
    }
}
