/*
 * Stores a version name given to its constructor and logs one debug message.
 */
package org.syvavik.fayton.updates;

import org.syvavik.fayton.log.Logger;

public class VersionInfo {
	
	private String version="0.0.1";
	
	public VersionInfo(String vnm){

        Logger.logDebug("MYboot", "UpdateMe");
        version=vnm;
	}

}
