/*
 * Reacts to the system's screen-off and screen-on broadcasts for one window. Any other action
 * leaves both the static flag and the window as they are.
 */
package javax.microedition.lcdui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

// Keeps screenOff and the window's keep-screen-on flag in step with the screen.
public class ScreenReceiver extends BroadcastReceiver
{
  /**
   * Static, so every receiver instance shares it and callers read it without holding a receiver.
   * It stays false until the first screen-off broadcast arrives.
   */
  public static boolean screenOff;
  private final Window window;

  public ScreenReceiver(Window window)
  {
    this.window = window;
  }

  public void onReceive(Context context, Intent intent)
  {
    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()))
    {
      screenOff = true;
      window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()))
    {
      screenOff = false;
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }
}
