// Stand-in for CameraX's CameraSelector (the camera is a device this build cannot use).
package camera;

/**
 * Chooses a camera by the direction its lens faces.
 */
public class CameraSelector {
    public final int lensFacing;

    CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public static class Builder {
        private int lensFacing = 1;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
