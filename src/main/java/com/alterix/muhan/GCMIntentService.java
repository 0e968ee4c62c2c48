/*
 * Receives push messages through the GCM base service and stores their title and text in static
 * fields. It then vibrates the device for one second and posts a notification through the handler.
 * Registration IDs are passed on to GCMManager, while unregistration is only logged. The
 * notification opens CustomActivity and uses a big-text style on Jelly Bean and later, with the
 * older Notification constructor below that. Every notification uses ID 0, so a new message
 * replaces the one already shown.
 */
package com.alterix.muhan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.simple.customactivity.CustomActivity;
import com.simple.customactivity.GCMManager;

public class GCMIntentService extends GCMBaseIntentService
{
	/**
	 * Bound to the looper of the thread that constructs the service; onMessage posts the
	 * notification work through it.
	 */
	private Handler handler = new Handler();
	/**
	 * Shared by all instances and read by generateNotification; this default lasts until a message
	 * overwrites it.
	 */
	private static String strtitle = "치고박고 무한상사";
	private static String strmessage;
	
	public GCMIntentService()
	{
		super("YOUR_GCM_SENDER_ID");
	}
	
	public void onReceive(Context ctx, Intent intent)
	{
		Log.d("Unity", "onReceive onRegistered : ");
	}
	
    @Override
    protected void onRegistered(Context context, String registrationId) 
    {
    	Log.d("Unity", "GCMIntentService onRegistered : "+registrationId);
    	// The registration ID goes to the GCMManager singleton.
    	GCMManager.getInstance().GCMRegisteration(registrationId);
    }
    
    @Override
    protected void onUnregistered(Context context, String registrationId) 
    {
    	Log.d("Unity", "GCMIntentService onUnregistered : "+registrationId);
    }
    
    @Override
    protected void onMessage(Context context, Intent intent) 
    {
    	
    	String message = intent.getStringExtra("message");
    	String Title = intent.getStringExtra("contentTitle");
    	// The lowercase keys are used only when both are present; otherwise the capitalised keys
    	// are read, and either field may end up null.
    	if (message != null && Title != null)
    	{
    		this.strmessage = message;
    		this.strtitle = Title;
    	}
    	else
    	{
    		this.strmessage = intent.getStringExtra("Message");
    		this.strtitle = intent.getStringExtra("Title");
    	}
    	
    	Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE); 
    	vibrator.vibrate(1000);
    	
    	 // The posted run reads the static fields when it executes, not the values stored at this
    	 // moment.
    	 handler.post(new Runnable() { 
             public void run() {
                 generateNotification(context);
             }
         });
    }
     
    @Override
    protected void onError(Context context, String errorId) {}
        
    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        return super.onRecoverableError(context, errorId);
    }
    
    private static void generateNotification(Context context)
    {
    	int icon = R.drawable.app_icon;
    	
    	NotificationManager notoficationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
    	{
    		try
    		{
    			Bitmap bmBigPicture = BitmapFactory.decodeResource(context.getResources(), icon);
     			Intent newInt = new Intent(context, CustomActivity.class);
    			int flag = 0;
    			// With request code 0 and flag 0, a matching pending intent to CustomActivity that
    			// already exists is reused.
    			PendingIntent intent = PendingIntent.getActivity(context, 0, newInt, flag);
    			Notification notification;
    			Notification.Builder notiBuilder = new Notification.Builder(context.getApplicationContext())
    			.setContentTitle(strtitle).setContentText(strmessage).setSmallIcon(icon).setLargeIcon(bmBigPicture).setAutoCancel(true)
    			.setContentIntent(intent).setTicker(strtitle);
    			// Big-text style lets the whole message show when expanded, not just one line.
    			notification = new Notification.BigTextStyle(notiBuilder).bigText(strmessage).build();
    			notification.flags |= Notification.FLAG_AUTO_CANCEL;
     			notoficationManager.notify(0, notification);
    		}
    		catch (Exception exe){}
     		return;
    	}
    	
    	long when = System.currentTimeMillis();
    	Notification note = new Notification(icon, strmessage, when);

    	Intent newIntent = new Intent(context, CustomActivity.class);
    	
    	int flag = 0;
    	
    	PendingIntent intent = PendingIntent.getActivity(context, 0, newIntent, flag);
    	// On older platforms the title, text and tap intent are attached here instead of through a
    	// builder.
    	note.setLatestEventInfo(context, strtitle, strmessage, intent);
    	note.flags |= Notification.FLAG_AUTO_CANCEL;
    	notoficationManager.notify(0, note);
    }
}
