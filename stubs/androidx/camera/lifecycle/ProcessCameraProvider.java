// Stand-in for CameraX's ProcessCameraProvider (the camera is a device this build cannot use).
package androidx.camera.lifecycle;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds camera use cases to a lifecycle owner; one provider per process.
 */
public class ProcessCameraProvider {
    private static ProcessCameraProvider instance;
    private final boolean flashUnit;
    private final List<ImageCapture> bound = new ArrayList<>();

    private ProcessCameraProvider(Context context) {
        flashUnit = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider(context.getApplicationContext());
        }
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(instance);
        return future;
    }

    /** Unbinds every use case. */
    public void unbindAll() {
        bound.clear();
    }

    /**
     * Ignores the owner and the selector, unlike CameraX, which ties the use cases to the owner's
     * lifecycle and binds the camera that the selector matches.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, ImageCapture... useCases) {
        for (ImageCapture useCase : useCases) {
            bound.add(useCase);
        }
        return new Camera(new CameraInfo(flashUnit));
    }
}
