/*
 * A standard codec with one shared instance.
 */
package imagepicker;

import messaging.StandardCodec;

public final class ImagePickerCodec extends StandardCodec {
    public static final ImagePickerCodec INSTANCE = new ImagePickerCodec();
}
