/*
 * Checks the start from the launcher against a BackendServer. Two tests use the example data
 * folder: a splash with nothing saved leads to login, and the example broker reaches the main
 * tabs. The third answers login from a temporary folder with a refusal and checks the app stays
 * put. The login helper opens the login screen, fills it and clicks, and then Screens.next or
 * waitFor waits for the result. The server field is stopped after every test that set it.
 */
package com.dalbevex.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalbevex.broker.ui.activity.LoginActivity;
import com.dalbevex.broker.ui.activity.MainActivity;
import com.dalbevex.broker.ui.activity.SplashActivity;
import com.dalbevex.broker.util.Crypto;
import com.qualenia.broker.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/** The start from the launcher: splash, login screen, login, main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set inside each test; tearDown skips the stop when a test failed before setting it.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Only clicks; it does not wait for the reply, so callers wait through Screens.next or
     * waitFor.
     */
    private Activity login(String password) {
        Activity login = Screens.open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.edt_username)).setText(Start.ACCOUNT);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void splashWithNothingSavedLeadsToLogin() throws Exception {
        server = Screens.backend(new File("stubs/server/data"));
        // next waits for the screen the splash starts and opens it.
        Activity next = Screens.next(Screens.open(SplashActivity.class, new Intent()));
        assertTrue(next instanceof LoginActivity);
    }

    @Test
    public void exampleBrokerLogsInToTheMainTabs() throws Exception {
        server = Screens.backend(new File("stubs/server/data"));
        Activity main = Screens.next(login(Start.PASSWORD));
        assertTrue(main instanceof MainActivity);
        // The login is the first request the server got, and its password field carries the
        // digest, not the plain text.
        BackendServer.Request request = server.getRequests().get(0);
        assertEquals(Start.ACCOUNT, request.fields.get("Account"));
        assertEquals(Crypto.getMD5(Start.PASSWORD), request.fields.get("Password"));
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.rg_main_tab);
        // Three tabs, with home checked at start.
        assertEquals(3, tabs.getChildCount());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_tab_home)).isChecked());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() throws Exception {
        // Written before the server starts on the folder, so the first login already gets the
        // refusal.
        File reply = new File(folder.getRoot(), "Account/Login.json");
        reply.getParentFile().mkdirs();
        Files.write(reply.toPath(), "{\"StatusCode\":0,\"Title\":\"密码错误\",\"Content\":null,\"Extend\":null}"
                .getBytes(StandardCharsets.UTF_8));
        server = Screens.backend(folder.getRoot());
        final Activity login = login("wrong1");
        // The test takes the login button becoming enabled again as the sign that the attempt
        // ended.
        assertTrue(Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return login.findViewById(R.id.btn_login).isEnabled();
            }
        }));
        // The toast shows the server's Title unchanged.
        assertEquals("密码错误", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // No screen was started, so the app stays on the login screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
