/*
 * Drives OpenApi calls through ApiRequest to a local BackendServer and checks both the callbacks
 * the app sees and the requests the server logged. Each test writes its replies as files under a
 * fresh data folder, so no test sees another's data. Answers arrive asynchronously, so Calls
 * records every callback and await blocks until enough have come. setUp and tearDown reset the
 * session cookies, server URLs and proxy properties that the tests change.
 */
package com.dalbevex.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalbevex.api.bean.SyDemandList;
import com.dalbevex.broker.Screens;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.BackendServer;

/** OpenApi through ApiRequest and the stand-in volley to the stand-in backend, each test on its own data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenApiTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File data;
    private BackendServer server;
    /**
     * Read when the test object is built, before setUp changes them, so tearDown can put back the
     * URLs other tests expect.
     */
    private final String[] servers = {ApiUrl.getBASE_SERVER_URL(), ApiUrl.getFILE_DOWNLOAD_SERVER_URL(),
            ApiUrl.getFILE_UPLOAD_SERVER_URL(), ApiUrl.getBASE_AdminApp_SERVER_URL()};

    /** The answers the app reads: callbacks in order of delivery. */
    private static class Calls implements IApiCallback {
        final List<ApiStatus> status = new ArrayList<ApiStatus>();
        final List<ApiBaseReturn> ret = new ArrayList<ApiBaseReturn>();

        @Override
        public void onApiResult(ApiStatus s, ApiBaseReturn r) {
            status.add(s);
            ret.add(r);
        }

        /**
         * Waits through Screens.waitFor until at least n answers have arrived and fails the test
         * if the wait does not succeed.
         */
        Calls await(final int n) {
            assertTrue(Screens.waitFor(new Screens.Condition() {
                @Override
                public boolean met() {
                    return ret.size() >= n;
                }
            }));
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data");
        server = Screens.backend(data);
        // Clears cookies kept from an earlier test so every test starts without a session.
        ApiRequest.cookies = null;
        OpenApi.init(RuntimeEnvironment.getApplication());
        OpenApi.setServerUrl("http://erp-api.house-platform.example", "http://img.house-platform.example",
                "http://upload.house-platform.example", "http://erp2-api.house-platform.example");
    }

    @After
    public void tearDown() {
        server.stop();
        // Drops the proxy settings, including the port that noServerGivesStatusMinusOne points at
        // a closed socket.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        OpenApi.setServerUrl(servers[0], servers[1], servers[2], servers[3]);
    }

    /**
     * Writes one reply file under the data folder, creating its folders. As the tests use them, a
     * .json file gives the body, a .status file the HTTP status and a .cookie file a cookie to
     * set.
     */
    private void reply(String path, String text) throws IOException {
        File f = new File(data, path);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    private static String ok(String extend) {
        // Wraps extend in a success envelope as a JSON string: ok("{\"Cp\":1}") puts "{\"Cp\":1}"
        // with its quotes escaped into Extend. Only quotes are escaped, so extend must not hold
        // backslashes; null gives a JSON null.
        return "{\"StatusCode\":1,\"Title\":\"成功\",\"Content\":\"\",\"Extend\":" + (extend == null ? "null" : "\"" + extend.replace("\"", "\\\"") + "\"") + "}";
    }

    private BackendServer.Request last() {
        List<BackendServer.Request> requests = server.getRequests();
        // Fails with an index error when the server has logged no request.
        return requests.get(requests.size() - 1);
    }

    private static String header(BackendServer.Request r, String name) {
        // Header names are compared without case, since their case on the wire can differ.
        for (Map.Entry<String, String> h : r.headers.entrySet()) {
            if (h.getKey().equalsIgnoreCase(name)) {
                return h.getValue();
            }
        }
        return null;
    }

    /** A list is a GET with its params in the query; the page comes back through fromExtend. */
    @Test
    public void getListReadsPageFromExtend() throws Exception {
        reply("Home/ForSaleList.json", ok("{\"Cp\":1,\"Ic\":2,\"Pc\":1,\"List\":[{\"Id\":\"d1\"},{\"Id\":\"d2\"}]}"));
        Calls calls = new Calls();
        // The "Pc" value is Chinese text, so the query check below also covers encoding and
        // decoding.
        OpenApi.getAllSaleHouse(new ApiInputParams("Cp", 1).put("Pc", "住宅"), true, calls);
        ApiBaseReturn abr = calls.await(1).ret.get(0);

        assertEquals(ApiBaseReturn.SC_SUCCESS, abr.getStatusCode());
        assertTrue(calls.status.get(0).completed);
        SyDemandList list = abr.fromExtend(SyDemandList.class);
        assertEquals(2, list.getList().size());
        assertEquals("d2", list.getList().get(1).getId());
        assertEquals("GET", last().method);
        assertEquals("/Home/ForSaleList", last().path);
        assertEquals("住宅", last().fields.get("Pc"));
    }

    /** Without the refresh flag a cached list is enough; with it the cached one comes first, then the server's. */
    @Test
    public void cachedListIsDeliveredFirstOnRefresh() throws Exception {
        reply("Home/ForSaleList.json", ok("{\"Cp\":1}"));
        // Fills the cache with Cp 1; the reply file is then changed so cached and server answers
        // can be told apart.
        new SaleListPage1(false).await(1);
        reply("Home/ForSaleList.json", ok("{\"Cp\":2}"));

        Calls cached = new SaleListPage1(false).await(1);
        assertEquals(1, cached.ret.get(0).fromExtend(SyDemandList.class).getCp());
        // Still one request: the non-refresh call was answered from the cache alone.
        assertEquals(1, server.getRequests().size());
        Calls refreshed = new SaleListPage1(true).await(2);
        // On refresh the cached answer comes first, marked not completed, then the server's,
        // marked completed.
        assertFalse(refreshed.status.get(0).completed);
        assertEquals(1, refreshed.ret.get(0).fromExtend(SyDemandList.class).getCp());
        assertTrue(refreshed.status.get(1).completed);
        assertEquals(2, refreshed.ret.get(1).fromExtend(SyDemandList.class).getCp());
    }

    /** getAllSaleHouse of page 1. */
    private static class SaleListPage1 extends Calls {
        SaleListPage1(boolean refresh) {
            OpenApi.getAllSaleHouse(new ApiInputParams("Cp", 1), refresh, this);
        }
    }

    /** A POST action sends its params as form fields. */
    @Test
    public void postSendsFormFields() throws Exception {
        reply("Home/AddFollow.json", ok(null));
        Calls calls = new Calls();
        OpenApi.followDemand(new ApiInputParams("Id", "d1").put("Cn", "客户已看房"), calls);

        assertEquals(ApiBaseReturn.SC_SUCCESS, calls.await(1).ret.get(0).getStatusCode());
        assertEquals("POST", last().method);
        assertEquals("/Home/AddFollow", last().path);
        assertEquals("d1", last().fields.get("Id"));
        assertEquals("客户已看房", last().fields.get("Cn"));
    }

    /** An upload is one multipart POST with the text params and every file. */
    @Test
    public void uploadSendsFilesAsMultipart() throws Exception {
        // The reply's Extend is a JSON array of stored paths, read back as a String[].
        reply("Upload/AppUploadFile.json", ok("[\"f/a.jpg\",\"f/b.jpg\"]"));
        File a = tmp.newFile("a.jpg");
        FileOutputStream out = new FileOutputStream(a);
        // Includes 0 and 0xff to check the bytes reach the server unchanged.
        out.write(new byte[]{1, 2, 3, 0, (byte) 0xff});
        out.close();
        // b is left empty, so its part must arrive with zero length.
        File b = tmp.newFile("b.jpg");
        Calls calls = new Calls();
        OpenApi.uploadFile(new ApiInputParams("Token", "t1").put("Mark", 3), new File[]{a, b}, calls);

        assertArrayEquals(new String[]{"f/a.jpg", "f/b.jpg"}, calls.await(1).ret.get(0).fromExtend(String[].class));
        BackendServer.Request r = last();
        assertEquals("/Upload/AppUploadFile", r.path);
        assertTrue(header(r, "Content-Type").startsWith("multipart/form-data"));
        assertEquals("t1", r.fields.get("Token"));
        // The int param is sent as its text.
        assertEquals("3", r.fields.get("Mark"));
        // Parts are named by file index, File0 and File1.
        assertArrayEquals(new byte[]{1, 2, 3, 0, (byte) 0xff}, r.files.get("File0"));
        assertEquals(0, r.files.get("File1").length);
    }

    /** A server error reaches the callback as status -1 with the HTTP status. */
    @Test
    public void serverErrorGivesStatusMinusOne() throws Exception {
        reply("Home/ToFavorite.json", ok(null));
        // A body is still present, yet the 500 status alone makes the call fail.
        reply("Home/ToFavorite.status", "500");
        Calls calls = new Calls();
        OpenApi.favoriteDemand(new ApiInputParams("Id", "d1"), calls);

        assertEquals(ApiBaseReturn.SC_NETWORK_ERROR, calls.await(1).ret.get(0).getStatusCode());
        assertEquals(500, calls.status.get(0).statusCode);
    }

    /** No server at all: status -1 and no HTTP status. */
    @Test
    public void noServerGivesStatusMinusOne() throws Exception {
        // Binds a free local port and closes it at once, so nothing listens there.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        // Requests then go through a proxy port where no one answers, so the connection fails
        // before any HTTP status exists, hence 0.
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        Calls calls = new Calls();
        OpenApi.favoriteDemand(new ApiInputParams("Id", "d1"), calls);

        assertEquals(ApiBaseReturn.SC_NETWORK_ERROR, calls.await(1).ret.get(0).getStatusCode());
        assertEquals(0, calls.status.get(0).statusCode);
    }

    /** The session cookie a reply sets goes back with the next request. */
    @Test
    public void cookieIsSentBack() throws Exception {
        reply("Home/ForSaleList.json", ok("{\"Cp\":1}"));
        // The list reply sets a session cookie, which ApiRequest has to keep for the next call.
        reply("Home/ForSaleList.cookie", "ASP.NET_SessionId=s42");
        reply("Home/ToFavorite.json", ok(null));
        new SaleListPage1(true).await(1);
        Calls fav = new Calls();
        OpenApi.favoriteDemand(new ApiInputParams("Id", "d1"), fav);
        fav.await(1);

        // contains rather than equals, since other cookies may be sent along.
        assertTrue(header(last(), "Cookie").contains("ASP.NET_SessionId=s42"));
    }
}
