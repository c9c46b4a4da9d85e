// Stand-in for CameraX's CameraInfo (the camera is a device this build cannot use).
package androidx.camera.core;

/**
 * What a bound camera offers; the flash unit is the one the system reports.
 */
public class CameraInfo {
    private final boolean flashUnit;

    public CameraInfo(boolean flashUnit) {
        this.flashUnit = flashUnit;
    }

    public boolean hasFlashUnit() {
        return flashUnit;
    }
}
