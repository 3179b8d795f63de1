/*
 * Resolves the launcher activity from the package manager's launch intent, so the manifest decides
 * which screen starts. It builds that activity with the intent through create, start and resume,
 * drains the main looper, then prints every visible text of its content view depth-first.
 * TestApp.start runs first so the backend and the manifest's content providers are up before the
 * activity is built.
 */
package com.dorvivo.youreward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app (README): launches the manifest's launcher activity under Robolectric, with the
 * stand-ins and the backend stand-in running, and prints the texts of the screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestApp.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TestApp.idle();
        System.out.println("== " + launcher.getSimpleName());
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // Visibility is checked only on TextViews, so the children of a hidden ViewGroup are still
        // walked.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            // An empty TextView prints its hint in brackets, or [null] if it has no hint.
            System.out.println(text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
