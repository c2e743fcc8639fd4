/*
 * Runs one SNTP exchange on a background thread. It sends a 48-byte client packet carrying the
 * device send time, reads the server's receive and transmit timestamps from the reply, and
 * averages the two clock differences into one offset in milliseconds. doInBackground does all the
 * work and needs the Context as its first argument. readTimestamp and writeTimestamp convert
 * between the 64-bit NTP format and Unix milliseconds.
 */
package net.dalnebex.havana;

import android.content.Context;
import android.os.AsyncTask;

import com.sdk.core.common.util.AppLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import net.dalnebex.havanacore.AdPocketPrefs;
import net.dalnebex.tinhvan.mola.R;

/**
 * Asks the SNTP server named by R.string.ntp_server for the time and stores the gap between the
 * server clock and the device clock, with the time of this sync. On any failure both stored values
 * are left as they were.
 */
public class NtpSyncTask extends AsyncTask<Context, Void, Void> {
    private static final int NTP_PORT = 123;
    private static final int TIMEOUT = 5000;
    /**
     * Seconds from 1900-01-01 (NTP era 0) to 1970-01-01.
     */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    @Override
    protected Void doInBackground(Context... params) {
        // The task must be executed with a Context as its first argument. This line sits outside
        // the try, so a missing argument is not caught by the handler below.
        Context context = params[0];
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(context.getString(R.string.ntp_server));
            socket = new DatagramSocket();
            // After 5000 ms without a reply, receive throws, and the catch only logs it.
            socket.setSoTimeout(TIMEOUT);
            // connected, so a host with no time server fails at once instead of timing out
            socket.connect(address, NTP_PORT);

            // The same 48-byte buffer is sent and then overwritten by the reply, so after receive
            // every offset is read from the server's packet.
            byte[] buffer = new byte[48];
            // LI 0, version 3, mode 3 (client)
            buffer[0] = 0x1B;
            long requestTime = System.currentTimeMillis();
            // Offset 40 is the transmit timestamp field; in the request it carries the device
            // clock at send time.
            writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length));

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = System.currentTimeMillis();

            // mode 4 (server) with a non-zero transmit time, else the answer is not usable
            if ((buffer[0] & 0x7) != 4 || readTimestamp(buffer, 40) == 0)
                throw new IOException("unusable NTP answer");
            // Offset 32 is the server's receive timestamp and offset 40 its transmit timestamp,
            // both already in Unix milliseconds.
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            // Example: request 1000, server receive 1600, server transmit 1610, response 1210
            // gives ((600) + (400)) / 2 = 500, so the server clock is about 500 ms ahead.
            // Averaging cancels a symmetric network delay.
            long gap = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;

            // Only a finished, accepted exchange reaches these writes; a timeout or rejected reply
            // jumps to the catch first.
            AdPocketPrefs.setNtpGap(context, gap);
            AdPocketPrefs.setLatestNtpUpdateTime(context, responseTime);
            AppLog.logDebugMessage("NtpSyncTask gap = " + gap);
        } catch (Exception e) {
            AppLog.logErrorMessage("NtpSyncTask failed: " + e);
        } finally {
            // The socket is closed on every path, including failures.
            if (socket != null)
                socket.close();
        }
        return null;
    }

    /**
     * Reads the 64-bit NTP timestamp at offset as Unix milliseconds.
     */
    private static long readTimestamp(byte[] buffer, int offset) {
        // The four seconds bytes and the four fraction bytes are read big-endian. Masking with
        // 0xff keeps each byte unsigned, and the long keeps the 32-bit seconds positive.
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (buffer[offset + i] & 0xff);
            fraction = (fraction << 8) | (buffer[offset + 4 + i] & 0xff);
        }
        // A field whose eight bytes are all zero returns 0, which doInBackground treats as no
        // transmit time.
        if (seconds == 0 && fraction == 0)
            return 0;
        // The fraction is in units of 1/2^32 s. Example: 0x80000000 * 1000 / 0x100000000 = 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
    }

    private static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + OFFSET_1900_TO_1970;
        // Example: millis ending in 250 gives 250 * 0x100000000 / 1000 = 0x40000000.
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        // Filling from index 3 down to 0 while shifting right by 8 stores each field big-endian.
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            buffer[offset + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
