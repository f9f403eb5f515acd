/*
 * Keeps one lazily created instance that stores the application Context from its first creation.
 * getOrCreate builds the instance on first use, and getInstance only returns the current one,
 * giving null before any getOrCreate call.
 */
package org.syvavik.fayton.gpstracker;

import android.content.Context;

import java.util.HashMap;
import java.util.Properties;

import org.syvavik.fayton.log.Logger;

public class AppConfig {

	//	Конфиг живет как синглтон
	private static AppConfig instance = null;



	public Context appContext = null;
	private Properties properties = null;
	Boolean initialized = false;
	
	HashMap stringMap = new HashMap<String, String>();
	HashMap intMap = new HashMap<String, Integer>();
	HashMap objectMap = new HashMap<String, Object>();
	


	private AppConfig(Context context) {
		Logger.logInfo("tag","singleton");
		Logger.logInfo("tag","Подгрузили конфиг");
		appContext = context;
	}

	public static synchronized  AppConfig getInstance() {
		return instance;
	}

	/**
	 * Once the instance exists, later calls ignore their context argument and keep the first
	 * caller's Context.
	 */
	public static synchronized AppConfig getOrCreate(Context context) {
		if (instance == null) {
			instance = new AppConfig(context);
		}
		return instance;
	}

}
