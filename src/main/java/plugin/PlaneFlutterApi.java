/*
 * Keeps the binary messenger it is given in a public final field.
 */
package plugin;

import messaging.Messenger;

public final class PlaneFlutterApi {
    public final Messenger binaryMessenger;

    public PlaneFlutterApi(Messenger binaryMessenger) {
        this.binaryMessenger = binaryMessenger;
    }
}
