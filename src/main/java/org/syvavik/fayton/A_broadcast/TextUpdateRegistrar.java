package org.syvavik.fayton.A_broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Debug;

import java.util.Hashtable;

import org.syvavik.fayton.globals.LookupCaches;
import org.syvavik.fayton.globals.ValueCaches;
import org.syvavik.fayton.config.AppConfig;
import org.syvavik.fayton.config.StorageKeys;
import org.syvavik.fayton.gpstracker.R;

/**
 * Registers a receiver that shows named text values inside the main activity's info container.
 */
public class TextUpdateRegistrar
{
	String logTag = "MYBRmainActivity";
	String prefix = "mainActivity_";
	private String infoSuffix = "llInfo";
	String containerKey = prefix + infoSuffix;
	/**
	 * View ids and order numbers live in shared global tables, keyed by prefix plus data name.
	 */
	Hashtable viewIds = ValueCaches.primaryCache;
	private Hashtable orderCache = LookupCaches.primaryMap;
	private String filterAction = StorageKeys.actionMainText;
	int linearLayoutId = R.id.LinearLayout1;

	/**
	 * Accepts an update when its order is at least the stored order for that name, and then stores
	 * it. The first order seen for a name is stored and always accepted. For example, with 3
	 * stored, an order of 2 is rejected.
	 */
	boolean acceptOrder(String dataName, int orderValue)
	{
		boolean orderNew = false;
		try
		{
			if (AppConfig.debugWait)
			{
				Debug.waitForDebugger();
			}
			// an unknown name unboxes null and lands in the catch
			int order = (Integer) orderCache.get(prefix + dataName);
			// An accepted order replaces the stored one, so a later lower order is rejected.
			orderNew = order <= orderValue;
			if (orderNew) orderCache.put(prefix + dataName, orderValue);
		} catch (NullPointerException npe)
		{
			orderCache.put(prefix + dataName, orderValue);
			orderNew = true;

		}
		return orderNew;
	}

	public BroadcastReceiver registerTextReceiver(Context context, Activity activity)
    {
        TextUpdateReceiver textReceiver = new TextUpdateReceiver(this,activity,context);
        IntentFilter intentFilter = new IntentFilter(filterAction);
        context.registerReceiver(textReceiver, intentFilter);
        return textReceiver;
     }

}
