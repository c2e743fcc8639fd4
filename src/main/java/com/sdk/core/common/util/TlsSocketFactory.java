/*
 * Socket factory for Apache HttpClient that makes TLS sockets from one lazily created SSLContext
 * per instance and turns on host-name checking for each socket it connects or wraps. connectSocket
 * creates a socket or reuses the one passed in, binds it locally if asked, enables the check, then
 * connects with the timeouts read from HttpParams. Every instance compares equal to every other,
 * and every socket is reported as secure.
 */
package com.sdk.core.common.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory {
    private static SSLContext createSslContext() throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null arguments make the context use the default key managers, trust managers and
            // random source.
            context.init(null, null, null);
            return context;
        } catch (Exception e) {
            // Any setup failure is rethrown as an IOException carrying only the original message,
            // so callers see the same exception type as for network errors.
            throw new IOException(e.getMessage());
        }
    }

    private SSLContext sslContext = null;

    // Created lazily on first socket request
    private SSLContext getSslContext() throws IOException {
        if (sslContext == null) {
            sslContext = createSslContext();
        }
        return sslContext;
    }

    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A socket passed in must already be an SSLSocket, otherwise this cast throws
        // ClassCastException.
        SSLSocket sslSock = (SSLSocket)((sock != null) ? sock : createSocket());
        if ((localAddress != null) || (localPort > 0)) {
            // A local address with a negative port is bound to port 0 so the system picks the
            // port; with neither an address nor a positive port, no bind happens.
            if (localPort < 0)
                localPort = 0;
            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslSock.bind(isa);
        }
        // Set before connect, so the check is in place before any handshake.
        checkHostName(sslSock);
        sslSock.connect(remoteAddress, connTimeout);
        sslSock.setSoTimeout(soTimeout);
        return sslSock;
    }

    @Override
    public Socket createSocket() throws IOException {
        return getSslContext().getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return checkHostName((SSLSocket) getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose));
    }

    // The handshake then also checks the server's certificate against the host name it was asked for.
    private static SSLSocket checkHostName(SSLSocket sslSock) {
        SSLParameters sslParams = sslSock.getSSLParameters();
        sslParams.setEndpointIdentificationAlgorithm("HTTPS");
        sslSock.setSSLParameters(sslParams);
        return sslSock;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj != null && obj.getClass().equals(TlsSocketFactory.class)) {
            equals = true;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return TlsSocketFactory.class.hashCode();
    }

    @Override
    public boolean isSecure(Socket socket) {
        return true;
    }
}
