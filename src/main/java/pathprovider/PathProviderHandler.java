/*
 * Answers path requests by mapping the handler's fixed index to one PathProviderApi method; only
 * the last method reads an argument.
 */
package pathprovider;

import messaging.ApiHandler;

import java.util.List;

public final class PathProviderHandler extends ApiHandler<PathProviderApi> {
    public PathProviderHandler(PathProviderApi api, int index) {
        super(api, index);
    }

    @Override
    protected Object call(List args) {
        switch (index) {
            case 0: return api.getTemporaryPath();
            case 1: return api.getApplicationSupportPath();
            case 2: return api.getApplicationDocumentsPath();
            case 3: return api.getApplicationCachePath();
            case 4: return api.getExternalStoragePath();
            case 5: return api.getExternalCachePaths();
            // Every index above 5 lands here. The directory type is read through Number because
            // the codec may decode it as an Integer or a Long. For example, 6 selects entry 6 of
            // PathProviderPlugin's folder table, DIRECTORY_PICTURES.
            default: return api.getExternalStoragePaths(((Number) args.get(0)).longValue());
        }
    }
}
