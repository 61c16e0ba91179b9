/*
 * Wraps HttpURLConnection for simple calls. get, post, request and submit all go through send and
 * differ only in whether a body is given; their Context and Activity arguments are not used. Every
 * failure path returns an empty string, so to a caller an error and an empty body look the same.
 */
package bai.net;

import android.app.Activity;
import android.content.Context;

import app.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Synchronous HTTP calls to the app's server; run them off the main thread. Each returns the
 * reply body, or "" on any failure.
 */
public class HttpClient {

    public static String get(String url) {
        return send(url, null);
    }

    public static String post(String url, String body, Context context) {
        return send(url, body);
    }

    public static String request(String url, String body, Context context) {
        return send(url, body);
    }

    public static String submit(String url, String body, Activity activity) {
        return send(url, body);
    }

    // A null body sends a GET, otherwise the body is POSTed as JSON
    private static String send(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 5 s to connect and 10 s for each read; a timeout is caught and gives "".
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status other than 200, including other 2xx codes, returns "" without reading the
            // body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream; the > 0 check also ends the loop on a zero-byte
            // read.
            for (int n; (n = in.read(buf)) > 0; ) {
                data.write(buf, 0, n);
            }
            in.close();
            return data.toString("UTF-8");
        } catch (Exception e) {
            Logger.logTrace(url + " " + e);
            return "";
        } finally {
            // Runs on every return path, including the early "" returns, so an opened connection
            // is always disconnected.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
