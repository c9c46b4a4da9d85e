// Stand-in for CameraX's ImageCapture use case (the camera is a device this build cannot use).
package androidx.camera.core;

/**
 * An image-capture use case with its flash mode; built through {@link d_2}.
 */
public class f_2 {
    public final int flashMode;

    f_2(int flashMode) {
        this.flashMode = flashMode;
    }

    /** The builder: {@code f} sets the flash mode, {@code c} builds. */
    public static class d_2 {
        private int flashMode = 2;

        public d_2 f(int flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        public f_2 c() {
            return new f_2(flashMode);
        }
    }
}
