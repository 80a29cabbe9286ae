/*
 * Runs the app from its launcher intent and lets Host follow each activity that gets started. It
 * then prints the view tree of the front activity, and of any dialog that is showing, one line per
 * view with its id, text and visibility. main runs this one test through JUnitCore, prints any
 * failure traces and exits with 0 on success or 1 on failure.
 */
package com.bralerix.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher icon would, under Robolectric, and prints the screen in front:
 * mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Each started activity gets 8 seconds of looper time, which is longer than the splash
        // timeout, before the next start is followed.
        Activity front = new Host().follow(Host.launcherIntent(), 8000);
        System.out.println("In front: " + front.getClass().getName());
        print(front.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String[] visibility = {"visible", "invisible", "gone"};
        // getVisibility returns 0, 4 or 8, so dividing by 4 gives the index 0, 1 or 2 into the
        // names.
        System.out.println(indent + view.getClass().getSimpleName() + id(view) + text + " "
                + visibility[view.getVisibility() / 4]);
        // Children of a gone group are skipped, since none of them is drawn.
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String id(View view) {
        try {
            // An id with no resource entry makes getResourceEntryName throw, and the raw number is
            // printed instead.
            return view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return " #" + view.getId();
        }
    }
}
