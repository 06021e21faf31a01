// Stand-in for the speed-test server (AdManager.speedTestServerHost, port 80), which can't be
// reached from here: runs and tests start this one on 127.0.0.1 and point the app at it.
package speedtestserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Speaks the HTTP/1.1 that SpeedTestClient asks for: GET /download?size=N answers N bytes,
 * POST /upload reads its whole body and answers how many bytes arrived. A connection closed without
 * a request (the ping) is just closed.
 */
public class SpeedTestServer implements AutoCloseable {

    private final ServerSocket serverSocket;

    private SpeedTestServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptAll, "speed-test-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static SpeedTestServer start(int port) throws IOException {
        return new SpeedTestServer(port);
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }

    private void acceptAll() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "speed-test-connection");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private static void serve(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            String request = readLine(in);
            if (request == null) {
                return;
            }
            long contentLength = 0;
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    contentLength = Long.parseLong(line.substring(15).trim());
                }
            }
            String[] parts = request.split(" ");
            if (parts.length >= 2 && parts[0].equals("GET") && parts[1].startsWith("/download?size=")) {
                long size = Long.parseLong(parts[1].substring("/download?size=".length()));
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + size
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                byte[] chunk = new byte[64 * 1024];
                for (long left = size; left > 0; left -= chunk.length) {
                    out.write(chunk, 0, (int) Math.min(chunk.length, left));
                }
            } else if (parts.length >= 2 && parts[0].equals("POST") && parts[1].equals("/upload")) {
                byte[] chunk = new byte[64 * 1024];
                long received = 0;
                int read;
                while (received < contentLength && (read = in.read(chunk, 0, (int) Math.min(chunk.length, contentLength - received))) != -1) {
                    received += read;
                }
                respond(out, "200 OK", "size=" + received);
            } else {
                respond(out, "404 Not Found", "not found");
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away: nothing to answer
        }
    }

    private static void respond(OutputStream out, String status, String body) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: text/plain\r\nContent-Length: " + body.length()
                + "\r\nConnection: close\r\n\r\n" + body).getBytes(StandardCharsets.US_ASCII));
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.US_ASCII.name());
    }
}
