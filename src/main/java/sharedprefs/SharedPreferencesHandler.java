/*
 * Decodes the argument list for the preference method picked by the handler's index. The first
 * argument serves as the key, or as the prefix for clear and getAll.
 */
package sharedprefs;

import messaging.ApiHandler;

import java.util.List;

public final class SharedPreferencesHandler extends ApiHandler<SharedPreferencesApi> {
    public SharedPreferencesHandler(SharedPreferencesApi api, int index) {
        super(api, index);
    }

    @Override
    protected Object call(List args) {
        // This is read before the switch, so every call needs at least one argument, and a first
        // element that is not a String fails with ClassCastException.
        String key = (String) args.get(0);
        switch (index) {
            case 0: return api.remove(key);
            case 1: return api.setBool(key, (Boolean) args.get(1));
            case 2: return api.setString(key, (String) args.get(1));
            // Integers may decode as Integer or Long, so they are widened through Number; for
            // example, 3 arriving as an Integer is stored as 3L.
            case 3: return api.setInt(key, ((Number) args.get(1)).longValue());
            case 4: return api.setDouble(key, (Double) args.get(1));
            case 5: return api.setEncodedStringList(key, (String) args.get(1));
            case 6: return api.setDeprecatedStringList(key, (List<String>) args.get(1));
            case 7: return api.clear(key, (List<String>) args.get(1));
            default: return api.getAll(key, (List<String>) args.get(1));
        }
    }
}
