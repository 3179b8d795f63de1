/*
 * Handles Firebase Cloud Messaging events. For an incoming message with a non-empty data payload,
 * it shows a local notification that opens IntroActivity. For a new token, it posts the token to a
 * remote PHP endpoint through a single-use Volley queue. onMessageReceived builds the launch
 * intent and takes the title from the data payload. showNotification then sets up the channel,
 * plays a bundled sound and posts the notification.
 */
package com.dorvivo.youreward.Services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorvivo.youreward.IntroActivity;
import com.dorvivo.youreward.R;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Log tag used by onMessageReceived and generatepin.
     */
    private String TAG = "thisActivity";

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived( RemoteMessage remoteMessage ) {
        // from
        Log.d(TAG, "From: " + remoteMessage.getFrom());


        // With CLEAR_TOP, if IntroActivity is already in the task, the activities above it are
        // finished instead of a second copy being stacked.
        Intent intent = new Intent(this, IntroActivity.class);
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String apidata=(remoteMessage.getData().toString());
        // the notification title is the value of the first data entry
        String[] newData=apidata.split("=");
        // The check only tests whether the map's text contains an '='. For example, {title=Hello}
        // splits into "{title" and "Hello}", giving two parts, so a notification is shown. An
        // empty payload prints as {} and gives one part, so nothing is shown.
        if ( newData.length > 1 ) {
            // Takes whichever value the map's iterator returns first; with several entries, that
            // is not necessarily the one named title.
            String data = remoteMessage.getData().values().iterator().next();
            showNotification( data, "Tap to open the app", intent );
        }
        // data
        if ( remoteMessage.getData().size() > 0 ) {
            Log.d( TAG, "Message data payload: " + remoteMessage.getData() );
        }
        // notification
        if ( remoteMessage.getNotification() != null ) {
            Log.d( TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody() );
        }
    }


    /**
     * Firebase calls this whenever a registration token is issued or refreshed, so the server is
     * updated each time.
     */
    @Override
    public void onNewToken(String s) {
        sendRegistrationToServer( s );
    }

    private void generatepin( String s ) {
        //What will happen with user FCM token will be in s
        Log.d( TAG, "Refreshed token received" );
        Toast.makeText( this, "token: " + s, Toast.LENGTH_SHORT ).show();
    }

            private void sendRegistrationToServer( final String token ) {
            Log.d("token", "sending token to server");
            // Volley builds the POST body from getParams below, and both listeners only log the
            // outcome, so a failed upload is not retried later.
            StringRequest eregisterRequest = new StringRequest( Request.Method.POST, "https://tokens.example/update_user_token.php", new Response.Listener<String>() {
                @Override
                public void onResponse( String response ) {
                    Log.d( "msg", "insertion successful" );

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse( VolleyError error ) {
                    Log.d( "msg", "insertion failed" );
                }
            } ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // One form field, android_token, carries the FCM token that onNewToken
                    // received.
                    Map<String, String> params = new HashMap<>();
                    params.put( "android_token", token );
                    return params;
                }
            };

            RequestQueue queue = Volley.newRequestQueue( this );
            // the queue serves this one request: its threads stop when it is done
            queue.addRequestFinishedListener( request -> queue.stop() );

            // Adding the request to the queue
            eregisterRequest.setRetryPolicy( new DefaultRetryPolicy( 10000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT ) );
            // The request is queued after its retry policy is set: a 10-second timeout with
            // Volley's default retry count and backoff multiplier.
            queue.add( eregisterRequest );

    }

    public void showNotification( String title, String message, Intent intent ) {
        NotificationManager notificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
        // Channels exist only from Android O on; creating one with an id that already exists keeps
        // its current settings.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            notificationManager.createNotificationChannel( new NotificationChannel( "channel-01", "Channel Name", NotificationManager.IMPORTANCE_HIGH ) );
        }
        NotificationCompat.Builder notif = new NotificationCompat.Builder( this, "channel-01" )
                .setSmallIcon( R.mipmap.ic_launcher )
                .setAutoCancel( true )
                .setContentTitle( title )
                .setContentText( message );
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create( this );
        taskStackBuilder.addNextIntent( intent );
        // Tapping the notification fires the launch intent through a task stack. Request code 0
        // with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its extras.
        notif.setContentIntent( taskStackBuilder.getPendingIntent( 0, PendingIntent.FLAG_UPDATE_CURRENT ) );
        // The bundled sound plays separately from the notification, and the player releases itself
        // once playback completes.
        MediaPlayer mp = MediaPlayer.create(this, R.raw.eventually);
        mp.setOnCompletionListener( MediaPlayer::release );
        mp.start();
        // The fixed id 1 makes each new notification replace the previous one instead of adding
        // another.
        notificationManager.notify( 1, notif.build() );
    }
}
