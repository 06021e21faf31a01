/*
 * Holds one speed-test result as five immutable strings, with getters only. The constructor's
 * parameter order, date, time, download, upload, ping, is the one SpeedTestDatabase uses both when
 * writing columns and when rebuilding records from a cursor.
 */
package cytemex.internet;

/**
 * One finished speed test as shown in the history: texts already formatted with their units.
 */
public class SpeedTestRecord {
    private final String date;
    private final String time;
    private final String download;
    private final String upload;
    private final String ping;

    public SpeedTestRecord(String date, String time, String download, String upload, String ping) {
        this.date = date;
        this.time = time;
        this.download = download;
        this.upload = upload;
        this.ping = ping;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getDownload() {
        return download;
    }

    public String getUpload() {
        return upload;
    }

    public String getPing() {
        return ping;
    }
}
