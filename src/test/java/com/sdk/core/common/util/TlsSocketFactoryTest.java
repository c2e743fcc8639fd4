/*
 * Checks that TlsSocketFactory makes working TLS sockets and enforces the certificate's host name.
 * A TLS server on the loopback address presents the key held in the JVM's configured trust store,
 * so the factory's default trust accepts it. An echo thread answers three connections, each with
 * one upper-cased line. The test uses them for a direct connect, a socket layered over plain TCP,
 * and a connect under a host name the certificate does not carry.
 */
package com.sdk.core.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TlsSocketFactoryTest {
    /**
     * The factory trusts the platform's trust store, which the build gives the JVM together with
     * the backend stand-in's key (made at build time); the local server here shows that key.
     * The trust store is read once per JVM, so the test can't swap in a key of its own. The key
     * names www.googleapis.com, which the hosts file points at this machine.
     */
    @Test
    public void connectsTlsSocketsToALocalTlsServerUnderTheHostNameItsCertificateNames() throws Exception {
        // Both the store's path and its password come from the standard javax.net.ssl system
        // properties; this PKCS12 file serves here as the server's key store.
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        // Port 0 picks a free port, the backlog is 2, and binding to loopback keeps the server off
        // other interfaces.
        final SSLServerSocket server = (SSLServerSocket) serverContext.getServerSocketFactory().createServerSocket(0, 2, InetAddress.getLoopbackAddress());
        // The thread serves exactly three connections, reading one line from each and writing it
        // back upper-cased; any exception ends the thread, for example the failed third handshake
        // or accept throwing once the server is closed.
        Thread echo = new Thread(() -> {
            for (int i = 0; i < 3; i++) {
                // Try-with-resources closes each connection after its single reply.
                try (Socket s = server.accept()) {
                    String line = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
                    s.getOutputStream().write((line.toUpperCase() + "\n").getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                    return;
                }
            }
        });
        echo.start();

        try {
            TlsSocketFactory factory = new TlsSocketFactory();
            // the connect and read timeouts, as HttpClient's parameters give them
            HttpParams params = (HttpParams) Proxy.newProxyInstance(HttpParams.class.getClassLoader(), new Class<?>[]{HttpParams.class},
                    (proxy, method, args) -> CoreConnectionPNames.SO_TIMEOUT.equals(args[0]) ? 4000 : 5000);
            // The proxy params answer 4000 when asked for SO_TIMEOUT and 5000 for any other name;
            // the later assertion of 4000 shows that the read timeout from the params is applied
            // to the returned socket.
            Socket direct = factory.connectSocket(null, "www.googleapis.com", server.getLocalPort(), null, 0, params);
            assertEquals("HELLO", exchange(direct, "hello"));
            assertEquals(4000, direct.getSoTimeout());

            // A plain TCP socket to the same port, which the factory then wraps in TLS.
            Socket plain = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
            // With autoClose true, closing the layered socket inside exchange also closes the
            // plain one.
            Socket layered = factory.createSocket(plain, "www.googleapis.com", server.getLocalPort(), true);
            assertTrue(layered instanceof SSLSocket && factory.isSecure(layered));
            assertEquals("AGAIN", exchange(layered, "again"));

            // the same trusted key, asked for under another host name
            Socket other = factory.connectSocket(null, "localhost", server.getLocalPort(), null, 0, params);
            // connectSocket itself returned without error, so the host name check fails at the
            // first read or write inside exchange, when the handshake runs.
            assertThrows(SSLHandshakeException.class, () -> exchange(other, "other"));
        } finally {
            // Closing the server makes a pending accept throw, which ends the echo thread if it is
            // still waiting.
            server.close();
        }
    }

    /**
     * Sends one line with a newline and flush, reads one line back, and always closes the socket.
     */
    private static String exchange(Socket socket, String line) throws Exception {
        try (Socket s = socket) {
            OutputStream out = s.getOutputStream();
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            return new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
        }
    }
}
