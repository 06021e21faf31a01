// Stand-in for the two look-up servers that the pages ask (the external-IP one and the
// IP-location one), which can't be reached from here. Runs and tests start it on 127.0.0.1 and set
// the system property lookup.server to its address; AppController then sends the look-ups here.
package lookupserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Answers GET /json/ with the location of the caller's address, found in a small range table, and
 * any other GET with {"ip": caller's address}.
 */
public class LookupServer implements AutoCloseable {

    /** first address, last address, then lat, lon, city, region, country, time zone, zip, as, org */
    private static final String[][] RANGES = {
            {"127.0.0.0", "127.255.255.255", "13.7563", "100.5018", "Bangkok", "Bangkok", "Thailand", "Asia/Bangkok",
                    "10200", "AS0 Loopback", "This machine"},
            {"10.0.0.0", "10.255.255.255", "52.5200", "13.4050", "Berlin", "Berlin", "Germany", "Europe/Berlin",
                    "10115", "AS0 Private", "Private network"},
            {"192.168.0.0", "192.168.255.255", "48.8566", "2.3522", "Paris", "Ile-de-France", "France", "Europe/Paris",
                    "75001", "AS0 Private", "Private network"},
    };

    private final HttpServer server;

    private LookupServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public static LookupServer start(int port) throws IOException {
        return new LookupServer(port);
    }

    /** The address to give as lookup.server. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        InetAddress caller = exchange.getRemoteAddress().getAddress();
        String body = exchange.getRequestURI().getPath().startsWith("/json")
                ? location(caller) : "{\"ip\":\"" + caller.getHostAddress() + "\"}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String location(InetAddress caller) throws IOException {
        long address = number(caller);
        for (String[] range : RANGES) {
            if (address >= number(InetAddress.getByName(range[0])) && address <= number(InetAddress.getByName(range[1]))) {
                return "{\"status\":\"success\",\"query\":\"" + caller.getHostAddress() + "\",\"lat\":" + range[2]
                        + ",\"lon\":" + range[3] + ",\"city\":\"" + range[4] + "\",\"regionName\":\"" + range[5]
                        + "\",\"country\":\"" + range[6] + "\",\"timezone\":\"" + range[7] + "\",\"zip\":\"" + range[8]
                        + "\",\"as\":\"" + range[9] + "\",\"org\":\"" + range[10] + "\"}";
            }
        }
        return "{\"status\":\"fail\",\"message\":\"reserved range\",\"query\":\"" + caller.getHostAddress() + "\"}";
    }

    private static long number(InetAddress address) {
        long value = 0;
        for (byte part : address.getAddress()) {
            value = (value << 8) | (part & 0xff);
        }
        return value;
    }
}
