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
 * Shows the notification for the alarm that fired, queued by CustomActivity.Alarm; the three
 * static lists are read and popped together at its index, so they must stay the same length.
 */
public class AlarmReceiver extends BroadcastReceiver {
	
	protected static final int MAX_ID = 3;
	
	static final String EXTRA_ID = "id";

	public void onReceive(Context context, Intent intent) {
			
		try {
			int iId = R.drawable.app_icon;
			
			// The newest entry with the fired alarm's id; none (-1) throws, and nothing shows.
			int index = CustomActivity.listId.lastIndexOf(intent.getIntExtra(EXTRA_ID, 0));
			int notificationId = CustomActivity.listId.get(index);
			String strTitle = CustomActivity.listTitle.get(index);
			// The notification text line repeats the title.
			String strText = CustomActivity.listTitle.get(index);
			String strContent = CustomActivity.listContext.get(index);
			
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
		    CustomActivity.listId.remove(index);
		    CustomActivity.listTitle.remove(index);
		    CustomActivity.listContext.remove(index);
	    } catch( Exception e ) {
	    	
	    }
	}
}
