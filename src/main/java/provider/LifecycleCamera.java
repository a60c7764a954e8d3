/*
 * Ties one camera to one lifecycle owner and keeps its bound use cases in insertion order without
 * duplicates. The set is package-private, so only classes in this package change it.
 */
package provider;

import androidx.lifecycle.LifecycleOwner;

import core.UseCase;
import impl.CameraInternal;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LifecycleCamera {
    public final LifecycleOwner owner;
    public final CameraInternal camera;
    final Set<UseCase> useCases = new LinkedHashSet<>();

    LifecycleCamera(LifecycleOwner owner, CameraInternal camera) {
        this.owner = owner;
        this.camera = camera;
    }

    public boolean isBound(UseCase useCase) {
        return useCases.contains(useCase);
    }
}
