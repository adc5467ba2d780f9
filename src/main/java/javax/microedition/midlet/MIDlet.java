/*
 * Abstract Activity base that keeps the running instance and shared device state in static fields.
 * The shared state covers the context, density, screen sides, status bar height, SDK level, audio
 * objects, dialog and message log. onCreate fills these fields, refuses to run next to a live
 * earlier instance, registers a screen on/off receiver and passes launch data to y82u(String).
 * Subclasses supply ges8(boolean), h1xp, kfmz and rwij, which are called from teardown, onResume,
 * onCreate and onPause. When the current instance is destroyed, ww36 clears the statics. The class
 * also answers property queries, derives orientation and rotation, and launches URLs.
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.view.Window;

import javax.microedition.lcdui.ScreenReceiver;

import unnamed.ActivityResultListener;
import unnamed.ActivityTracker;
import unnamed.AppAssets;
import unnamed.AppDialog;
import unnamed.AppDisplay;
import unnamed.BluetoothManager;
import unnamed.ContextMenuView;
import unnamed.DisplayHelper;
import unnamed.IntentUtils;
import unnamed.Logger;
import unnamed.MessageLog;
import unnamed.RotatableScreen;
import unnamed.ScreenLock;
import unnamed.ServiceRegistry;
import unnamed.SmsSupport;
import unnamed.SplashDialog;

public abstract class MIDlet extends Activity
{

  /**
   * Display density, which stays 1.0 until onCreate reads it; ges8(int) scales by it.
   */
  private static float ci4y = 1.0f;
  public static DisplayHelper ghm7;
  /**
   * Null before onCreate and after teardown, so ch5e() checks it first.
   */
  public static AudioManager y82u = null;

  /**
   * Stays null if the ToneGenerator constructor throws.
   */
  public static ToneGenerator bibe = null;
  private ScreenLock b74s;
  // the context of the active MIDlet instance
  public static Context ges8;
  /**
   * Status bar height in pixels, or 0 while the system resource is not found.
   */
  public static int kfmz = 0;

  public static Context ges8()
  {
    return ges8;
  }

  /**
   * Set to true in onCreate when the start orientation is landscape; xcl5() then adds 90 degrees.
   */
  public static boolean h1xp = false;

  // the orientation of the last configuration change
  public static int a64;

  /**
   * Rotation index times 90. For example, ROTATION_270 (3) gives 270.
   */
  private static int xcl5;

  private static int ww36;
  private static int xl6v;

  /**
   * SDK level parsed in onCreate. On the first onCreate, a64() and bibe() run before it is set, so
   * while it is 0, bibe() takes the getOrientation branch.
   */
  private static int ot3q;

  public static int j_()
  {
    return ww36;
  }

  public static int k_()
  {
    return xl6v;
  }

  public static int l_()
  {
    // Returns the display height measured in onCreate in both branches. For a 480x800 display at
    // rotation 0, xl6v=480 and ww36=800, so the result is 800.
    return xl6v()
           ? xl6v
           : ww36;
  }

  private static boolean xl6v()
  {
    // Casts the static context, so ges8 must already hold a MIDlet.
    return ((MIDlet) ges8).bibe() != 0;
  }

  protected void onCreate(android.os.Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    ActivityTracker.register(this);
    // A live earlier instance makes both end; an earlier one that is already finishing is simply
    // replaced.
    if (ges8 != null && ges8 != this)
    {
      MIDlet act = (MIDlet) ges8;
      if (!act.isFinishing())
      {
        // another instance is still running: finish both
        act.ges8(true);
        act.finish();
        finish();
        return;
      }
    }

    if (a64() == Configuration.ORIENTATION_LANDSCAPE)
    {
      h1xp = true;
    }
    xcl5 = bibe() * 90;

    // Must come before xl6v() at the next step and the getSystemService call through ges8.
    ges8 = this;
    ci4y = getResources().getDisplayMetrics().density;

    if (xl6v())
    {

      ww36 = getWindowManager().getDefaultDisplay().getWidth();
      xl6v = getWindowManager().getDefaultDisplay().getHeight();
    }
    else
    {
      xl6v = getWindowManager().getDefaultDisplay().getWidth();
      ww36 = getWindowManager().getDefaultDisplay().getHeight();
    }

    ghm7 = new DisplayHelper(this);

    y82u = (AudioManager) ges8.getSystemService(Context.AUDIO_SERVICE);

    try
    {
      // Volume 60 on ToneGenerator's 0 to 100 scale.
      bibe = new ToneGenerator(AudioManager.STREAM_SYSTEM, 60);
    }
    catch (Exception e)
    {
    }

    System.gc();

    // The status bar height is looked up by name; an id of 0 means not found, and kfmz keeps its
    // value.
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                                                  "android");
    if (resourceId > 0)
    {
      kfmz = getResources().getDimensionPixelSize(resourceId);
    }
    ot3q = Integer.parseInt(android.os.Build.VERSION.SDK);
    kfmz();

    IntentFilter screenOnOffFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
    screenOnOffFilter.addAction(Intent.ACTION_SCREEN_OFF);
    // The receiver is given the window and is unregistered in onDestroy.
    mReceiver = new ScreenReceiver(getWindow());
    registerReceiver(mReceiver, screenOnOffFilter);

    b74s = ServiceRegistry.getInstance().getScreenLock();
    if (getIntent() != null)
    {
      y82u(IntentUtils.getLaunchData(getIntent()));
    }
  }


  public abstract void ges8(boolean unconditional);

  public abstract void h1xp();

  public abstract void kfmz();

  public abstract void rwij();

  public void y82u(String uri)
  {
  }

  public void onBackPressed()
  {
    // do nothing
  }

  /**
   * Truncates the scaled value. For example, 10 dp at density 1.5 gives 15, and 3 dp gives 4 (from
   * 4.5).
   */
  public static int ges8(int dp)
  {
    return (int) (dp * ci4y);
  }

  public final void m_()
  {
    finish();
  }

  /**
   * Names match case-insensitively; unknown names, and any branch that sets nothing, return null.
   * MinItemHeight maps the screen-size bucket to a pixel string, so LARGE gives "74". Net checks
   * mobile before Wi-Fi. SMS-Port gives "-1" only above ECLAIR_MR1 when SmsSupport is unavailable.
   */
  public final String bibe(String property)
  {
    String ret = null;
    if (property.equalsIgnoreCase("MinItemHeight"))
    {
      switch (AppDisplay.current.screenSize)
      {

        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
        {
          ret = "48";
          break;
        }
        case Configuration.SCREENLAYOUT_SIZE_LARGE:
        {
          ret = "74";
          break;
        }
        case Configuration.SCREENLAYOUT_SIZE_XLARGE:
        {
          ret = "110";
          break;
        }
        case Configuration.SCREENLAYOUT_SIZE_SMALL:
        {
          ret = "48";
          break;
        }
        case Configuration.SCREENLAYOUT_SIZE_XLARGE + 1:
        {
          ret = "160";
          break;
        }
        default:
        {
          ret = "48";
          break;
        }

      }

    }
    else if (property.equalsIgnoreCase("DeviceID"))
    {
      // use Telephony Manager
      TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
      ret = telephonyManager.getDeviceId();
    }
    else if (property.equalsIgnoreCase("Bluetooth"))
    {
      if (n_())
      {
        if (BluetoothManager.instance == null)
        {
          new BluetoothManager();
        }
        // An empty string marks Bluetooth as present; it stays null when the adapter class cannot
        // be loaded.
        ret = "";
      }
    }
    else if (property.equalsIgnoreCase("Net"))
    {
      ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      if (ConnectivityManager.isNetworkTypeValid(ConnectivityManager.TYPE_MOBILE))
      {
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (ni != null && ni.isAvailable() && ni.isConnected())
        {
          return "Mobile";
        }
      }
      if (ConnectivityManager.isNetworkTypeValid(ConnectivityManager.TYPE_WIFI))
      {
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (ni != null && ni.isAvailable() && ni.isConnected())
        {
          return "Wifi";
        }
      }
    }
    else if (property.equalsIgnoreCase("SdkVersion"))
    {
      ret = android.os.Build.VERSION.SDK;
    }
    else if (property.equalsIgnoreCase("Model"))
    {
      ret = android.os.Build.MODEL;
    }
    else if (property.equalsIgnoreCase("Platform"))
    {
      ret = "SDK_" + android.os.Build.VERSION.SDK + "," +
            android.os.Build.MANUFACTURER + "," + android.os.Build.MODEL +
            "," + android.os.Build.CPU_ABI;
    }
    else if (property.equalsIgnoreCase("SMS-Port"))
    {
      if (Integer.parseInt(android.os.Build.VERSION.SDK) > android.os.Build.VERSION_CODES.ECLAIR_MR1 &&
          !SmsSupport.isAvailable())
      {
        ret = "-1";
      }
    }
    return ret;
  }

  public void onCreateContextMenu(android.view.ContextMenu menu,
                                  android.view.View v,
                                  android.view.ContextMenu.ContextMenuInfo menuInfo)
  {
    // Only a ContextMenuView fills the menu; other views add nothing.
    if (v instanceof ContextMenuView)
    {
      ((ContextMenuView) v).onCreateContextMenu(menu, v, menuInfo);
    }
  }

  /**
   * Reports the item as handled without acting on it.
   */
  public boolean onContextItemSelected(android.view.MenuItem item)
  {
    return true;
  }

  public boolean onMenuItemSelected(int featureId, android.view.MenuItem item)
  {
    return true;
  }

  /**
   * Rotation 0 or 180 with a landscape configuration gives LANDSCAPE. So does rotation 90 or 270
   * with a portrait configuration. Every other combination falls through to PORTRAIT.
   */
  public int a64()
  {
    Configuration conf = getResources().getConfiguration();
    switch (bibe())
    {
      case Surface.ROTATION_0:
      case Surface.ROTATION_180:
      {
        if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
          return Configuration.ORIENTATION_LANDSCAPE;
        }
        break;
      }

      case Surface.ROTATION_90:
      case Surface.ROTATION_270:
      {
        if (conf.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
          return Configuration.ORIENTATION_LANDSCAPE;
        }
      }
    }

    return Configuration.ORIENTATION_PORTRAIT;
  }

  public int bibe()
  {
    // Returns a Surface rotation constant from 0 to 3, using getRotation above ECLAIR_MR1 and
    // getOrientation otherwise.
    return ot3q > android.os.Build.VERSION_CODES.ECLAIR_MR1
           ? AppDisplay.getInstance(this).display.getRotation()
           : AppDisplay.getInstance(this).display.getOrientation();
  }

  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // Undefined orientations are ignored, and nothing runs until AppDisplay.current exists.
    if (newConfig.orientation != Configuration.ORIENTATION_UNDEFINED &&
        AppDisplay.current != null)
    {
      // Recomputed on every change, even a 90 to 270 turn that keeps landscape.
      xcl5 = bibe() * 90;

      // notify the current screen only when the orientation changed
      if (a64 != newConfig.orientation)
      {
        a64 = newConfig.orientation;
        if (AppDisplay.current.currentScreen instanceof RotatableScreen)
        {
          ((RotatableScreen) AppDisplay.current.currentScreen).relayout();
        }
      }
    }
  }

  // rotation in degrees, shifted by 90 when started in landscape
  public static int xcl5()
  {
    // For example, xcl5 = 270 with h1xp true gives (270 + 90) % 360 = 0.
    return h1xp
           ? (xcl5 + 90) % 360
           : xcl5 % 360;
  }

  public static void ch5e()
  {
    if (y82u != null)
    {
      y82u.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
  }

  public static AppDialog ilgi;
  private static ActivityResultListener rwij = null;

  /**
   * There is one listener slot; a later call replaces the earlier listener.
   */
  public static void ges8(ActivityResultListener listener)
  {
    rwij = listener;
  }

  public MIDlet()
  {
  }

  private BroadcastReceiver mReceiver;

  public static MessageLog ch5e;

  @Override
  protected void onStart()
  {
    super.onStart();
    if (AppDisplay.current != null)
    {
      AppDisplay.current.stopped = false;
    }
    try
    {
      // A new log is opened on each start and closed in onStop. If opening fails, ch5e stays null
      // and b_ writes nothing.
      ch5e = new MessageLog(ges8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    h1xp();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    try
    {
      // The lock is applied only when the screen receiver reports the screen off.
      if (ScreenReceiver.screenOff)
      {
        b74s.setLocked(true);
        b74s.apply();
      }
    }
    catch (Exception e)
    {
      Logger.error("MIDLET lockScreen failed: ", e);
    }
    // Runs even when locking failed.
    rwij();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    if (ch5e != null)
    {
      ch5e.close();
    }
    ch5e = null;
  }

  public void b_(String s)
  {
    if (ch5e != null)
    {
      ch5e.write(s);
    }
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    if (intent != null)
    {
      // Stored so that later getIntent calls see the newest intent.
      setIntent(intent);
      y82u(IntentUtils.getLaunchData(getIntent()));
    }
  }

  // lets the media scanner pick up the given file
  public static void c_(String path)
  {
    try
    {
      // Does nothing below GINGERBREAD.
      if (ot3q >= android.os.Build.VERSION_CODES.GINGERBREAD)
      {
        MediaScannerConnection.scanFile(ges8, new String[]{path}, null, null);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    ActivityTracker.unregister(this);
    if (mReceiver != null)
    {
      unregisterReceiver(mReceiver);
    }
    // A finishing instance destroyed after a new one started leaves the new one's statics alone.
    if (ges8 == this)
    {
      ww36();
    }
    System.gc();
  }

  @Override
  protected void onActivityResult( int requestCode, int resultCode, Intent intent )
  {
    if( rwij != null )
    {
      // Request code 1 goes to the primary callback and 3 to the secondary one. Other codes reach
      // only ActivityTracker, which receives every result.
      if( requestCode == 1 )
      {
        rwij.onPrimaryResult( requestCode, resultCode, intent );
      }
      if( requestCode == 3 )
      {
        rwij.onSecondaryResult( requestCode, resultCode, intent );
      }
    }
    ActivityTracker.onActivityResult( requestCode, resultCode, intent );
  }

  /**
   * Closes the dialog, stops the display and calls ges8(false) before exit(0), then releases
   * Bluetooth and the tone generator and nulls the shared statics.
   */
  private void ww36()
  {
    // close the dialog window if it is open
    if (ilgi != null)
    {
      ilgi.dismiss();
      ilgi = null;
    }

    if (AppDisplay.current != null)
    {
      AppDisplay.current.stopped = true;
      ges8(false);
      AppDisplay.current.exit(0);
    }

    // release the Bluetooth manager
    if (n_())
    {
      if (BluetoothManager.instance != null)
      {
        BluetoothManager.instance.release();
        BluetoothManager.instance = null;
      }
    }
    AppDisplay.current = null;
    ges8 = null;
    ghm7 = null;
    ilgi = null;
    y82u = null;
    if (bibe != null)
    {
      bibe.release();
    }
    bibe = null;
  }

  public static final boolean n_()
  {
    // Probes for Bluetooth support by loading the adapter class; any Throwable yields false.
    boolean ret = false;
    try
    {
      Class.forName("android.bluetooth.BluetoothAdapter");
      ret = true;
    }
    catch (Throwable t)
    {
    }
    return ret;
  }

  protected Dialog onCreateDialog(int id)
  {
    // The splash dialog is built once, shows for 1500 ms and serves every id.
    if (ilgi == null)
    {
      SplashDialog splashDialog = new SplashDialog("ape@map", "Version 2.3.0", null, AppAssets.splash);
      splashDialog.setDuration(1500);
      ilgi = splashDialog;
    }
    if (ilgi instanceof Dialog)
    {
      return (Dialog) ilgi;
    }
    else
    {
      // Falls back to the wrapped dialog when ilgi is not a Dialog itself.
      return (Dialog) ilgi.getDialog();
    }
  }

  public final boolean a64( String url )
  {

    Intent intent;
    if( ilgi( url ) )
    {
      intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setDataAndType(Uri.parse(url), "image/*");
      startActivity(intent);
    }
    else
    {
      if( url.equals( "market" ) )
      {
        url = "market://details?id=APP_ID";
      }
      startActivity(
          new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );
    }

    return false;
  }

  public final boolean ch5e( String url )
  {
    Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
    // Targets the maps activity explicitly by package and class name.
    intent.setClassName( "com.google.android.apps.maps",
                         "com.google.android.maps.MapsActivity" );
    startActivity( intent );

    return false;
  }

  // whether the URL points to a JPEG or PNG image
  private static boolean ilgi( String url )
  {
    // The match is case-sensitive, so ".JPG" does not count.
    return url.endsWith( ".jpg" ) || url.endsWith( ".png" );
  }

  protected void finalize()
      throws Throwable
  {
    super.finalize();
  }

}
