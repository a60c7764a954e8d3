/*
 * Holds the path that Recorder opens its MPEG-4 muxer on.
 */
package video;

public final class RecordingRecord {
    public final String outputPath;

    public RecordingRecord(String outputPath) {
        this.outputPath = outputPath;
    }
}
