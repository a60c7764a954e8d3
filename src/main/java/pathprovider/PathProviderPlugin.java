/*
 * Resolves app directories through the Android Context: the private cache, files and documents
 * directories, plus per-app external directories that may be missing. External lookups yield one
 * path per storage volume, and missing volumes are left out.
 */
package pathprovider;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PathProviderPlugin implements PathProviderApi {
    // The external folder kinds by the index the script side sends; index 0 is the root folder.
    private static final String[] DIRECTORIES = {null, Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_PODCASTS,
            Environment.DIRECTORY_RINGTONES, Environment.DIRECTORY_ALARMS, Environment.DIRECTORY_NOTIFICATIONS,
            Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DOWNLOADS,
            Environment.DIRECTORY_DCIM, Environment.DIRECTORY_DOCUMENTS};

    private final Context context;

    public PathProviderPlugin(Context context) {
        this.context = context;
    }

    @Override
    public String getTemporaryPath() {
        return context.getCacheDir().getPath();
    }

    @Override
    public String getApplicationSupportPath() {
        return context.getFilesDir().getPath();
    }

    @Override
    public String getApplicationDocumentsPath() {
        // getDir creates the named directory if it does not exist yet, so this always returns a
        // path.
        return context.getDir("documents", Context.MODE_PRIVATE).getPath();
    }

    @Override
    public String getApplicationCachePath() {
        // Returns the same directory as getTemporaryPath; the two queries are not told apart.
        return context.getCacheDir().getPath();
    }

    @Override
    public String getExternalStoragePath() {
        // Passing null asks for the root of the app's external files directory. When none is
        // available the result is null, and that null is sent back as is.
        File dir = context.getExternalFilesDir(null);
        return dir == null ? null : dir.getPath();
    }

    @Override
    public List<String> getExternalCachePaths() {
        return paths(context.getExternalCacheDirs());
    }

    @Override
    public List<String> getExternalStoragePaths(long directoryType) {
        // The long is narrowed to an int to index the table, and type 0 passes null to get each
        // volume's root. A type outside 0 to 10 throws ArrayIndexOutOfBoundsException, which
        // ApiHandler returns as an error reply.
        return paths(context.getExternalFilesDirs(DIRECTORIES[(int) directoryType]));
    }

    /**
     * Null entries in the array are skipped, so the list can be shorter than the array or empty.
     */
    private static List<String> paths(File[] dirs) {
        List<String> paths = new ArrayList<>();
        for (File dir : dirs) {
            if (dir != null) {
                paths.add(dir.getPath());
            }
        }
        return paths;
    }
}
