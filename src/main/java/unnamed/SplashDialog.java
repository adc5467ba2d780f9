/*
 * At construction, builds a vertical layout with the non-null text lines followed by the image,
 * using MIDlet.ges8() as the context. setDuration must be called before the dialog starts, because
 * onStart schedules the dismiss with the value held at that moment.
 */
package unnamed;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.microedition.midlet.MIDlet;

// Shows the title, the version and the splash image; dismisses itself after its duration.
public class SplashDialog extends Dialog implements AppDialog {
    private long duration;

    public SplashDialog(String title, String version, String text, int image) {
        super(MIDlet.ges8());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Null lines are left out, so a missing version adds no empty row.
        for (String line : new String[]{title, version, text}) {
            if (line != null) {
                TextView view = new TextView(getContext());
                view.setText(line);
                layout.addView(view);
            }
        }
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(image);
        layout.addView(imageView);
        setContentView(layout);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With duration 0, the default when setDuration is never called, the dismiss runs as soon
        // as the main looper is free. Every start schedules one more dismiss.
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, duration);
    }

    @Override
    public Object getDialog() {
        // Returns itself, because this object is the Android dialog.
        return this;
    }
}
