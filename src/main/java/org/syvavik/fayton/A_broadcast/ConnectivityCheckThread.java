/*
 * ConnectivityMonitor starts one of these threads for each connectivity change, and the thread
 * keeps that monitor as its owner.
 */
package org.syvavik.fayton.A_broadcast;

class ConnectivityCheckThread extends Thread
{
	final ConnectivityMonitor owner;
	
	ConnectivityCheckThread(ConnectivityMonitor connectivityMonitor)
	{
		owner=connectivityMonitor;
	}

	@Override
	public void run() {
	
	}

}
