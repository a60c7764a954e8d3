/*
 * Exposes one shared INSTANCE that adds nothing to StandardCodec's behaviour.
 */
package urllauncher;

import messaging.StandardCodec;

public final class UrlLauncherCodec extends StandardCodec {
    public static final UrlLauncherCodec INSTANCE = new UrlLauncherCodec();
}
