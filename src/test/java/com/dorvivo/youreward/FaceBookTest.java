/*
 * Starts the FaceBook activity under Robolectric and checks that its content view holds exactly
 * one child, a FrameLayout.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceBookTest {

    // The Facebook screen opens with its layout.
    @Test
    public void opensWithLayout() {
        Activity activity = Robolectric.buildActivity(FaceBook.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        // The classes are compared for equality, so the root must be exactly a FrameLayout; a
        // subclass of it would fail.
        assertEquals(FrameLayout.class, content.getChildAt(0).getClass());
    }
}
