/*
 * Sends one decoded argument list to the API method chosen by index.
 */
package imagepicker;

import messaging.ApiHandler;

import java.util.List;

public final class ImagePickerHandler extends ApiHandler<ImagePickerApi> {
    public ImagePickerHandler(ImagePickerApi api, int index) {
        super(api, index);
    }

    @Override
    protected Object call(List args) {
        switch (index) {
            // Reads the source as a Number so that any boxed integer width from the codec works;
            // any index above 2 calls retrieveLostResults and ignores the args.
            case 0: return api.pickImages(((Number) args.get(0)).longValue(), (Boolean) args.get(1));
            case 1: return api.pickVideos(((Number) args.get(0)).longValue(), (Boolean) args.get(1));
            case 2: return api.pickMedia((Boolean) args.get(0));
            default: return api.retrieveLostResults();
        }
    }
}
