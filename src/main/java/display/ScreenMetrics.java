package display;

/**
 * The window size in pixels, its density and the status bar height, as measured when the setup
 * screen starts.
 */
public class ScreenMetrics {
    /**
     * All four values are 0 until their setters run. A float divided by density 0 gives Infinity
     * or NaN.
     */
    private int width;
    private int height;
    private float density;
    /**
     * In pixels. The setter takes any int without checks.
     */
    private int statusBarHeight;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}
