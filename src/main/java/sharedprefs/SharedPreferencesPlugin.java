/*
 * Stores values in one private SharedPreferences file and writes each change synchronously with
 * commit, so the returned Boolean reports whether it was saved. Booleans, strings and longs become
 * native entries. getAll turns tagged strings back into a Double or a List, and clear removes
 * exactly the keys getAll returns.
 */
package sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Doubles and lists are stored as strings behind a prefix that getAll reads back. */
public final class SharedPreferencesPlugin implements SharedPreferencesApi {
    private static final String DOUBLE_PREFIX = "app.camera.double:";
    private static final String LIST_PREFIX = "app.camera.list:";

    private final SharedPreferences preferences;

    public SharedPreferencesPlugin(Context context) {
        // Every instance opens the same named file, so all instances read and write the same data.
        preferences = context.getSharedPreferences("app.camera.preferences", Context.MODE_PRIVATE);
    }

    @Override
    public Boolean remove(String key) {
        return preferences.edit().remove(key).commit();
    }

    @Override
    public Boolean setBool(String key, Boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    @Override
    public Boolean setString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    @Override
    public Boolean setInt(String key, Long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    @Override
    public Boolean setDouble(String key, Double value) {
        // The double is kept as text: 2.5 is stored as DOUBLE_PREFIX followed by "2.5", and decode
        // parses it back with Double.valueOf.
        return setString(key, DOUBLE_PREFIX + value);
    }

    @Override
    public Boolean setEncodedStringList(String key, String value) {
        // Stored without any prefix, so getAll returns the string exactly as given; the caller
        // owns its encoding.
        return setString(key, value);
    }

    @Override
    public Boolean setDeprecatedStringList(String key, List<String> value) {
        // The list is stored as a JSON array after LIST_PREFIX: ["a", "b"] becomes LIST_PREFIX
        // followed by ["a","b"].
        return setString(key, LIST_PREFIX + new JSONArray(value));
    }

    @Override
    public Boolean clear(String prefix, List<String> allowList) {
        SharedPreferences.Editor editor = preferences.edit();
        // Matching keys are gathered through getAll, which decodes every value. A malformed tagged
        // value therefore throws before any key is removed, and nothing is committed.
        for (String key : getAll(prefix, allowList).keySet()) {
            editor.remove(key);
        }
        return editor.commit();
    }

    @Override
    public Map<String, Object> getAll(String prefix, List<String> allowList) {
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String key = entry.getKey();
            // A key must start with the prefix. A null allowList admits every such key; otherwise
            // the key itself must appear in the list.
            if (key.startsWith(prefix) && (allowList == null || allowList.contains(key))) {
                values.put(key, decode(entry.getValue()));
            }
        }
        return values;
    }

    private static Object decode(Object value) {
        // Non-string values, such as booleans and longs, are returned as stored.
        if (!(value instanceof String)) {
            return value;
        }
        String text = (String) value;
        // The double tag is checked before the list tag; a string with neither tag is returned
        // unchanged.
        if (text.startsWith(DOUBLE_PREFIX)) {
            return Double.valueOf(text.substring(DOUBLE_PREFIX.length()));
        }
        if (!text.startsWith(LIST_PREFIX)) {
            return text;
        }
        try {
            JSONArray array = new JSONArray(text.substring(LIST_PREFIX.length()));
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            // A malformed stored array is rethrown unchecked, which ApiHandler turns into an error
            // reply.
            throw new IllegalStateException(e);
        }
    }
}
