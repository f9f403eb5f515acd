/*
 * Shows a long toast with a given message, using the context passed to the constructor.
 */
package org.syvavik.fayton.gpstracker;

import android.content.Context;
import android.widget.Toast;

import org.syvavik.fayton.log.Logger;

public class ToastHelper {
	
	Context context;

	public ToastHelper() {
		Logger.logDebug("MYboot", "ToastMe");
	}
	
	public ToastHelper(Context context){
		this.context=context;
	}
	
	public void showToast(String message){
		Toast.makeText(context,message, Toast.LENGTH_LONG).show();		
	}

}
