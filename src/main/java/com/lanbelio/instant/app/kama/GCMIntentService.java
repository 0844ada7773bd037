/*
 * Receives push-messaging callbacks from the GCM library and turns each one into feedback for the
 * user. Registration and unregistration send the device's first Google account name and the
 * registration id to the server through ServerUtilities, with the action "register_user" or
 * "delete_user". Incoming messages and deleted-message counts become a status bar notification
 * that opens MenuView. Errors and status changes are only broadcast through
 * CommonUtilities.displayMessage.
 */
package com.lanbelio.instant.app.kama;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanbelio.instant.app.kama.push_notification.CommonUtilities;
import com.lanbelio.instant.app.kama.push_notification.ServerUtilities;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

public class GCMIntentService extends GCMBaseIntentService {
	
	@SuppressWarnings("hiding")
	private static final String TAG = "GCMIntentService";
	
	// Constructor definitions
	public GCMIntentService() {
		// The string handed to the base class is the sender id that the GCM library registers
		// with.
		super("YOUR_GCM_SENDER_ID");
	}
	
	@Override
	public void onRegistered(Context context, String registrationId) {
		 Log.i(TAG, "Device registered: regId = " + registrationId);
		 CommonUtilities.displayMessage(context, getString(R.string.gcm_registered),null);			 
	     String emailId = getMailAddress();		
	     // The email is empty when the device has no Google account, and it is sent as is.
	     ServerUtilities.registration(context, emailId, registrationId,"register_user");
	 }
	
	
	@Override
	 public void onUnregistered(Context context, String registrationId) {
	  Log.i(TAG, "Device unregistered");
	  CommonUtilities.displayMessage(context,getString(R.string.gcm_unregistered),null);
	
	  String emailId = getMailAddress();
	  // The server is told to delete the user only when the library records a completed server
	  // registration; otherwise the callback is just logged.
	  if (GCMRegistrar.isRegisteredOnServer(context)) 
	             ServerUtilities.registration(context, emailId, registrationId,"delete_user");
	  else 
	             Log.i(TAG, "Ignoring unregister callback");	 
	 }
	
	@Override
	 public void onMessage(Context context, Intent intent) {
	  Log.i(TAG, "Received message");	  
	  // A key missing from the payload yields null here, and that null is passed on unchanged to
	  // the display call and the notification.
	  String message = intent.getExtras().getString("message");
	  String type =  intent.getExtras().getString("type");
	  CommonUtilities.displayMessage(context, message,type);	  
	  generateNotification(context, message,type);
	 }	 
	
	@Override
	 public void onDeletedMessages(Context context, int total) {
	  Log.i(TAG, "Received deleted messages notification");
	  // The number of messages the server dropped is formatted into the string resource, and no
	  // type is attached.
	  String message = getString(R.string.gcm_deleted, total);
	  generateNotification(context, message,null);
	 }

	@Override
	 public void onError(Context context, String errorId) {
	  Log.i(TAG, "Received error: " + errorId);
	  CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId),null);
	 }
		
	@Override
	 public boolean onRecoverableError(Context context, String errorId) {
	  // log message
	  Log.i(TAG, "Received recoverable error: " + errorId);
	  CommonUtilities.displayMessage(context,getString(R.string.gcm_recoverable_error, errorId),null);	
	  // The base class result decides whether the library retries the failed operation.
	  return super.onRecoverableError(context, errorId);
	 }

	
	/**
	  * Create a notification to inform the user that server has sent a message.
	  */
	
	private static void generateNotification(Context context, String message,String type) {
		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		String title = context.getString(R.string.app_name);
		Intent notificationIntent = new Intent(context, MenuView.class);
		notificationIntent.putExtra("type",type);
		notificationIntent.putExtra("message",message);		
		notificationIntent.putExtra("Id", "1");		
		// Using the message as the action makes intents with different messages unequal, so
		// PendingIntent.getActivity builds a new one instead of returning an earlier one with
		// stale extras.
		notificationIntent.setAction(message);		
		
		PendingIntent intent = PendingIntent.getActivity(context, 0,notificationIntent, 0);
		
		Notification notification = new Notification.Builder(context).setSmallIcon(icon).setTicker(message).setWhen(when)
				.setContentTitle(title).setContentText(message).setContentIntent(intent).getNotification();
		
		//flag for discarded notification when it is clicked
		notification.flags += Notification.FLAG_AUTO_CANCEL;
		// Play default notification sound and vibrate
		notification.defaults += Notification.DEFAULT_SOUND;
		notification.defaults += Notification.DEFAULT_VIBRATE;
		
		// The id is fixed at 1, so each new notification replaces the one still showing.
		notificationManager.notify(1, notification);
		CommonUtilities.displayMessage(context,message,type);
	}

	/**
	 * Returns the name of the first account of type com.google, or an empty string when there is
	 * none.
	 */
	private String getMailAddress(){
		AccountManager accountManager = AccountManager.get(this);
		Account account[] = accountManager.getAccountsByType("com.google");
		String emailId = "";
		
		if (account.length > 0)		
			emailId = account[0].name;
		
		return emailId;
	}
}
