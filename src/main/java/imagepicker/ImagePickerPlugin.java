/*
 * Starts a system picker or capture activity for each pick request, and completes the returned
 * future when the result comes back through onActivityResult. Picked content is copied to files in
 * the app cache, and the future receives their paths. The pending field links a request to its
 * result. Every method that touches pending or lostResults is synchronized, because picks and
 * results can come in on different threads.
 */
package imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** One pick waits at a time; a result that arrives while none waits is kept as lost. */
public final class ImagePickerPlugin implements ImagePickerApi {
    /**
     * The request code that ties a result to this plugin; results with any other code are ignored.
     */
    public static final int REQUEST_PICK = 2342;

    private final Activity activity;
    private CompletableFuture<List<String>> pending;
    private List<String> lostResults;

    public ImagePickerPlugin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public CompletableFuture<List<String>> pickImages(long source, boolean allowMultiple) {
        return pick(source == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE) : gallery("image/*", allowMultiple));
    }

    @Override
    public CompletableFuture<List<String>> pickVideos(long source, boolean allowMultiple) {
        return pick(source == 0 ? new Intent(MediaStore.ACTION_VIDEO_CAPTURE) : gallery("video/*", allowMultiple));
    }

    @Override
    public CompletableFuture<List<String>> pickMedia(boolean allowMultiple) {
        return pick(gallery("*/*", allowMultiple).putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"}));
    }

    @Override
    public synchronized List<String> retrieveLostResults() {
        List<String> results = lostResults;
        // Cleared on read, so lost results are handed out only once; null means there are none.
        lostResults = null;
        return results;
    }

    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // pending is cleared before copying begins, so a new pick can start once this result is
        // handled, even if copying fails.
        CompletableFuture<List<String>> waiting = pending;
        pending = null;
        List<String> paths = new ArrayList<>();
        try {
            // A cancelled pick or a result with no data completes with an empty list.
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                // Multi-select results arrive in ClipData, and a single pick only in getData.
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        paths.add(copyToCache(clip.getItemAt(i).getUri()));
                    }
                } else if (data.getData() != null) {
                    paths.add(copyToCache(data.getData()));
                }
            }
        } catch (IOException e) {
            // On a copy failure the waiter fails, paths copied so far are dropped, and when nobody
            // is waiting nothing is kept.
            if (waiting != null) {
                waiting.completeExceptionally(e);
            }
            return;
        }
        if (waiting != null) {
            waiting.complete(paths);
        } else if (!paths.isEmpty()) {
            // An empty result with no waiter is dropped, and a non-empty one replaces any earlier
            // lost result not yet read.
            lostResults = paths;
        }
    }

    private static Intent gallery(String type, boolean allowMultiple) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType(type).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
    }

    private synchronized CompletableFuture<List<String>> pick(Intent intent) {
        // Overlapping picks are rejected, since a single request code cannot tell their results
        // apart.
        if (pending != null) {
            throw new IllegalStateException("Image picker is already active");
        }
        pending = new CompletableFuture<>();
        // pending is set before the activity start is handed to the UI thread, so the result
        // always finds it; pick itself may be called from any thread.
        activity.runOnUiThread(() -> activity.startActivityForResult(intent, REQUEST_PICK));
        return pending;
    }

    private String copyToCache(Uri uri) throws IOException {
        // createTempFile picks a unique name in the cache directory with the URI's last segment as
        // suffix, for example picked<digits>_photo.jpg.
        File file = File.createTempFile("picked", "_" + uri.getLastPathSegment(), activity.getCacheDir());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // REPLACE_EXISTING is needed because createTempFile has already created the empty
            // file.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file.getPath();
    }
}
