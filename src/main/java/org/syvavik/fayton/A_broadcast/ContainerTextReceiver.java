/*
 * Builds or reuses a collapsible entry in an activity's layout for each broadcast that names a
 * piece of data. onReceive reads the name, display name, value and order, then drops stale orders
 * through ContainerTextRegistrar.acceptOrder. It then finds or creates a vertical container inside
 * LinearLayout1, and inside that a title view and a hidden value view. Generated view ids sit in
 * the registrar's shared viewIds table under string keys, so later broadcasts with the same name
 * reuse the same views. Clicking the title toggles the value, and clicking the value hides it.
 */
package org.syvavik.fayton.A_broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.syvavik.fayton.config.AppConfig;
import org.syvavik.fayton.log.Logger;
import org.syvavik.fayton.util.ServiceUtils;

 class ContainerTextReceiver extends BroadcastReceiver
{
	final ContainerTextRegistrar owner;
	private final Context context;
	private final Activity activity;

	ContainerTextReceiver(ContainerTextRegistrar containerTextRegistrar,Activity activity,Context context)
	{
		owner=containerTextRegistrar;
		this.activity=activity;
		this.context=context;
	}

	/**
	 * Looks up the container by the id stored under containerKey. If no id is stored, or the
	 * activity no longer holds that view, the thrown NullPointerException leads to a new vertical
	 * layout with a fresh stored id, added to ll. ll must not be null, because addView inside the
	 * catch is not guarded.
	 */
	private LinearLayout findOrCreateLayout(Context context, Activity activity,
			LinearLayout ll)
	{
		LinearLayout layout = ll;

		try
		{
			if (AppConfig.debugWait)
			{
				Debug.waitForDebugger();
			}
			if (owner.viewIds.containsKey(owner.containerKey))
			{
				layout = (LinearLayout) activity
						.findViewById((Integer) owner.viewIds.get(owner.containerKey));
				if (layout == null) throw new NullPointerException();
			} else
			{
				throw new NullPointerException();
			}
		} catch (NullPointerException npe)
		{
			layout = new LinearLayout(context);
			owner.viewIds.put(owner.containerKey, ServiceUtils.nextId());
			layout.setId((Integer) owner.viewIds.get(owner.containerKey));
			layout.setOrientation(LinearLayout.VERTICAL);
			ll.addView(layout);
		}
		return layout;
	}

	/**
	 * Finds or creates the title view under the key prefix + dataName, for example
	 * mainActivity_speed, and adds a new view to the container.
	 */
	private TextView findOrCreateTitleView(Context context, Activity activity,
			String dataName, LinearLayout linearLayour)
	{
		TextView tw;
		try
		{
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
			tw = new TextView(context);
			owner.viewIds.put((owner.prefix + dataName), ServiceUtils.nextId());
			tw.setId((Integer) owner.viewIds.get(owner.prefix + dataName));
			linearLayour.addView(tw);
		}
		return tw;
	}

	/**
	 * Uses a key separate from the title's, for example mainActivity__speed_TextContainer, so
	 * title and value never share an id in viewIds.
	 */
	private TextView findOrCreateValueView(Context context, Activity activity,
			String dataName, LinearLayout linearLayour)
	{
		TextView tw;
		String twId = owner.prefix + "_" + dataName + "_" + "TextContainer";
		try
		{
			if (owner.viewIds.containsKey(twId))
			{
				tw = (TextView) activity.findViewById((Integer) owner.viewIds.get(twId));
				if (tw == null) throw new NullPointerException();
			} else
			{
				throw new NullPointerException();
			}
		} catch (NullPointerException npe)
		{
			tw = new TextView(context);
			owner.viewIds.put(twId, ServiceUtils.nextId());
			tw.setId((Integer) owner.viewIds.get(twId));
			linearLayour.addView(tw);
		}
		return tw;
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
		String dataViewName = intent.getStringExtra("data_value_name");
		// A missing order defaults to 1. Such broadcasts are accepted unless a higher order was
		// already stored for that name.
		int orderValue = intent.getIntExtra("order_value", 1);
		Logger.logDebug(owner.logTag, "+++++++" + dataName + ": " + dataValue);
		// A null display name or a null or empty name ends here, after logging but before
		// acceptOrder, so no order is stored for it.
		if (dataViewName == null || dataName == null || dataName.equals(""))
		{
			return;
		}
		if (owner.acceptOrder(dataName, orderValue))
		{
			LinearLayout ll = (LinearLayout) activity.findViewById(owner.linearLayoutId);

			LinearLayout linearLayour = findOrCreateLayout(this.context, activity, ll);
			TextView tw = findOrCreateTitleView(this.context, activity, dataName, linearLayour);
			TextView twContainer = findOrCreateValueView(this.context, activity, dataName,
					linearLayour);

			// Each accepted broadcast collapses the value view again and replaces both listeners,
			// so the next click shows the newest dataValue. Any exception here is logged with the
			// data name.
			try
			{
				tw.setText(" + " + dataViewName);
				tw.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				twContainer.setVisibility(View.GONE);
				tw.setOnClickListener(new ToggleClickListener(this, twContainer, dataValue));
				twContainer.setOnClickListener(new HideClickListener(this, twContainer));
			} catch (Exception npe)
			{

				Logger.logError(owner.logTag, "Нулевый поинтер: " + dataName);
			}
		}

	}

}
