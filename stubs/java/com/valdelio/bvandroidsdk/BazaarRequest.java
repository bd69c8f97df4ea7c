// Stand-in for the reviews SDK's request client: a small working replacement, written from this app's callers.
package com.valdelio.bvandroidsdk;

import android.os.Handler;
import android.os.Looper;

import com.valdelio.bvandroidsdk.types.ApiVersion;
import com.valdelio.bvandroidsdk.types.RequestType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends submissions to the reviews service. {@link #postSubmission} POSTs a form-encoded body to
 * {@code <environment base>/data/<type submission>.json} on a background thread and reports on the
 * main thread: a JSON object reply goes to {@link OnBazaarResponse#onResponse} (also when it
 * carries {@code HasErrors:true}), anything else to {@link OnBazaarResponse#onException}.
 */
public class BazaarRequest {

    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private final String apiKey;
    private final ApiVersion apiVersion;

    public BazaarRequest(String apiKey, ApiVersion apiVersion) {
        this.apiKey = apiKey;
        this.apiVersion = apiVersion;
    }

    public void postSubmission(final RequestType type, final SubmissionParams params, final OnBazaarResponse callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String url = BVSDK.getInstance().getBazaarEnvironment().getBaseUrl() + "/" + type.getSubmissionPath();

        final Map<String, String> fields = new LinkedHashMap<>();
        fields.put("ApiVersion", apiVersion.getVersionName());
        if (apiKey != null) fields.put("PassKey", apiKey);
        fields.putAll(params.toFormFields());

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                post(main, url, fields, callback);
            }
        }, "reviews-submission");
        worker.setDaemon(true);
        worker.start();
    }

    private static void post(Handler main, final String url, Map<String, String> fields, final OnBazaarResponse callback) {
        HttpURLConnection connection = null;
        try {
            byte[] body = encodeForm(fields).getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }

            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? "" : readAll(in);

            final JSONObject json;
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                deliverException(main, callback, "Unexpected reply from the review service (HTTP " + status + ")", e);
                return;
            }
            if ((status >= 200 && status < 300) || json.has("HasErrors")) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(url, json);
                    }
                });
            } else {
                deliverException(main, callback, "The review service returned HTTP " + status,
                        new IOException("HTTP " + status + " from " + url + ": " + text));
            }
        } catch (IOException | RuntimeException e) {
            deliverException(main, callback, "Could not reach the review service"
                    + (e.getMessage() == null ? "" : ": " + e.getMessage()), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void deliverException(Handler main, final OnBazaarResponse callback, final String message, final Throwable t) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onException(message, t);
            }
        });
    }

    static String encodeForm(Map<String, String> fields) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
