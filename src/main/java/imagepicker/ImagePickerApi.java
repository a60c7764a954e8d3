/*
 * Contract for picking images and videos: the pick calls return futures of file paths, and
 * retrieveLostResults returns the paths from a pick whose caller was no longer waiting.
 */
package imagepicker;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/** A source of 0 is the camera, any other the gallery. */
public interface ImagePickerApi {
    CompletableFuture<List<String>> pickImages(long source, boolean allowMultiple);

    CompletableFuture<List<String>> pickVideos(long source, boolean allowMultiple);

    CompletableFuture<List<String>> pickMedia(boolean allowMultiple);

    List<String> retrieveLostResults();
}
