/*
 * Raw map that keeps insertion order, so OutputsInvalidator visits edges in the order they were
 * put.
 */
package processing;

import java.util.LinkedHashMap;

public final class SurfaceOutputs extends LinkedHashMap {
    public SurfaceOutputs(Object unused) {
    }
}
