/*
 * Smoke run that starts the backend server, launches the app's launcher activity and dumps the
 * visible text of its view tree to standard output. start resolves the launcher class from the
 * package manager's launch intent and drives the activity through setup. It then drains the main
 * looper so posted work runs, and walks the decor view recursively with print.
 */
package com.tortelin.businesshelp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/**
 * The start: runs the app under Robolectric with the backend stand-in of stubs/server. Robolectric
 * creates the real App from the manifest; the launcher activity is the one the manifest names.
 * Nobody is signed in. Prints what the opened screen shows. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        BackendServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // Idling the main looper runs the work posted during setup before the screen is read;
        // without it, views filled by posts would print empty.
        ShadowLooper.idleMainLooper();
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView(), "  ");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent launch) {
        try {
            // A launch intent names its activity class in its component. A class that cannot be
            // loaded becomes an unchecked exception, so the run fails outright.
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : " (hint: " + text.getHint() + ")";
            // A TextView is printed only when it has text or a hint, so empty fields stay out of
            // the output.
            if (text.getText().length() > 0 || hint.length() > 0)
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text.getText() + hint);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children get the same indent as their parent, so the output is a flat list rather
            // than a nested tree.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
