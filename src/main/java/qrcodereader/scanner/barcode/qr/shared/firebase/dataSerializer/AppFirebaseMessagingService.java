/*
 * Forwards every push message that carries a data payload to a MessageHandler, as a Message with
 * what 0 and the RemoteMessage as obj. On destroy, pending messages and callbacks are removed so
 * nothing queued runs after the service ends.
 */
package qrcodereader.scanner.barcode.qr.shared.firebase.dataSerializer;

import messaging.MessageHandler;

import android.os.Message;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class AppFirebaseMessagingService extends FirebaseMessagingService {
    public final MessageHandler messageHandler = new MessageHandler(this, this);

    @Override
    public final void onDestroy() {
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with an empty data map are not forwarded; the notification fetched below is
        // discarded either way.
        if (remoteMessage.getData().size() > 0) {
            final Message message = new Message();
            message.what = 0;
            message.obj = remoteMessage;
            this.messageHandler.sendMessage(message);
        }
        remoteMessage.getNotification();
    }
}
