/*
 * Shows each tracker info broadcast as a text line inside the activity's container layout.
 * onReceive reads the name, value and order extras, lets the owning TrackerBroadcastRegistry
 * reject out-of-order values, then finds or creates an inner vertical layout and a TextView for
 * that name. Their ids live in the owner's shared viewIds table, so a repeated name updates its
 * existing TextView rather than adding a new one.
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
import org.syvavik.fayton.util.ServiceUtils;
import org.syvavik.fayton.log.Logger;

class DataReceiver extends BroadcastReceiver {
	final TrackerBroadcastRegistry owner;
	private final Activity activity;
	private final Context context;

	DataReceiver(TrackerBroadcastRegistry owner, Activity activity, Context context) {
		this.owner = owner;
		this.activity = activity;
		this.context = context;
	}

	public void onReceive(Context context, Intent intent) {
		if (AppConfig.debugWait)
			Debug.waitForDebugger();
		String dataName = intent.getStringExtra("data_name");
		String newLine = intent.getStringExtra("data_value");
		// A missing order extra counts as 1.
		int newOrder = intent.getIntExtra("order_value", 1);
		Logger.logDebug(owner.tag, "+++++++" + dataName + ": " + newLine);
		boolean ok = owner.checkOrder(dataName, newOrder);
		if (ok) {
			LinearLayout outerLL = (LinearLayout) activity.findViewById(owner.containerId);
			LinearLayout parentLL;
			try {
				if (AppConfig.debugWait)
					Debug.waitForDebugger();
				// A missing key and an id whose view no longer exists both reach the catch, which
				// builds the inner layout and stores a new id for it.
				boolean containsKey = owner.viewIds.containsKey(owner.fullKey);
				if (!containsKey) // does not contain key
					throw new NullPointerException();
				parentLL = (LinearLayout) activity
						.findViewById((Integer) owner.viewIds.get(owner.fullKey));
				if (parentLL == null) throw new NullPointerException();
			} catch (NullPointerException e) {
				parentLL = new LinearLayout(this.context);

				owner.viewIds.put(owner.fullKey, ServiceUtils.nextId());
				parentLL.setId((Integer) owner.viewIds.get(owner.fullKey));
				parentLL.setOrientation(LinearLayout.VERTICAL);
				outerLL.addView(parentLL);
			}

			TextView mTextView;
			try {
				// An unknown name makes get return null, and unboxing that null for findViewById
				// throws NullPointerException, which leads to creating the TextView.
				mTextView = (TextView) activity.findViewById((Integer) owner.viewIds
						.get(owner.prefix + dataName));
				if (mTextView == null) throw new NullPointerException();
			} catch (NullPointerException e1) {
				mTextView = new TextView(this.context);

				owner.viewIds.put(owner.prefix + dataName, ServiceUtils.nextId());
				mTextView.setId((Integer) owner.viewIds.get(owner.prefix + dataName));
				parentLL.addView(mTextView);
			}

			try {
				mTextView.setText(newLine);
			} catch (Exception e) {
				Logger.logError(owner.tag, "Нулевый поинтер: "
						+ dataName);
			}
		}

	}
}
