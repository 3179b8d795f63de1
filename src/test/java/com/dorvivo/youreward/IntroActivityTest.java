/*
 * Checks IntroActivity's four slides through the argument bundles of its slide fragments, then
 * checks that Skip on the first slide and Done on the last both finish the activity. getPager and
 * getSlides give the test access to the activity's pager and slide list.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    // Four slides with their titles, texts, images and colours; Skip and Done finish the intro.
    @Test
    public void slidesSkipAndDone() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(4, intro.getPager().getAdapter().getCount());
        String[] titles = {"Claim Gift Card", "Complete Offers", "Hand Picked Offers", "Earn Coins"};
        int[] images = {R.drawable.intro_one, R.drawable.intro_two, R.drawable.intro_three, R.drawable.intro_four};
        String[] colours = {"#65c69d", "#666f78", "#666f78", "#353e47"};
        for (int i = 0; i < 4; i++) {
            Bundle args = intro.getSlides().get(i).getArguments();
            assertEquals(titles[i], args.getString("title"));
            // The description is only checked to be non-empty, not for its wording.
            assertFalse(args.getString("desc").isEmpty());
            assertEquals(images[i], args.getInt("drawable"));
            // The colours are compared as packed ints through Color.parseColor, so each hex string
            // must give exactly the slide's colour.
            assertEquals(Color.parseColor(colours[i]), args.getInt("bg_color"));
        }
        assertEquals("Claim Gift Card", ((TextView) intro.findViewById(com.github.paolorotolo.appintro.R.id.title)).getText().toString());
        intro.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        assertTrue(intro.isFinishing());

        // A new activity is built because the first one is already finishing after Skip.
        intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Moves to the last slide, index 3, and idles so the page change takes effect before Done
        // is clicked.
        intro.getPager().setCurrentItem(3);
        TestApp.idle();
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertTrue(intro.isFinishing());
    }
}
