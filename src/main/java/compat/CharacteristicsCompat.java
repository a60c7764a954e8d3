/*
 * A thin wrapper that reads camera characteristics by key and returns untyped values, or null when
 * the key is absent.
 */
package compat;

import android.hardware.camera2.CameraCharacteristics;

public final class CharacteristicsCompat {
    private final CameraCharacteristics characteristics;

    public CharacteristicsCompat(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
