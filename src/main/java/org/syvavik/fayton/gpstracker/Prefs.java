/*
 * Keeps the app settings in the FaytonGpsPref SharedPreferences file, with an in-memory copy and
 * built-in defaults. load reads every stored value into prefsCache and fills in any missing
 * default; if anything was missing, it rewrites the file through saveAll and loads again. getValue
 * and getCache trigger load lazily until the ready flag is set. Edits made with putInt, putString
 * and putBoolean collect in a separate cleanPrefsCache, which saveChanges writes as the complete
 * new file before reloading and reapplying schedules.
 */
package org.syvavik.fayton.gpstracker;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.syvavik.fayton.config.StorageKeys;
import org.syvavik.fayton.gpstracker.schedule.ScheduleManager;

public class Prefs {
	/**
	 * Set by load once prefsCache holds the stored values merged with defaults; until then,
	 * readers trigger a load.
	 */
	public static volatile Boolean ready = false;
	/**
	 * Default for each known key, holding only Integer, Boolean and String values, which are the
	 * types saveAll writes back.
	 */
	private static HashMap<String, Object> defaults = new HashMap<String, Object>();
	/**
	 * Current settings as last read from storage, with defaults merged in.
	 */
	private static HashMap<String, Object> prefsCache = new HashMap<String, Object>();
	/**
	 * Pending edits from the put methods; saveChanges writes only these keys.
	 */
	private static HashMap<String, Object> cleanPrefsCache = new HashMap<String, Object>();
	private static Context context;

	/**
	 * Инициализация значений по умолчанию
	 */
	private static void initDefaults() {

		// Each call rewrites the same entries, so running this on every mergeDefaults leaves the
		// map unchanged after the first time.
		defaults.put("request_gps_data_period_sec", 1);
		defaults.put("save_pos_every_sec", 30);
		defaults.put("save_pos_every_m", 200);
		defaults.put("save_pos_every_deg", 30);
		defaults.put("send_data_period_sec", 30);
		defaults.put("send_data_below_km_h", 1);
		defaults.put("min_accuracy_m", 100);
		defaults.put("max_speed_km_h", 180);
		defaults.put("min_sats_pcs", 0);
		defaults.put("has_speed", false);
		defaults.put("has_bearing", false);
		defaults.put("has_altitude", false);
		defaults.put("start_on_boot", false);
		defaults.put("start_on_charge", false);
		defaults.put("start_on_schedule", false);
		defaults.put("start_on_schedule_hours", 9);
		defaults.put("start_on_schedule_minutes", 0);
		defaults.put("start_on_activity_create", false);
		defaults.put("stop_on_charge_off", false);
		defaults.put("stop_on_schedule", false);
		defaults.put("stop_on_schedule_hours", 23);
		defaults.put("stop_on_schedule_minutes", 0);
		defaults.put("packagesSplitSize", 100);
		defaults.put("run_sender_with_tracker", false);

		defaults.put("get_location_gps", true);
		defaults.put("get_location_wifi", true);
		defaults.put("get_location_cell_id", true);
		
		defaults.put("gps_always_on", true);

		defaults.put("check_updates", true);
		
		defaults.put("pass", "");
		defaults.put("pass_to_app", false);
		defaults.put("pass_to_settings", false);
		defaults.put("pass_to_map", false);
		
		defaults.put("minBatteryPercentage", 15);
		
		defaults.put("server_ip_name", "203.0.113.10");
		defaults.put("server_port", 31401);
		defaults.put("server_login", "demo");
		defaults.put("server_pass", "demo");
		defaults.put("map_autoload_trackers", true);
		defaults.put("map_autoupdate_marker", true);
		defaults.put("map_autoload_saved_markers", true);
		defaults.put("map_tilt", true);
	 }
	
	/**
	 * Заносит настройки из кэша в Prefs и повторно считывает их
	 */
	public static Boolean saveChanges() {
		// Storage is wiped first, so any key absent from cleanPrefsCache disappears and load then
		// restores its default. For example, after only putInt("server_port", 5000), every other
		// setting reverts to its default.
		clearPrefs();
		SharedPreferences.Editor editor = context.getSharedPreferences("FaytonGpsPref", Context.MODE_PRIVATE).edit();
		
		Set<Entry<String, Object>> set = cleanPrefsCache.entrySet();
		Iterator<Entry<String, Object>> i = set.iterator();
		
		// Only Boolean, Integer and String values are written; entries of other types are skipped.
		while (i.hasNext()) {
			Map.Entry me = i.next();
			if(me.getValue() instanceof Boolean){
				editor.putBoolean("" + me.getKey(), (Boolean) me.getValue());
			} else if(me.getValue() instanceof Integer){
				editor.putInt("" + me.getKey(), (Integer) me.getValue());
			} else if(me.getValue() instanceof String){
				editor.putString("" + me.getKey(), (String) me.getValue());
			}
		}
		editor.commit();
		// Reloading merges defaults into the new values before ScheduleManager applies them.
		load();
		ScheduleManager.applyAll(context);
		return true;
	}
	
