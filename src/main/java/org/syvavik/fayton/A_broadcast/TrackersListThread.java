/*
 * Background job started by BR_MapGetTrackersList. It gives Prefs the context, runs
 * MapLoader.fetchCoordinates on this thread and clears the receiver's running flag. It then
 * broadcasts StorageKeys.actionMapRefresh so a MapRefreshReceiver redraws from MarkerStore.
 */
package org.syvavik.fayton.A_broadcast;

import android.content.Context;

import org.syvavik.fayton.config.StorageKeys;
import org.syvavik.fayton.gpstracker.BroadcastSender;
import org.syvavik.fayton.gpstracker.Prefs;
import org.syvavik.fayton.mapdata.MapLoader;

class TrackersListThread extends Thread
{
	final BR_MapGetTrackersList owner;
	private final Context context;
	
	TrackersListThread(BR_MapGetTrackersList br_MapGetTrackersList,Context context)
	{
		owner=br_MapGetTrackersList;
		this.context=context;
	}

	@Override
	public void run()
	{
    	Prefs.setContext(context);
		MapLoader mapLoad = new MapLoader(context);
		mapLoad.fetchCoordinates();
		// The flag is cleared only after the fetch returns. An exception from fetchCoordinates
		// ends the thread with running still true.
		owner.running=false;
		BroadcastSender broadcastSender = new BroadcastSender(context);
		broadcastSender.sendBroadcast(context, StorageKeys.actionMapRefresh);
		
	}

}
