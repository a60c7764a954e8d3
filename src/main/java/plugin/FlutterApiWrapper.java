/*
 * Bundles the shared instance manager with an API object built around the given messenger,
 * exposing both as public fields.
 */
package plugin;

import messaging.Messenger;

public final class FlutterApiWrapper {
    public final InstanceManager instanceManager;
    public final PlaneFlutterApi flutterApi;

    public FlutterApiWrapper(Messenger binaryMessenger, InstanceManager instanceManager, int tag) {
        this.instanceManager = instanceManager;
        this.flutterApi = new PlaneFlutterApi(binaryMessenger);
    }
}
