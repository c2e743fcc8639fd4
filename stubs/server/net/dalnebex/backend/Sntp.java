/*
 * Part of the backend stand-in (stubs/server): the time server (SNTP, RFC 4330) that the app's
 * NtpSyncTask asks. It answers each client request with this machine's clock.
 */
package net.dalnebex.backend;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

final class Sntp implements Runnable {
    private static final long SECONDS_1900_TO_1970 = 2208988800L;
    private final DatagramSocket socket;

    private Sntp(DatagramSocket socket) {
        this.socket = socket;
    }

    /** Listens on host:port; null (logged) when the port can't be bound. */
    static Sntp start(String host, int port) {
        try {
            Sntp sntp = new Sntp(new DatagramSocket(new InetSocketAddress(host, port)));
            Thread thread = new Thread(sntp, "backend-sntp");
            thread.setDaemon(true);
            thread.start();
            return sntp;
        } catch (IOException e) {
            System.out.println("[backend] SNTP port " + port + " not bound: " + e.getMessage());
            return null;
        }
    }

    void stop() {
        socket.close();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                long received = System.currentTimeMillis();
                if (request.getLength() < 48 || (buffer[0] & 7) != 3) {
                    continue; // not a client request
                }
                byte[] reply = new byte[48];
                reply[0] = (byte) ((buffer[0] & 0x38) | 4); // no leap warning, the client's version, mode server
                reply[1] = 1; // stratum: primary reference
                reply[2] = buffer[2];
                reply[3] = (byte) -20; // precision about a microsecond
                System.arraycopy("LOCL".getBytes("US-ASCII"), 0, reply, 12, 4);
                timestamp(reply, 16, received);
                System.arraycopy(buffer, 40, reply, 24, 8); // originate = the client's transmit time
                timestamp(reply, 32, received);
                timestamp(reply, 40, System.currentTimeMillis());
                socket.send(new DatagramPacket(reply, reply.length, request.getSocketAddress()));
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    System.out.println("[backend] SNTP: " + e);
                }
            }
        }
    }

    private static void timestamp(byte[] b, int at, long millis) {
        long seconds = millis / 1000 + SECONDS_1900_TO_1970;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (seconds >> (24 - 8 * i));
            b[at + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
