// Stand-in for CameraX's CameraSelector (the camera is a device this build cannot use).
package androidx.camera.core;

/**
 * Chooses a camera by the direction its lens faces.
 */
public class CameraSelector {
    public static final int LENS_FACING_BACK = 1;

    public final int lensFacing;

    CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public static class Builder {
        /**
         * Back lens by default; CameraX's builder with no lens filter accepts any lens.
         */
        private int lensFacing = LENS_FACING_BACK;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
