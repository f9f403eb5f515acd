/*
 * ContainerTextReceiver sets this click handler on a value view. A click hides the view with GONE,
 * so it takes no layout space until its title is clicked again.
 */
package org.syvavik.fayton.A_broadcast;

import android.view.View;
import android.widget.TextView;

class HideClickListener implements View.OnClickListener
{
	final ContainerTextReceiver owner;
	private final TextView detailView;

	HideClickListener(ContainerTextReceiver containerTextReceiver, TextView twContainer)
	{
		owner=containerTextReceiver;
		detailView=twContainer;
	}

	public void onClick(View v)
	{
		detailView.setVisibility(View.GONE);
	}

}
