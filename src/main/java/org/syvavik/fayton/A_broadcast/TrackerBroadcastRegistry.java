package org.syvavik.fayton.A_broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Debug;

import java.util.Hashtable;

import org.syvavik.fayton.globals.LookupCaches;
import org.syvavik.fayton.globals.ValueCaches;
import org.syvavik.fayton.config.AppConfig;
import org.syvavik.fayton.config.StorageKeys;
import org.syvavik.fayton.gpstracker.R;

public class TrackerBroadcastRegistry {
	String tag = "MYBRToTracker";
	String prefix = "toTracker_";

	private String infoSuffix = "llInfo";
	String fullKey = prefix + infoSuffix;

	Hashtable viewIds = ValueCaches.secondaryCache;
	private Hashtable orderCounts = LookupCaches.secondaryMap;
	private String action = StorageKeys.actionTrackerInfo;
	
	int containerId = R.id.toTracker_LinearLayout1;
	
	// A missing entry is stored and accepted; otherwise the stored order must not exceed the new
	// one, which then replaces it.
	boolean checkOrder(String dataName, int orderValue) {
		try {
		    if (AppConfig.debugWait)
		    	Debug.waitForDebugger();
			// Unboxing a missing entry throws NullPointerException, which is what the catch below
			// relies on.
			boolean ok = (Integer) orderCounts.get(prefix + dataName) <= orderValue;
			if (ok) orderCounts.put(prefix + dataName, orderValue);
			return ok;
		} catch (NullPointerException e) {
			// The first sighting of a data name records its order and accepts it.
			orderCounts.put(prefix + dataName, orderValue);
			return true;
		}
	}
	
	public BroadcastReceiver register(Context context, Activity activity) {
		// Sending intents only reach this receiver if their action is the tracker info action.
		DataReceiver dataReceiver = new DataReceiver(this, activity, context);
		IntentFilter intentFilter = new IntentFilter(action);
		// From Android 13 a runtime receiver must declare whether it is exported; it is registered
		// as not exported there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			context.registerReceiver(dataReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		else
			context.registerReceiver(dataReceiver, intentFilter);
		// The caller keeps this instance so it can later pass it to ReceiverUtils.unregister.
		return dataReceiver;
	}
}
