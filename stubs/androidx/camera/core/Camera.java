// Stand-in for CameraX's Camera (the camera is a device this build cannot use).
package androidx.camera.core;

/**
 * A camera bound to a lifecycle, with what it can do and the controls over it.
 */
public class Camera {
    private final CameraInfo info;
    private final CameraControl control = new CameraControl();

    public Camera(CameraInfo info) {
        this.info = info;
    }

    public CameraInfo getCameraInfo() {
        return info;
    }

    public CameraControl getCameraControl() {
        return control;
    }
}
