/*
 * Walks the app's start the way a user would, against a BackendServer serving the example data
 * folder. It opens the splash screen and then follows each screen the app starts, through
 * Screens.next, until none follows within the wait limit. Each screen is printed and saved in
 * numbered order, and on the login screen it types the example account and password and presses
 * login. The server is stopped in finally, so a failed step does not leave it running.
 */
package com.dalbevex.broker;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dalbevex.broker.ui.activity.LoginActivity;
import com.dalbevex.broker.ui.activity.SplashActivity;
import com.qualenia.broker.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.BackendServer;

/**
 * The start: runs the launcher under Robolectric against the stand-in backend with its example
 * data, follows the screens the app opens, logs in as the example broker, and prints and saves each
 * screen (target/screens). Run it with: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Shared with Screens.logIn and StartTest, which log in as the same broker.
     */
    public static final String ACCOUNT = "13800000000";
    public static final String PASSWORD = "123456";

    @Test
    public void run() throws Exception {
        // Resolved against the working directory, so the run starts from the project root.
        BackendServer server = Screens.backend(new File("stubs/server/data"));
        try {
            Activity screen = Screens.open(SplashActivity.class, new Intent());
            Screens.show(screen, "01_splash");
            // Numbering goes on from the splash, so the next shot is 02_ followed by the class
            // name, for example 02_LoginActivity.
            int n = 2;
            // Ends when next returns null, that is, when no new screen starts within waitFor's
            // limit.
            while ((screen = Screens.next(screen)) != null) {
                Screens.show(screen, String.format("%02d_%s", n++, screen.getClass().getSimpleName()));
                if (screen instanceof LoginActivity) {
                    ((EditText) screen.findViewById(R.id.edt_username)).setText(ACCOUNT);
                    ((EditText) screen.findViewById(R.id.edt_pwd)).setText(PASSWORD);
                    // performClick runs the button's listener directly, without touch events.
                    screen.findViewById(R.id.btn_login).performClick();
                }
            }
        } finally {
            // Runs even when a step fails, so the server does not outlive the test.
            server.stop();
        }
    }
}