	/**
	 * Returns null for a key that is neither stored nor defaulted; callers cast the result to the
	 * type they expect.
	 */
	public static Object getValue(String key) {
		if (!ready) {
			load();
		}
		return prefsCache.get(key);
	}
	
	public static void setContext(Context context) {
		Prefs.context = context;
	}
	
	public static void putInt(String key, int value) {
		cleanPrefsCache.put(key, value);
	}
	
	public static void putString(String key, String value) {
		cleanPrefsCache.put(key, value);
	}
	
	public static void putBoolean(String key, boolean value) {
		cleanPrefsCache.put(key, value);		
	}
	
	/**
	 * Adds each default whose key is missing from values, and returns false if at least one was
	 * added, which tells load that storage is incomplete.
	 */
	private static boolean mergeDefaults(HashMap<String, Object> values) {
		initDefaults();
		boolean result = true;
		Set<Entry<String, Object>> set = defaults.entrySet();
		Iterator<Entry<String, Object>> i = set.iterator();
		while (i.hasNext()) {
			Map.Entry me = i.next();
			if (values.get(me.getKey()) == null) {
				result = false;
				if (me.getKey() != null && me.getValue() != null) {
					values.put((String) me.getKey(), me.getValue());
				}
			}
		}
		return result;
	}

	/**
	 * Заносит настройки из prefsCache в Prefs,
	 * в начале очищая все настройки и записывая только те которые есть
	 */
	public static Boolean saveAll() {
		// Unlike saveChanges, this writes the full prefsCache, so every current setting survives
		// the wipe.
		clearPrefs();
		
		SharedPreferences.Editor editor = context.getSharedPreferences("FaytonGpsPref", Context.MODE_PRIVATE).edit();
		
		Set<Entry<String, Object>> set = prefsCache.entrySet();
		Iterator<Entry<String, Object>> i = set.iterator();
		while (i.hasNext()) {
			Map.Entry me = i.next();
			// Values that are not Boolean, Integer or String are left out of storage.
			if(me.getValue() instanceof Boolean){
				editor.putBoolean("" + me.getKey(), (Boolean) me.getValue());
			} else if(me.getValue() instanceof Integer){
				editor.putInt("" + me.getKey(), (Integer) me.getValue());
			} else if(me.getValue() instanceof String){
				editor.putString("" + me.getKey(), (String) me.getValue());
			}
		}
		
		BroadcastSender n1 = new BroadcastSender(context);
		n1.sendBroadcast(context, StorageKeys.actionPrefsSaved);
		// Returns whether the commit succeeded; the saved-prefs broadcast goes out just before it.
		return editor.commit();
	}

	public static void clearPrefs() {
		SharedPreferences.Editor editor = context.getSharedPreferences("FaytonGpsPref", Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Загружает в кэш prefsCache настройки которые считывает с Prefs
	 * 
	 * @return true
	 */
	@SuppressWarnings("unchecked")
	public static Boolean load() {
		// When setContext was never called, the application context from AppConfig is used.
		Context actualContext = (context != null) ? context : AppConfig.getInstance().appContext;
		context = actualContext; // saveAll and clearPrefs below write through it

		SharedPreferences settings = actualContext.getSharedPreferences("FaytonGpsPref", Context.MODE_PRIVATE);

		prefsCache = (HashMap<String, Object>) settings.getAll();
		// The second load reads back what saveAll wrote. Every default is a Boolean, Integer or
		// String, and saveAll stores those types, so all default keys are then present and the
		// recursion stops after one level.
		if (!mergeDefaults(prefsCache)) {
			saveAll();
		
			load();
		}
		ready = true;
		return true;
	}

	/**
	 * Возвращает кэш с настройками из Prefs
	 * 
	 * @return prefsCache кэш
	 */
	public static HashMap<String, Object> getCache() {
		// Returns the live map, not a copy, so changes a caller makes show up in getValue until
		// the next load.
		if (!ready) {
			load();
		}
		return prefsCache;
	}
	
	/**
	 * Возвращает значения по умолчанию
	 */
	public static HashMap<String, Object> getDefaults() {
		// Holds entries only after initDefaults has run, which happens during the first load.
		return defaults;
	}
}
