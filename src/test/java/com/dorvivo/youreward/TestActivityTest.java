/*
 * Builds the screen class named test and clicks its test1 and test2 buttons. Robolectric's dialog
 * and toast shadows then check that each click shows a dialog, which the AppLovin and AdGate Media
 * classes here show as plain AlertDialogs.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    // test1 shows the interstitial and "working"; test2 shows the offer wall.
    @Test
    public void adButtons() {
        test screen = Robolectric.buildActivity(test.class).setup().get();
        TestApp.idle();
        screen.findViewById(R.id.test1).performClick();
        AlertDialog interstitial = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(interstitial.isShowing());
        assertEquals("working", ShadowToast.getTextOfLatestToast());
        interstitial.dismiss();
        screen.findViewById(R.id.test2).performClick();
        AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
        // A different dialog object proves that test2 opened its own dialog rather than the
        // interstitial still being the latest.
        assertNotSame(interstitial, wall);
        assertTrue(wall.isShowing());
    }
}
