package com.simple.customactivity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alterix.muhan.R;

import java.util.Random;

/**
 * Shows the notification for the oldest alarm queued by CustomActivity.Alarm; the three static
 * lists are read and popped together at index 0, so they must stay the same length.
 */
public class AlarmReceiver extends BroadcastReceiver {
	
	protected static final int MAX_ID = 3;

	public void onReceive(Context context, Intent intent) {
			
		try {
			int iId = R.drawable.app_icon;
			
			// Index 0 is taken no matter which alarm fired, so alarms fire in queue order only if
			// they were scheduled in time order.
			int notificationId = CustomActivity.listId.get(0);
			String strTitle = CustomActivity.listTitle.get(0);
			// The notification text line repeats the title.
			String strText = CustomActivity.listTitle.get(0);
			String strContent = CustomActivity.listContext.get(0);
			
			// Both branches pick the same icon, so the random draw does not change the result.
			int iRand = new Random().nextInt(2);
			switch( iRand ) {
				case 0 :
					iId = R.drawable.app_icon;
					break;
				case 1 :
					iId = R.drawable.app_icon;
					break;
				default :
					break;
			}
			
			Notification noti = new Notification(iId, strTitle,
		            System.currentTimeMillis());
			
			PendingIntent pIntent = PendingIntent.getActivity(context,
		            notificationId,
		            new Intent(context, CustomActivity.class), 0);
			
			noti.setLatestEventInfo(context, strText, strContent,
		            pIntent);

		    /* Register notification */
		    noti.flags |= Notification.FLAG_AUTO_CANCEL;
		    noti.defaults |= Notification.DEFAULT_SOUND;
		    noti.defaults |= Notification.DEFAULT_VIBRATE;
		    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		    // Cancelling first lets a repeated id replace an older notification.
		    nm.cancel(notificationId);
		    nm.notify(notificationId, noti);
		    
		    // Entries are removed only after notify succeeds; if anything above throws, the catch
		    // swallows it and the entry stays queued.
		    CustomActivity.listId.remove(0);
		    CustomActivity.listTitle.remove(0);
		    CustomActivity.listContext.remove(0);
	    } catch( Exception e ) {
	    	
	    }
	}
}
