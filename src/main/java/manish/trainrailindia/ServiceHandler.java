/*
 * Reads the whole answer into memory and decodes it as UTF-8 only after the stream ends, so a
 * character split across two reads still comes out whole; the connection is disconnected in
 * finally once its stream is closed.
 */
package manish.trainrailindia;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the railway web API's answers for the result screens.
 */
public class ServiceHandler {

    /**
     * Returns the body of the answer to url, or null when the call fails. The callers pass method
     * 1, a GET. When the system property "railwayapi.url" is set, e.g. "http://127.0.0.1:8080", it
     * takes the place of the url's scheme and host.
     */
    public String makeServiceCall(String url, int method) {
        String base = System.getProperty("railwayapi.url");
        if (base != null) {
            url = base + url.substring(url.indexOf('/', url.indexOf("//") + 2));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Error statuses such as 404 make getInputStream throw an IOException, so those
            // answers also end in the null return.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("ServiceHandler", "Call failed: " + url, e);
            return null;
        }
    }
}
