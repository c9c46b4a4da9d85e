// Stand-in for CameraX's ImageCapture use case (the camera is a device this build cannot use).
package androidx.camera.core;

/**
 * An image-capture use case with its flash mode; built through {@link Builder}.
 */
public class ImageCapture {
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    public final int flashMode;

    ImageCapture(int flashMode) {
        this.flashMode = flashMode;
    }

    public static class Builder {
        private int flashMode = FLASH_MODE_OFF;

        public Builder setFlashMode(int flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(flashMode);
        }
    }
}
