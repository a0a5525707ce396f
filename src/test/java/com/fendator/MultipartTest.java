/*
 * Checks the multipart POST from both ends. One test sends a real request through HttpImageHandler
 * to a throwaway local HttpServer and matches the raw body that arrived. The other writes a
 * CustomMultiPartEntity into memory and follows the totals its progress listener hears. The
 * request test needs an activity and a main-looper Handler because the reply comes back as a
 * Message carrying the text under HttpImageHandler.DATA.
 */
package com.fendator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fendator.Https.CustomMultiPartEntity;
import com.fendator.Https.HttpImageHandler;
import com.fendator.Https.HttpRequestVO;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The multipart POST and its upload progress. */
public class MultipartTest extends AppTest {

    @Test
    public void paramsAndFilesReachTheServerAsParts() throws Exception {
        // A fresh temporary directory lets the file keep the exact name meter.txt that the
        // filename match below expects.
        File file = new File(Files.createTempDirectory("upload").toFile(), "meter.txt");
        Files.write(file.toPath(), "reading 6400 kWh".getBytes(StandardCharsets.UTF_8));
        // One-element arrays let the lambdas, which may only capture effectively final locals,
        // pass values back out.
        String[] received = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            received[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            HttpRequestVO vo = new HttpRequestVO("http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
            vo.requestMethod = "POST";
            vo.params.put("equipment_id", "11");
            vo.files.put("photo", file.getPath());
            String[] answer = new String[1];
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            new HttpImageHandler(activity, new Handler(Looper.getMainLooper(), message -> {
                answer[0] = message.getData().getString(HttpImageHandler.DATA);
                return true;
            })).execute(vo);
            waitFor(() -> answer[0] != null);

            // The server wrote only "ok", so the trailing newline comes from how HttpImageHandler
            // reads the reply.
            assertEquals("ok\n", answer[0]);
            // (?s) lets .* cross line breaks. A text part is its headers, a blank CRLF line, the
            // value, then CRLF before the next boundary.
            assertTrue(received[0].matches("(?s).*name=\"equipment_id\"\r\n\r\n11\r\n.*"));
            assertTrue(received[0].matches("(?s).*name=\"photo\"; filename=\"/meter.txt\".*\r\n\r\nreading 6400 kWh\r\n.*"));
        } finally {
            // This sits in finally so the port is freed even when an assertion fails; 0 stops
            // without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void progressListenerHearsTheRunningTotal() throws Exception {
        File file = File.createTempFile("meter", ".txt");
        Files.write(file.toPath(), new byte[10000]);
        CustomMultiPartEntity entity = new CustomMultiPartEntity();
        entity.addPart("equipment_id", new StringBody("11"));
        entity.addPart("photo", new FileBody(file));
        long[] last = new long[1];
        entity.setUploadProgressListener(num -> {
            // Each call must report more than the last, so the listener gets a running total
            // rather than chunk sizes.
            assertTrue(num > last[0]);
            last[0] = num;
        });
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        entity.writeTo(out);
        // The last total equals the bytes written, so every byte was counted exactly once.
        assertEquals(out.size(), last[0]);
        assertTrue(last[0] > 10000);
    }
}
