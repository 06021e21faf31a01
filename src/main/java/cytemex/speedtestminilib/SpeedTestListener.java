package cytemex.speedtestminilib;

/**
 * Reports of a running SpeedTestClient, called on its thread. Progress runs from 0 to 100; speeds
 * are in bits per second.
 */
public interface SpeedTestListener {
    void onDownloadProgress(long progress);

    void onDownloadSpeed(long bitsPerSecond);

    void onUploadProgress(long progress);

    void onUploadSpeed(long bitsPerSecond);
}
