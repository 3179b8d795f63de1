/*
 * Checks HomeActivity's two kinds of buttons. The bottom buttons swap the fragment in
 * home_container, and the others start activities, whose target class is read from Robolectric's
 * record of started intents.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvivo.youreward.Fragments.NewProfileFragment;
import com.dorvivo.youreward.Fragments.WalletFragment;
import com.google.firebase.auth.FirebaseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Clicks the button, runs pending work so the fragment transaction is committed, and returns
     * the class of the fragment now in the container.
     */
    private static Class<?> shown(AppCompatActivity home, int button) {
        home.findViewById(button).performClick();
        TestApp.idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.home_container).getClass();
    }

    // Gift cards first; the bottom buttons switch between gift cards, history and profile.
    @Test
    public void switchesScreens() {
        TestApp.newUser(10);
        AppCompatActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestApp.idle();
        // WalletFragment is in place on a fresh start, before any click.
        assertEquals(WalletFragment.class, home.getSupportFragmentManager().findFragmentById(R.id.home_container).getClass());
        assertEquals(HistoryFragment.class, shown(home, R.id.nav_history));
        assertEquals(NewProfileFragment.class, shown(home, R.id.nav_profile));
        // Gift cards is clicked last to show that WalletFragment comes back after another screen
        // has replaced it.
        assertEquals(WalletFragment.class, shown(home, R.id.nav_gift_cards));
    }

    // The five buttons open earn, withdraw status, settings, change password and edit profile (with "emailH").
    @Test
    public void opensScreens() {
        FirebaseUser user = TestApp.newUser(10);
        AppCompatActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] buttons = {R.id.home_earn_btn, R.id.home_withdraw_btn, R.id.home_settings_btn, R.id.home_password_btn,
                R.id.home_edit_profile_btn};
        Class<?>[] screens = {RewadrAdActivity.class, WalletActivity.class, SettingsActivity.class,
                ChangePassowrdActivity.class, ProfileActivity.class};
        Intent intent = null;
        // Each click starts one activity, and getNextStartedActivity consumes that intent, so the
        // intent read after click i belongs to button i. The two arrays must stay in the same
        // order.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // After the loop, intent holds the last one, from the edit-profile button, which is the
        // only button that sets "emailH".
        assertEquals(user.getEmail(), intent.getStringExtra("emailH"));
    }
}
