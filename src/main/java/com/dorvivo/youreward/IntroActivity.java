/*
 * Runs a four-slide onboarding sequence built on the AppIntro library. Each slide is made from a
 * title, a description, a drawable and a background color. A skip button is shown. Both Skip and
 * Done close this activity, which returns the user to the screen that launched it.
 */
package com.dorvivo.youreward;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class IntroActivity extends AppIntro {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides appear in the order they are added, so reordering these calls reorders the pages.
        addSlide(AppIntroFragment.newInstance("Claim Gift Card","Build up the coins, and then cash them in with one of the our many gift card option",R.drawable.intro_one, Color.parseColor("#65c69d")));
        addSlide(AppIntroFragment.newInstance("Complete Offers","Choose an offer, once you have fulfilled it YouReward will award you the coins",R.drawable.intro_two, Color.parseColor("#666f78")));
        addSlide(AppIntroFragment.newInstance("Hand Picked Offers","YouReward handpicks the best offers available, so you don't have to",R.drawable.intro_three, Color.parseColor("#666f78")));
        addSlide(AppIntroFragment.newInstance("Earn Coins","Earn coins by completing offer when you want and how you want..",R.drawable.intro_four, Color.parseColor("#353e47")));

        showSkipButton(true);



    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Calling finish after the superclass callback is what ends the intro on Skip, and Done
        // below does the same.
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        finish();
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }


}
