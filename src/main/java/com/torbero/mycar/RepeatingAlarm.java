/*
 * Receives broadcast intents, and its onReceive returns without reading the context or the intent.
 */
package com.torbero.mycar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RepeatingAlarm extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{    
	}  
}
