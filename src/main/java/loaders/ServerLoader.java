/*
 * Reads the bundled res/raw/servers.csv into one String[] per server, split at commas.
 * NearestServerTask casts each entry back to String[] and reads index 1 as latitude and index 2 as
 * longitude, so every data line needs at least three fields.
 */
package loaders;

import android.content.Context;

import com.wimosalsafi.wifi.password.anywhere.map.connection.hotspot.wifianalyzer.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The speed-test servers that ship with the app (res/raw/servers.csv): one String[] per server,
 * holding its host, latitude and longitude.
 */
public final class ServerLoader {
    private ServerLoader() {
    }

    public static ArrayList<Object> loadServers(Context context) {
        ArrayList<Object> servers = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.servers), StandardCharsets.UTF_8))) {
            // The whole list is read on every call; nothing is cached.
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // A line that is blank after trimming is skipped, as is one whose first character
                // is "#"; the test is on the untrimmed line, so an indented "#" line is kept.
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    // The pattern also eats spaces around each comma: "host , 51.5 ,-0.1" becomes
                    // ["host", "51.5", "-0.1"].
                    servers.add(line.trim().split("\\s*,\\s*"));
                }
            }
        } catch (IOException e) {
            // A read failure becomes an unchecked exception, so callers do not declare
            // IOException.
            throw new IllegalStateException("the bundled server list is unreadable", e);
        }
        return servers;
    }
}
