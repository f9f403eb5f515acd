/*
 * Click handler for a title view. If the detail view is visible, it hides it. Otherwise it shows
 * the detail view filled with the value captured when the listener was created, then requests
 * focus for it.
 */
package org.syvavik.fayton.A_broadcast;

import android.view.View;
import android.widget.TextView;

class ToggleClickListener implements View.OnClickListener
{
	final ContainerTextReceiver owner;
	private final TextView detailView;
	private final String value;

	ToggleClickListener(ContainerTextReceiver containerTextReceiver, TextView twContainer,
			String dataValue)
	{
		owner=containerTextReceiver;
		detailView=twContainer;
		value=dataValue;
	}

	public void onClick(View v)
	{
		if (detailView.getVisibility() == View.VISIBLE)
		{
			detailView.setVisibility(View.GONE);
		} else
		{
			detailView.setVisibility(View.VISIBLE);
			detailView.setText(value);
			detailView.requestFocus();
		}

	}
}
