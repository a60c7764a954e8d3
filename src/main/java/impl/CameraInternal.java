/*
 * Holds the camera info it is constructed with and returns that same object from getCameraInfo.
 */
package impl;

import core.CameraInfo;

public final class CameraInternal {
    private final CameraInfo cameraInfo;

    public CameraInternal(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }
}
