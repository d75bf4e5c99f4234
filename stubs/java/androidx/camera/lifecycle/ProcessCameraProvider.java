// Stand-in for CameraX's ProcessCameraProvider (androidx.camera.lifecycle): binds use cases to a
// camera for the life of a LifecycleOwner. The device is not here: one LifecycleCamera per owner,
// closed when its owner is destroyed or everything is unbound.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one camera per owner and ignores the selector, whereas CameraX binds the camera the
 * selector names and throws when none matches.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final Map<LifecycleOwner, LifecycleCamera> cameras = new HashMap<>();
    private final Map<LifecycleCamera, List<UseCase>> bound = new HashMap<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(INSTANCE);
    }

    public Camera bindToLifecycle(final LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to bind use cases to a destroyed lifecycle.");
        }
        LifecycleCamera camera = cameras.get(owner);
        if (camera == null) {
            camera = new LifecycleCamera();
            cameras.put(owner, camera);
            bound.put(camera, new ArrayList<UseCase>());
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        LifecycleCamera c = cameras.get(source);
                        if (c != null) {
                            unbind(c);
                        }
                    }
                }
            });
        }
        for (UseCase u : useCases) {
            // An already bound use case is skipped silently here, whereas CameraX throws when it
            // is bound to another lifecycle.
            if (u.getCamera() == null) {
                u.setCamera(camera);
                bound.get(camera).add(u);
            }
        }
        return camera;
    }

    public void unbindAll() {
        for (LifecycleCamera camera : new ArrayList<>(cameras.values())) {
            unbind(camera);
        }
    }

    private void unbind(LifecycleCamera camera) {
        for (UseCase u : bound.remove(camera)) {
            u.setCamera(null);
        }
        camera.open = false;
        cameras.values().remove(camera);
    }
}
