package org.syvavik.fayton.A_broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Debug;

import java.util.Hashtable;

import org.syvavik.fayton.globals.LookupCaches;
import org.syvavik.fayton.globals.MessageCache;
import org.syvavik.fayton.globals.ValueCaches;
import org.syvavik.fayton.config.AppConfig;
import org.syvavik.fayton.config.StorageKeys;
import org.syvavik.fayton.gpstracker.R;

/**
 * Registers a receiver for collapsible entries: a clickable title, plus a hidden view holding the
 * value.
 */
public class ContainerTextRegistrar
{
	String logTag = "MYBRmainActivity";
	String prefix = "mainActivity_";
	private String infoSuffix = "llInfo";
	String containerKey = prefix + infoSuffix;
	Hashtable viewIds = ValueCaches.primaryCache;
	/**
	 * Order numbers are shared with the text update receiver, so the same data name competes
	 * across both.
	 */
	private Hashtable orderCache = LookupCaches.primaryMap;
	private Hashtable ordersCache = MessageCache.messageCache;
	private String filterAction = StorageKeys.actionMainContainerText;
	int linearLayoutId = R.id.LinearLayout1;

	/**
	 * Same rule as before: the first order is stored and accepted, and later orders must be
	 * greater or equal to the last accepted one, which is stored in its place.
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
			orderNew = order <= orderValue;
			if (orderNew) orderCache.put(prefix + dataName, orderValue);
		} catch (NullPointerException npe)
		{
			orderCache.put(prefix + dataName, orderValue);
			orderNew = true;
		}

		return orderNew;
	}

	public BroadcastReceiver registerContainerReceiver(Context context, Activity activity)
	{
		ContainerTextReceiver containerTextReceiver = new ContainerTextReceiver(this,
				activity, context);
		IntentFilter intentFilter = new IntentFilter(filterAction);
		context.registerReceiver(containerTextReceiver, intentFilter);
		return containerTextReceiver;
	}

}
