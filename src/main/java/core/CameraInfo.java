/*
 * Identifies one camera by its id and lens facing; the facing is null when the characteristics do
 * not report it.
 */
package core;

public final class CameraInfo {
    public final String cameraId;
    public final Integer lensFacing;

    public CameraInfo(String cameraId, Integer lensFacing) {
        this.cameraId = cameraId;
        this.lensFacing = lensFacing;
    }
}
