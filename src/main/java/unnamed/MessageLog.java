/*
 * Appends text lines to one log file in the app's private files folder.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

// Appends messages to a log file in the app's files folder.
public class MessageLog {
    private final PrintWriter writer;

    public MessageLog(Context context) throws IOException {
        // The true passed to FileWriter appends instead of truncating. The true passed to
        // PrintWriter flushes on every println, so each line reaches the file before close.
        writer = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "messages.log"), true), true);
    }

    public void write(String message) {
        writer.println(message);
    }

    public void close() {
        writer.close();
    }
}
