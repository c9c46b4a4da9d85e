// Stand-in for CameraX's CameraControl (the camera is a device this build cannot use).
package androidx.camera.core;

/**
 * Controls of a bound camera; the torch state is kept here.
 */
public class CameraControl {
    private boolean torchOn;

    /**
     * Only stores the state and returns nothing; CameraX's enableTorch returns a future.
     */
    public void enableTorch(boolean torch) {
        torchOn = torch;
    }
}
