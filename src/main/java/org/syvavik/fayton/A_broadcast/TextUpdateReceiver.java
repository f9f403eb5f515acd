/*
 * Shows a named text value in the activity's layout for each matching broadcast. onReceive logs
 * the name and value and keeps only orders that pass TextUpdateRegistrar.acceptOrder. It then
 * finds or creates a vertical container inside LinearLayout1 and a TextView for the name, and sets
 * that view's text to the value. View ids sit in a shared viewIds table under the same keys
 * ContainerTextReceiver uses, so both receivers reuse one container and one view per name.
 */
package org.syvavik.fayton.A_broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.syvavik.fayton.config.AppConfig;
import org.syvavik.fayton.log.Logger;
import org.syvavik.fayton.util.ServiceUtils;

 class TextUpdateReceiver extends BroadcastReceiver
{
	private final Context context;
	final TextUpdateRegistrar owner;
	private final Activity activity;

	TextUpdateReceiver(TextUpdateRegistrar textUpdateRegistrar,Activity activity,Context context)
	{
		owner=textUpdateRegistrar;
		this.activity=activity;
		this.context=context;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (AppConfig.debugWait)
		{
			Debug.waitForDebugger();
		}
		String dataName = intent.getStringExtra("data_name");
		String dataValue = intent.getStringExtra("data_value");
		// A missing order defaults to 1, so such updates pass unless a higher order is stored for
		// the name.
		int orderValue = intent.getIntExtra("order_value", 1);
		Logger.logDebug(owner.logTag, "+++++++" + dataName + ": " + dataValue);
		// There is no null check here, so a missing name is concatenated as "null", which gives
		// the key mainActivity_null.
		if (owner.acceptOrder(dataName, orderValue))
		{
			LinearLayout ll = (LinearLayout) activity.findViewById(owner.linearLayoutId);
			LinearLayout linearLayour = ll;
			try
			{
				if (AppConfig.debugWait)
				{
					Debug.waitForDebugger();
				}
				// If no id is stored, or the view is gone from the activity, a new vertical
				// container with a fresh stored id is added to ll. A null ll makes that addView
				// throw outside the catch.
				if (owner.viewIds.containsKey(owner.containerKey))
				{
					linearLayour = (LinearLayout) activity
							.findViewById((Integer) owner.viewIds.get(owner.containerKey));
					if (linearLayour == null) throw new NullPointerException();
				} else
				{
					throw new NullPointerException();
				}

			} catch (NullPointerException npe)
			{
				linearLayour = new LinearLayout(this.context);
				owner.viewIds.put(owner.containerKey, ServiceUtils.nextId());
				linearLayour.setId((Integer) owner.viewIds.get(owner.containerKey));
				linearLayour.setOrientation(LinearLayout.VERTICAL);
				ll.addView(linearLayour);
			}

			TextView tw = null;
			try
			{
				// The key prefix + dataName, such as mainActivity_speed, maps each name to one
				// TextView, which later updates overwrite.
				if (owner.viewIds.containsKey(owner.prefix + dataName))
				{
					tw = (TextView) activity
							.findViewById((Integer) owner.viewIds.get(owner.prefix + dataName));
					if (tw == null) throw new NullPointerException();
				} else
				{
					throw new NullPointerException();
				}
			} catch (NullPointerException npe)
			{
				tw = new TextView(this.context);
				owner.viewIds.put((owner.prefix + dataName), ServiceUtils.nextId());
				tw.setId((Integer) owner.viewIds.get(owner.prefix + dataName));
				linearLayour.addView(tw);
			}

			try
			{
				tw.setText(dataValue);
			} catch (Exception npe)
			{

				Logger.logError(owner.logTag, "Нулевый поинтер: " + dataName);
			}
		}
	}

}
