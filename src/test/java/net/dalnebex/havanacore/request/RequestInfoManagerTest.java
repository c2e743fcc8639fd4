/*
 * Exercises RequestInfoManager against a real HTTP server bound to a free loopback port, started
 * before each test and stopped after it. The server's handler records the request's method, URI,
 * body and Content-Type, and answers with whatever the test put in answer. send() wires the
 * listener, points the manager at a URL and starts the request. It then polls, idling
 * Robolectric's main looper so that callbacks posted there can run, until exactly one callback has
 * arrived. Each outcome is compared as a "name code msg" string.
 */
package net.dalnebex.havanacore.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Requests through RequestInfoManager and the HTTP command layer to a local server, and each way
 * the answer reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestInfoManagerTest {
    private HttpServer server;
    /**
     * Set by send(RequestBase, String) before each request; the handler returns it as the UTF-8
     * body.
     */
    private String answer;
    private String contentType;
    private String received;
    private String base;

    /** Each callback as "name code msg", and whether it ran on the main thread. */
    private final List<String> calls = new ArrayList<String>();
    /**
     * Overwritten by each record(), so it describes only the latest callback.
     */
    private boolean onMainThread;

    private final OnRequestInfoCompleted listener = new OnRequestInfoCompleted() {
        public void onRequestInfoSucess(Object request, Object response) {
            record("success " + response);
        }

        public void onRequestInfoFail(int code, String msg) {
            record("fail " + code + " " + msg);
        }

        public void onNeedUpdate(int code, String msg) {
            record("update " + code + " " + msg);
        }
    };

    private void record(String call) {
        onMainThread = Looper.myLooper() == Looper.getMainLooper();
        calls.add(call);
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            received = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1");
            byte[] body = answer.getBytes("UTF-8");
            // The exact body length is sent as Content-Length, so the client reads the whole
            // answer and then sees its end.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String send(RequestInfoManager manager, RequestBase request, String url, boolean post) throws Exception {
        // Cleared so that an earlier request's callback is not counted again.
        calls.clear();
        manager.setListener(listener);
        manager.setUrl(url, post);
        manager.start(request);
        // Up to 500 rounds of 10 ms, about 5 s in all; each round runs whatever has been posted to
        // the main looper, where the callbacks arrive.
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(0, TimeUnit.MILLISECONDS);
        }
        // Exactly one callback per request: a second one, such as both a fail and an update, fails
        // the test here.
        assertEquals(1, calls.size());
        assertTrue("listener runs on the main thread", onMainThread);
        return calls.get(0);
    }

    private String send(RequestBase request, String answer) throws Exception {
        this.answer = answer;
        return send(new RequestInfoManager(), request, base + "/api/info/get_join_path", true);
    }

    @Test
    public void postsJsonAndDeliversEachOutcome() throws Exception {
        RequestFindJoinPath request = new RequestFindJoinPath();
        // The space and the @ test form encoding, since received is compared only after URL
        // decoding.
        request.setId("a b@example.com");

        String ok = "{\"ret_cd\":0,\"ret_msg\":\"\",\"id\":\"a b@example.com\",\"join_path\":\"email\"}";
        assertEquals("success " + ok, send(request, ok));
        assertTrue(contentType.startsWith("application/x-www-form-urlencoded"));
        // The request body is a single form field, json, holding the request's fields as a JSON
        // object.
        assertEquals("POST /api/info/get_join_path json={\"id\":\"a b@example.com\"}",
                URLDecoder.decode(received, "UTF-8"));

        // Fail messages usually gain a "(5, code)" suffix, so -2 gives "Invalid user(5, -2)";
        // -9999 goes to onNeedUpdate instead, and -8888 fails without the suffix.
        assertEquals("fail -2 Invalid user(5, -2)", send(request, "{\"ret_cd\":-2,\"ret_msg\":\"Invalid user\"}"));
        assertEquals("update -9999 Update", send(request, "{\"ret_cd\":-9999,\"ret_msg\":\"Update\"}"));
        assertEquals("fail -600 Taken(5, -600)", send(request, "{\"ret_cd\":-600,\"ret_msg\":\"Taken\"}"));
        assertEquals("fail -8888 Upgrade", send(request, "{\"ret_cd\":-8888,\"ret_msg\":\"Upgrade\"}"));
        // A body that is not JSON gives -10006, with the manager's shared errorMessage as the
        // text.
        assertEquals("fail -10006 " + RequestInfoManager.errorMessage + "(5, -10006)", send(request, "<html>"));
    }

    @Test
    public void noAnswerGivesMinus10001() throws Exception {
        // Binds a free port and closes it again, so nothing listens there and the connection is
        // refused.
        ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int port = closed.getLocalPort();
        closed.close();
        String call = send(new RequestInfoManager(), new RequestFindJoinPath(), "http://127.0.0.1:" + port + "/x", true);
        assertEquals("fail -10001 " + RequestInfoManager.errorMessage + "(5, -10001)", call);
    }
}
