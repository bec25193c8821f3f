package app.bridarix.com.e4e.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

import app.bridarix.com.e4e.state.AppConfig;

/**
 * Network helpers.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected counts as none.
        return info != null && info.isConnected();
    }

    /**
     * POSTs a chat message of the selected student (form fields message and studentId) with the session's bearer token, and
     * answers the server's reply (status, headers, body); null when the server can't be reached.
     */
    public static HttpResponse postRequest(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // Lets getOutputStream be used to send the form.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The stored token is sent unchanged as the header value.
            connection.setRequestProperty("Authorization", AppConfig.accessToken);
            // Only the message is URL-encoded. A null selected student throws here, and that
            // exception is not caught.
            byte[] form = ("message=" + URLEncoder.encode(body, "UTF-8") + "&studentId="
                    + AppConfig.selectedStudent.getId()).getBytes("UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form);
            }
            // Sends the form and waits for the reply. An unreachable server throws IOException,
            // giving null.
            int status = connection.getResponseCode();
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, connection.getResponseMessage());
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key, which is skipped.
                if (header.getKey() != null) {
                    for (String value : header.getValue()) {
                        response.addHeader(header.getKey(), value);
                    }
                }
            }
            // For 4xx and 5xx, getInputStream throws, so the body is read from the error stream.
            // That stream can be null when there is no body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        content.write(buffer, 0, n);
                    }
                }
            }
            // The whole body is in memory, so the entity stays readable after the disconnect
            // below.
            response.setEntity(new ByteArrayEntity(content.toByteArray()));
            return response;
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The session a reply stands for: its "SESSION" header, else the one the request ran under when the reply is a
     * success; null for a refused request. Without a reply the previous session stays.
     */
    public static String extractSessionToken(HttpResponse response, String previous) {
        if (response == null) {
            return previous;
        }
        Header session = response.getFirstHeader("SESSION");
        if (session != null) {
            return session.getValue();
        }
        int status = response.getStatusLine().getStatusCode();
        // A 2xx reply without a SESSION header keeps the previous session, or
        // AppConfig.accessToken when there is none.
        return status >= 200 && status < 300 ? (previous != null ? previous : AppConfig.accessToken) : null;
    }

    /** The headers by upper-case name (header names ignore case); of a repeated name the last counts. */
    public static Map<String, String> headersToMap(Header[] headers) {
        Map<String, String> map = new HashMap<>();
        for (Header header : headers) {
            // Locale.ROOT keeps the upper-casing the same in every language, e.g. Turkish.
            map.put(header.getName().toUpperCase(Locale.ROOT), header.getValue());
        }
        return map;
    }
}
