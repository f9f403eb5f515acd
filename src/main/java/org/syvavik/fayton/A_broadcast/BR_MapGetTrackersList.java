/*
 * Starts one TrackersListThread per broadcast unless one is already running. That thread clears
 * the static running flag when its load ends, so requests arriving meanwhile are dropped.
 */
package org.syvavik.fayton.A_broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BR_MapGetTrackersList extends BroadcastReceiver
{
	static volatile boolean running=false;
	
	public void onReceive(Context context, Intent intent)
	{
		if (!running)
		{
			running=true;
			startTrackersThread(context);
		}
	}
	
	private void startTrackersThread(Context context)
	{
		Thread LoadTrackersThread = new TrackersListThread(this,context);
        LoadTrackersThread.start();
	}

}
