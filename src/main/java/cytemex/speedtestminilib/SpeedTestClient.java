/*
 * Runs a download or an upload measurement over one raw socket per call, writing the HTTP request
 * by hand and parsing only the status line and headers of the answer. startDownload and
 * startUpload each open a socket through connect, note the start time before sending, then move
 * the body in 64 KiB chunks and, when a listener is set, report progress and speed after each
 * chunk. readHeaders and readLine are shared by both; they read byte by byte so that the download
 * body that follows the headers stays in the stream. Calls block, so they must run off the main
 * thread.
 */
package cytemex.speedtestminilib;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Measures download and upload over HTTP/1.1 to a speed-test server: the download is
 * GET /download?size=N, which answers N bytes; the upload is POST /upload with an N-byte body.
 * Progress and speed are reported after every chunk, the speed from the bytes moved so far and the
 * time taken since the request was sent.
 */
public class SpeedTestClient {

    public static final int DOWNLOAD_SIZE = 8 * 1024 * 1024;
    public static final int UPLOAD_SIZE = 4 * 1024 * 1024;
    private static final int CHUNK = 64 * 1024;
    /**
     * Applied as the socket read timeout: a read that waits longer than 15 seconds throws a
     * SocketTimeoutException, which ends the measurement as an IOException.
     */
    private static final int TIMEOUT_MS = 15000;

    private final String host;
    private final int port;
    /**
     * Null means no reports; it is read on every chunk, so it can be set before a measurement
     * starts.
     */
    private SpeedTestListener listener;

    public SpeedTestClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setListener(SpeedTestListener listener) {
        this.listener = listener;
    }

    public void startDownload() throws IOException {
        try (Socket socket = connect()) {
            OutputStream out = socket.getOutputStream();
            // The clock starts before the request is written, so the speed includes the server's
            // time to answer.
            long start = System.nanoTime();
            out.write(("GET /download?size=" + DOWNLOAD_SIZE + " HTTP/1.1\r\nHost: " + host
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            InputStream in = socket.getInputStream();
            long length = readHeaders(in);
            byte[] buffer = new byte[CHUNK];
            long received = 0;
            int read;
            // Each read asks for at most what is left of Content-Length, so the loop never reads
            // past the body; it ends early only when the stream closes.
            while (received < length && (read = in.read(buffer, 0, (int) Math.min(CHUNK, length - received))) != -1) {
                received += read;
                if (listener != null) {
                    // Integer division: after the first 64 KiB of 8 MiB, 6553600 / 8388608 gives
                    // 0; after the second chunk it gives 1.
                    listener.onDownloadProgress(received * 100 / length);
                    listener.onDownloadSpeed(bitsPerSecond(received, start));
                }
            }
            // A stream that closed before Content-Length bytes arrived is reported as a failure,
            // not as a finished test.
            if (received < length) {
                throw new IOException("download ended after " + received + " of " + length + " bytes");
            }
        }
    }

    public void startUpload() throws IOException {
        try (Socket socket = connect()) {
            OutputStream out = socket.getOutputStream();
            long start = System.nanoTime();
            out.write(("POST /upload HTTP/1.1\r\nHost: " + host + "\r\nContent-Type: application/octet-stream"
                    + "\r\nContent-Length: " + UPLOAD_SIZE + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            byte[] chunk = new byte[CHUNK];
            long sent = 0;
            while (sent < UPLOAD_SIZE) {
                // The last chunk is cut to what remains; 4 MiB divides into exactly 64 chunks of
                // 64 KiB.
                int size = (int) Math.min(CHUNK, UPLOAD_SIZE - sent);
                out.write(chunk, 0, size);
                sent += size;
                if (listener != null) {
                    // After the first chunk this gives 6553600 / 4194304 = 1.
                    listener.onUploadProgress(sent * 100 / UPLOAD_SIZE);
                    listener.onUploadSpeed(bitsPerSecond(sent, start));
                }
            }
            out.flush();
            // The server's answer is awaited only to check for a 200 status; its length is not
            // used.
            readHeaders(socket.getInputStream());
        }
    }

    private Socket connect() throws IOException {
        Socket socket = new Socket(host, port);
        socket.setSoTimeout(TIMEOUT_MS);
        return socket;
    }

    private static long bitsPerSecond(long bytes, long startNanos) {
        // At least one nanosecond, so a call right after the start cannot divide by zero.
        long nanos = Math.max(1, System.nanoTime() - startNanos);
        // Example: 1048576 bytes after 0.5 s give 1048576 * 8 * 1e9 / 5e8 = 16777216 bits per
        // second; for the 8 MiB download the product stays near 6.7e16, within long range.
        return bytes * 8 * 1_000_000_000L / nanos;
    }

    /** Reads the status line and headers; returns Content-Length, and fails on a status other than 200. */
    private static long readHeaders(InputStream in) throws IOException {
        String status = readLine(in);
        // Accepts HTTP/1.0 or HTTP/1.1 followed by 200; any other status, or an answer that closes
        // at once, throws with the status line.
        if (status == null || !status.matches("HTTP/1\\.[01] 200.*")) {
            throw new IOException("speed-test server answered: " + status);
        }
        // Stays -1 when no Content-Length header is present.
        long length = -1;
        for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            // The header name is matched case-insensitively and with spaces trimmed; a later
            // Content-Length line replaces an earlier one.
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                length = Long.parseLong(line.substring(colon + 1).trim());
            }
        }
        return length;
    }

    /** One header line, read byte by byte so that no body byte is consumed. */
    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        // A line ends at LF; CR bytes are dropped, so both CRLF and bare LF endings work.
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        // Null only at end of stream with nothing read; a blank line returns "", which ends the
        // header loop in readHeaders.
        return c == -1 && line.length() == 0 ? null : line.toString();
    }
}
