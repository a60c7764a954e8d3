/*
 * Reuses StandardCodec's format unchanged through a shared singleton instance.
 */
package pathprovider;

import messaging.StandardCodec;

public final class PathProviderCodec extends StandardCodec {
    public static final PathProviderCodec INSTANCE = new PathProviderCodec();
}
