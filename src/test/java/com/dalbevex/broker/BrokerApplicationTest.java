/*
 * Checks the login flow against a BackendServer that answers from JSON files in a temporary
 * folder, which each test fills through reply before it acts. BrokerApplication.login sends the
 * request on another thread, and the outcome comes back as an ACTION_LOGIN broadcast. The receiver
 * collects each broadcast's extras in logins, in arrival order, and awaitLogin waits until the nth
 * one arrives. The tests then compare the broadcast, BrokerApplication's static state, the saved
 * BrokerConfig and the requests the server recorded. setUp resets the static logout flag and
 * registers the receiver; tearDown unregisters it and stops the server.
 */
package com.dalbevex.broker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalbevex.api.ApiBaseReturn;
import com.dalbevex.api.ApiInputParams;
import com.dalbevex.api.OpenApi;
import com.dalbevex.broker.api.ApiResponseBase;
import com.dalbevex.broker.broadcast.BrokerBroadcast;
import com.dalbevex.broker.config.BrokerConfig;
import com.dalbevex.broker.util.Crypto;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;

/** Login through the stand-in backend: the broadcast every login screen waits for, the saved credentials, the relogin. */
@RunWith(RobolectricTestRunner.class)
public class BrokerApplicationTest {

    /**
     * Holds escaped quotes, so placed between quotes in reply's JSON it becomes the string value
     * of Extend, a broker object serialised as text.
     */
    private static final String BROKER = "{\\\"BrokerId\\\":\\\"b1001\\\",\\\"CompanyId\\\":\\\"1005\\\",\\\"Account\\\":\\\"13800000000\\\",\\\"Name\\\":\\\"张三\\\"}";
    /**
     * Login takes this digest as the password, and the tests expect the same string in the request
     * and in BrokerConfig.
     */
    private static final String MD5 = Crypto.getMD5("123456");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BackendServer server;
    /**
     * Extras of every login broadcast since setUp, in arrival order; awaitLogin counts and indexes
     * this list.
     */
    private final List<Bundle> logins = new ArrayList<Bundle>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            logins.add(intent.getExtras());
        }
    };

    @Before
    public void setUp() throws Exception {
        // The flag is static, so it is reset before each test to keep one test's value from
        // carrying into the next.
        BrokerApplication.IsDoLogout = false;
        // Each test gets an empty folder, so the server answers only what that test wrote with
        // reply.
        server = Screens.backend(folder.getRoot());
        // Registered before any login so the first broadcast cannot arrive unheard.
        BrokerBroadcast.registBroadcastReceiver(BrokerBroadcast.ACTION_LOGIN, receiver);
    }

    @After
    public void tearDown() {
        BrokerBroadcast.unregistBroadcastReceiver(receiver);
        server.stop();
    }

    /**
     * Writes <root>/<path>.json; for example reply("Account/Login", 0, "x", null) gives
     * {"StatusCode":0,"Title":"x","Content":null,"Extend":null}. The title and extend go in
     * unescaped.
     */
    private void reply(String path, int status, String title, String extend) throws Exception {
        File file = new File(folder.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        String json = "{\"StatusCode\":" + status + ",\"Title\":\"" + title + "\",\"Content\":null,\"Extend\":"
                + (extend == null ? "null" : "\"" + extend + "\"") + "}";
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private int loginRequests() {
        int n = 0;
        for (BackendServer.Request r : server.getRequests()) {
            // Matches by suffix, so any prefix before the action path still counts.
            if (r.path.endsWith("/Account/Login")) n++;
        }
        return n;
    }

    /**
     * Waits up to Screens.waitFor's limit, then demands exactly count broadcasts, so a missing or
     * extra one fails; returns the extras of the count-th one.
     */
    private Bundle awaitLogin(final int count) {
        Screens.waitFor(new Screens.Condition() {
            public boolean met() {
                return logins.size() >= count;
            }
        });
        assertEquals(count, logins.size());
        return logins.get(count - 1);
    }

    @Test
    public void goodLoginStoresBrokerAndBroadcastsSuccess() throws Exception {
        reply("Account/Login", 1, "登录成功", BROKER);

        // Login returns at once; its outcome is known only through the broadcast that awaitLogin
        // waits for.
        assertTrue(BrokerApplication.login("1005", "13800000000", MD5, false));
        Bundle result = awaitLogin(1);

        assertTrue(result.getBoolean(BrokerBroadcast.BUNDLE_SUCCESS));
        assertFalse(result.getBoolean(BrokerBroadcast.BUNDLE_AUTO));
        assertTrue(BrokerApplication.isLogined());
        assertEquals("b1001", BrokerApplication.currBroker.getBrokerId());
        BrokerConfig config = BrokerConfig.getInstance();
        assertEquals("1005", config.getLastCompany().getId());
        assertEquals("13800000000", config.getLastBroker().getAccount());
        assertEquals(MD5, config.getPassword());
        // The login is the first request, since nothing else was sent before it.
        BackendServer.Request request = server.getRequests().get(0);
        assertEquals("13800000000", request.fields.get("Account"));
        assertEquals(MD5, request.fields.get("Password"));
    }

    @Test
    public void refusedLoginBroadcastsFailureWithServerMessage() throws Exception {
        reply("Account/Login", 0, "账号或密码错误", null);

        BrokerApplication.login("1005", "13800000000", MD5, false);
        Bundle result = awaitLogin(1);

        assertFalse(result.getBoolean(BrokerBroadcast.BUNDLE_SUCCESS));
        assertEquals("账号或密码错误", result.getString(BrokerBroadcast.BUNDLE_MESSAGE));
        assertNull(BrokerApplication.currBroker);
        // With an empty password, login returns false.
        assertFalse(BrokerApplication.login("1005", "13800000000", "", false));
    }

    @Test
    public void notLoggedInReplyRelogsInOnceWithSavedCredentials() throws Exception {
        reply("Account/Login", 1, "登录成功", BROKER);
        BrokerApplication.login("1005", "13800000000", MD5, false);
        awaitLogin(1);
        // Written after the first login succeeded, so only broker-info calls get the not-logged-in
        // status; the Account/Login reply still answers success for the relogin.
        reply("Home/GetBrokerInfo", ApiBaseReturn.SC_NOT_LOGIN, "未登录", null);

        // A one-element array, so the anonymous callback can write a result the test thread reads.
        final boolean[] answered = new boolean[1];
        OpenApi.getBrokerInfo(new ApiInputParams("Id", "b1001"), new ApiResponseBase(false) {
            @Override
            public void onResponse(boolean completed, ApiBaseReturn abr) {
                // The caller still gets the not-logged-in reply itself; the relogin happens beside
                // it.
                answered[0] = abr != null && abr.getStatusCode() == ApiBaseReturn.SC_NOT_LOGIN;
            }
        });
        Bundle relogin = awaitLogin(2);

        assertTrue(answered[0]);
        assertTrue(relogin.getBoolean(BrokerBroadcast.BUNDLE_SUCCESS));
        // BUNDLE_AUTO tells this relogin apart from the login the user started, whose broadcast
        // had it false.
        assertTrue(relogin.getBoolean(BrokerBroadcast.BUNDLE_AUTO));
        // Exactly two login requests: the user's and one relogin, not a retry loop.
        assertEquals(2, loginRequests());
        List<BackendServer.Request> requests = server.getRequests();
        // The loop leaves the last login request in last, which is the relogin.
        BackendServer.Request last = null;
        for (BackendServer.Request r : requests) {
            if (r.path.endsWith("/Account/Login")) last = r;
        }
        assertEquals("1005", last.fields.get("CompanyId"));
        assertEquals("13800000000", last.fields.get("Account"));
        assertEquals(MD5, last.fields.get("Password"));
    }
}
