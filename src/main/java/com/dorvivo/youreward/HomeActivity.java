/*
 * Hosts the home screen. One container swaps between WalletFragment, HistoryFragment and
 * NewProfileFragment, while the other buttons start separate activities. All eight buttons share
 * one onClick, which dispatches on the view id. WalletFragment is placed only on a fresh start,
 * because after recreation the fragment manager restores whatever was showing.
 */
package com.dorvivo.youreward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorvivo.youreward.Fragments.NewProfileFragment;
import com.dorvivo.youreward.Fragments.WalletFragment;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Shows the gift cards, the redeem history or the profile, one at a time, and leads to the other
 * screens.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Every id here needs a matching case in onClick, or clicking that button does nothing.
        int[] buttons = {R.id.nav_gift_cards, R.id.nav_history, R.id.nav_profile, R.id.home_earn_btn,
                R.id.home_withdraw_btn, R.id.home_settings_btn, R.id.home_password_btn, R.id.home_edit_profile_btn};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        // On recreation savedInstanceState is non-null and the restored fragment is kept. Adding
        // WalletFragment again here would replace the screen the user was on with the gift cards.
        if (savedInstanceState == null) {
            showFragment(new WalletFragment());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_gift_cards:
                showFragment(new WalletFragment());
                break;
            case R.id.nav_history:
                showFragment(new HistoryFragment());
                break;
            case R.id.nav_profile:
                showFragment(new NewProfileFragment());
                break;
            case R.id.home_earn_btn:
                startActivity(new Intent(this, RewadrAdActivity.class));
                break;
            case R.id.home_withdraw_btn:
                startActivity(new Intent(this, WalletActivity.class));
                break;
            case R.id.home_settings_btn:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.home_password_btn:
                startActivity(new Intent(this, ChangePassowrdActivity.class));
                break;
            case R.id.home_edit_profile_btn:
                // The signed-in user's email is passed under the key "emailH" for ProfileActivity
                // to read.
                Intent intent = new Intent(this, ProfileActivity.class);
                intent.putExtra("emailH", FirebaseAuth.getInstance().getCurrentUser().getEmail());
                startActivity(intent);
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment the container holds, so at most one of the three
        // screens is there at a time. No back stack entry is added, so Back leaves the activity
        // instead of returning to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
    }
}
