/*
 * Working replacement for the aacdecoder library's MultiPlayer (stubs/). It connects to the stream
 * for real (asking for Icy-MetaData), reports each response header and each in-stream StreamTitle
 * or StreamUrl through playerMetadata, reads the stream and calls playerPCMFeedBuffer as data
 * arrives, playerStopped at its end and playerException on a failure. Audio decoding and output
 * (a renderer and a device) are not rebuilt: the bytes are read and dropped. As in the library,
 * stop() ends a playback that has begun; a stop() that comes while playAsync is still connecting
 * is overtaken when that playback begins.
 */
package com.spoledge.aacdecoder;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MultiPlayer {
    private static final Pattern METADATA = Pattern.compile("(\\w+)='(.*?)';");

    private final PlayerCallback callback;
    private final int audioBufferCapacityMs;
    private volatile boolean stopped;

    public MultiPlayer(PlayerCallback callback, int audioBufferCapacityMs, int decodeBufferCapacityMs) {
        this.callback = callback;
        this.audioBufferCapacityMs = audioBufferCapacityMs;
    }

    public void playAsync(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    play(url);
                } catch (Throwable t) {
                    callback.playerException(t);
                }
            }
        }, "MultiPlayer").start();
    }

    public void stop() {
        stopped = true;
    }

    private void play(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setRequestProperty("Icy-MetaData", "1");
        try (InputStream in = connection.getInputStream()) {
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null) {
                    callback.playerMetadata(header.getKey(), header.getValue().get(0));
                }
            }
            int metaint = connection.getHeaderFieldInt("icy-metaint", 0);
            int untilMetadata = metaint;
            byte[] buffer = new byte[4096];
            stopped = false;
            callback.playerStarted();
            while (!stopped) {
                int n = in.read(buffer, 0, metaint > 0 ? Math.min(buffer.length, untilMetadata) : buffer.length);
                if (n < 0) {
                    break;
                }
                callback.playerPCMFeedBuffer(true, 0, audioBufferCapacityMs);
                untilMetadata -= n;
                if (metaint > 0 && untilMetadata == 0) {
                    readMetadata(in);
                    untilMetadata = metaint;
                }
            }
        }
        callback.playerStopped(0);
    }

    /** An icy metadata block: one length byte (in 16-byte units), then StreamTitle='...'; pairs. */
    private void readMetadata(InputStream in) throws IOException {
        int length = in.read() * 16;
        if (length < 0) {
            return;
        }
        byte[] block = new byte[length];
        new DataInputStream(in).readFully(block);
        Matcher m = METADATA.matcher(new String(block, StandardCharsets.UTF_8));
        while (m.find()) {
            callback.playerMetadata(m.group(1), m.group(2));
        }
    }
}
