/*
 * Receives incoming SMS broadcasts and decodes every PDU part. A part is accepted when it has a
 * readable text body, or a raw payload that starts with "t=". An accepted part is parsed into an
 * NmsMessage; if it has content, it is stored and announced with the default notification sound
 * and a toast. Before storing, the private ges8(Context) fills the static NmsMessage.nmsRoot once
 * per process, either from preferences or by scanning the file roots. The public static ges8
 * overloads and ilgi are stubs that return fixed values.
 */
package javax.microedition.io;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.widget.Toast;

import java.io.File;
import java.util.Enumeration;

import unnamed.FileRoots;
import unnamed.NmsMessage;

public class PushRegistry extends BroadcastReceiver
{
  public PushRegistry()
  {
  }

  public void onReceive(Context context, Intent intent)
  {
    // Data SMS and ordinary SMS broadcasts take the same path; every other action is ignored.
    if (intent.getAction().equals("android.intent.action.DATA_SMS_RECEIVED") ||
            intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
    {
      String str;
      Bundle bundle = intent.getExtras();
      // "pdus" holds one raw byte array per message part, and each is decoded on its own.
      Object[] pdus = (Object[]) bundle.get("pdus");

      SmsMessage[] smsMessages = new SmsMessage[pdus.length];
      for (int i = 0; i < pdus.length; i++)
      {
        smsMessages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
      }
      for (SmsMessage smsMessage : smsMessages)
      {
        str = smsMessage.getDisplayMessageBody();
        if (null == str)
        {
          // binary messages starting with "t=" are read from the raw user data
          byte[] userData = smsMessage.getUserData();
          // The length check guards the two index reads, so a payload shorter than two bytes is
          // not accepted.
          if (userData != null
                  && userData.length > 1
                  && userData[0] == (byte) 't'
                  && userData[1] == (byte) '=')
          {
            str = new String(userData);
          }
        }
        // A part with neither a text body nor a "t=" payload is skipped.
        if (str == null)
        {
          continue;
        }

        // A failure while parsing, storing or alerting is only printed, so the loop goes on with
        // the next part.
        try
        {
          NmsMessage sms = new NmsMessage(str);
          if (sms.getContent() != null)
          {
            String sender = smsMessage.getDisplayOriginatingAddress();
            if (sender != null)
            {
              sms.setSender(sender);
            }
            // The folder is resolved before store() runs; after the first success this call
            // returns at once.
            ges8(context);
            sms.store();
            Uri sound = RingtoneManager.getActualDefaultRingtoneUri(context,
                    RingtoneManager.TYPE_NOTIFICATION);
            if (sound != null)
            {
              Ringtone r = RingtoneManager.getRingtone(context, sound);
              if (r != null)
              {
                r.play();
              }
            }
            Toast.makeText(context, "NMS von " + sender,
                    Toast.LENGTH_LONG).show();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  // determines the NMS folder from the preferences or the most recently used "navbr" folder
  private static void ges8(Context context)
  {
    // nmsRoot is static, so the first resolved value is reused for every later message in the
    // process.
    if (NmsMessage.nmsRoot == null)
    {
      SharedPreferences preferences = context.getSharedPreferences(
              "ServicePrefsFile", Context.MODE_PRIVATE);
      NmsMessage.nmsRoot = preferences.getString("nmsRoot", null);

      // The file-root scan runs only when preferences hold no "nmsRoot" value.
      if (NmsMessage.nmsRoot == null)
      {
        long timestamp = 0;
        String nmsRoot = null;
        Enumeration<String> roots = FileRoots.listRoots();
        while (roots.hasMoreElements())
        {
          String root = roots.nextElement();
          File rootFolder = new File(root);
          if (rootFolder.isDirectory())
          {
            String[] children = rootFolder.list();
            // An unreadable root has no list and is skipped.
            for (String folder : children != null ? children : new String[0])
            {
              if (folder != null && folder.equals("navbr"))
              {
                File f = new File(rootFolder.getAbsolutePath() + "/navbr/navlog.txt");
                if (f.exists())
                {
                  // The root whose navbr/navlog.txt was modified most recently wins. For example,
                  // a log at time 500 beats a log at time 300 whatever the scan order.
                  if (f.lastModified() > timestamp)
                  {
                    timestamp = f.lastModified();
                    nmsRoot = rootFolder.getAbsolutePath() + "/navbr/nms";
                  }
                }
                else
                {
                  // A navbr folder without a log counts only while no log has been seen. If
                  // several such roots exist, the last one scanned wins.
                  if (timestamp == 0)
                  {
                    nmsRoot = rootFolder.getAbsolutePath() + "/navbr/nms";
                  }
                }
              }
            }
          }
        }
        if (nmsRoot != null)
        {
          File nmsFolder = new File(nmsRoot);
          if (!nmsFolder.exists())
          {
            nmsFolder.mkdir();
          }
          // Only a scanned path gets the "file:/" prefix; a value from preferences is used exactly
          // as stored.
          NmsMessage.nmsRoot = "file:/" + nmsRoot;
        }
      }
    }
  }

  /**
   * Ignores its arguments.
   */
  public static void ges8(String midlet, String appURL, String time)
  {
  }

  /**
   * Returns false for any drive.
   */
  public static boolean ges8(String drive)
  {
    return false;
  }

  /**
   * Returns null for either argument.
   */
  public static String[] ges8(boolean drive)
  {
    return null;
  }

  /**
   * Returns null for any input.
   */
  public static String ilgi(String str)
  {
    return null;
  }
}
