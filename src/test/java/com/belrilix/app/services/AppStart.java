/*
 * Starts the local backend, launches the launcher activity, and prints its component name and
 * every visible text. When a dialog is showing, its texts are printed too. Nothing is asserted,
 * and the server is closed at the end.
 */
package com.belrilix.app.services;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): backend stand-in up, launcher started, the screen printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost.startServer();
        Activity activity = AppHost.launch();
        System.out.println("screen: " + activity.getComponentName().flattenToShortString());
        System.out.println("texts: " + AppHost.screen(activity));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + AppHost.texts(dialog.getWindow().getDecorView()));
        }
        AppHost.server.close();
    }
}
