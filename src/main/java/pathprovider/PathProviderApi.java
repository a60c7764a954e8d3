/*
 * Declares the directory lookups that PathProviderHandler dispatches by index. Each lookup returns
 * either one path or a list of paths.
 */
package pathprovider;

import java.util.List;

public interface PathProviderApi {
    String getTemporaryPath();

    String getApplicationSupportPath();

    String getApplicationDocumentsPath();

    String getApplicationCachePath();

    String getExternalStoragePath();

    List<String> getExternalCachePaths();

    List<String> getExternalStoragePaths(long directoryType);
}
