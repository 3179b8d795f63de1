/*
 * Tests MyFirebaseMessagingService directly. Incoming data messages must post a notification only
 * when a title is present, play the bundled sound and open IntroActivity on tap, and a new token
 * must reach the test backend. TestApp.start runs first in both tests to prepare the app.
 */
package com.dorvivo.youreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;

import com.dorvivo.youreward.Services.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    // Data {title=Hello} shows "Hello" / "Tap to open the app" opening IntroActivity, with the sound; empty data shows none
    @Test
    public void notificationFromData() {
        TestApp.start();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Robolectric's MediaPlayer plays only sources it has media info for, so the raw sound's
        // URI is registered with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + service.getPackageName() + "/" + R.raw.eventually),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the service creates is collected here, so the test can check that the
        // first one is playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(new RemoteMessage.Builder("to").build());
        // A message with no data posts no notification.
        assertEquals(0, shadowOf(manager).size());
        service.onMessageReceived(new RemoteMessage.Builder("to").addData("title", "Hello").build());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        // With no "message" key, the text falls back to "Tap to open the app".
        assertEquals("Tap to open the app", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(IntroActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(players.get(0).isPlaying());
        service.onMessageReceived(new RemoteMessage.Builder("to").addData("title", "Hi").addData("message", "there").build());
        // The second notification is looked up under id 1, and only its title is checked.
        assertEquals("Hi", shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
    }

    // A new token is posted to update_user_token.php
    @Test
    public void tokenPosted() {
        TestApp.start();
        String token = UUID.randomUUID().toString();
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken(token);
        // onNewToken sends the token asynchronously, so the test polls the backend's recorded
        // tokens. A random UUID keeps the token distinct from any already recorded.
        TestApp.waitFor(() -> BackendServer.tokens().contains(token));
    }
}
