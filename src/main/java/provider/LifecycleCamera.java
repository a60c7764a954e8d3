package provider;

import androidx.lifecycle.r_2;

import core.UseCase;
import impl.CameraInternal;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LifecycleCamera {
    public final r_2 owner;
    public final CameraInternal camera;
    final Set<UseCase> useCases = new LinkedHashSet<>();

    LifecycleCamera(r_2 owner, CameraInternal camera) {
        this.owner = owner;
        this.camera = camera;
    }

    public boolean isBound(UseCase useCase) {
        return useCases.contains(useCase);
    }
}
