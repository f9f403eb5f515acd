package org.syvavik.fayton.gpstracker.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a map of values in the named preferences.
 */
public class PrefsStore {

    public static HashMap<String, Object> loadAll(Context context, String name) {
        // A copy, so changes to the map reach storage only through saveAll.
        return new HashMap<String, Object>(context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll());
    }

    public static boolean saveAll(Context context, String name, HashMap<String, Object> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        // Only the keys in values are written, and stored keys not in the map stay. Values of
        // other types, such as Float or null, are skipped.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof String) {
                editor.putString(entry.getKey(), (String) value);
            }
        }
        // commit writes at once and returns false when nothing was stored.
        return editor.commit();
    }
}
