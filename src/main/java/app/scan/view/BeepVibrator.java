/*
 * Gives feedback on a scan with a short sound from a raw resource and an optional vibration. The
 * constructor prepares one MediaPlayer at low volume on the music stream and keeps it only if
 * preparation succeeds. play reads the beep and vibration switches from the app's default
 * preferences on every call. close and onError release the player; after that, play stays silent
 * but can still vibrate. All three methods are synchronized on the instance, so a release cannot
 * interleave with start.
 */
package app.scan.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import java.io.Closeable;
import java.io.IOException;

import qrcodereader.scanner.barcode.qr.QrScanApplication;
import qrcodereader.scanner.barcode.qr.R;

/**
 * BeepVibrator plays a beep sound and vibrates each time a QR code is detected.
 */
public final class BeepVibrator implements Closeable,
    MediaPlayer.OnErrorListener {

  public final Activity activity;
  public MediaPlayer player = null;

  public BeepVibrator(FragmentActivity activity) {
    this.activity = activity;
    // Lets the hardware volume keys adjust the same stream the beep plays on while this activity
    // is in front.
    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    MediaPlayer mediaPlayer = new MediaPlayer();
    try {
      // Try-with-resources closes the descriptor once prepare has run; on an IOException the
      // partly set-up player is released and player stays null.
      try (AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.scan)) {
        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);
        final float volume = 0.1f;
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.prepare();
      }
      player = mediaPlayer;
    } catch (IOException ioe) {
      Log.w("aaa02", ioe);
      mediaPlayer.release();
    }
  }

  /**
   * Plays the beep and vibrates, depending on the user's settings.
   */
  public synchronized void play() {
    SharedPreferences prefs = QrScanApplication.instance.getSharedPreferences(QrScanApplication.instance.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    boolean play = prefs.getBoolean(QrScanApplication.instance.getString(R.string.pref_enable_beep_key), QrScanApplication.instance.getResources().getBoolean(R.bool.pref_enable_beep_default));
    if (play) {
      AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
      // The sound is also suppressed when the ringer is silent or on vibrate.
      play = play && audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }
    if (play && player != null) {
      player.start();
    }
    // Shake
    boolean shake = prefs.getBoolean(QrScanApplication.instance.getString(R.string.pref_shake_key), QrScanApplication.instance.getResources().getBoolean(R.bool.pref_shake_default));
    if (shake) {
      Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
      vibrator.vibrate(200L);
    }
  }

  @Override
  public synchronized void close() {
    if (player != null) {
      player.release();
      player = null;
    }
  }

  @Override
  public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
    // Error value 100 finishes the host activity; any other value only frees the player. Returning
    // true marks the error as handled.
    if (what == 100) {
      activity.finish();
    } else {
      close();
    }
    return true;
  }

}
