/*
 * Takes the message content from an SMS text and stores it, with its sender, as a new file. The
 * file goes in the folder named by the static nmsRoot, which must be set before store is called.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

// A navigation message received by SMS: the text after "t=".
public class NmsMessage {
    // the NMS folder, a path that may begin with "file:/"
    public static String nmsRoot;

    private final String content;
    private String sender;

    public NmsMessage(String text) {
        // "t=abc" gives "abc"; text without the prefix gives null content.
        content = text.startsWith("t=") ? text.substring(2) : null;
    }

    public String getContent() {
        return content;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    // writes the sender and the content into a new file in the NMS folder
    public void store() throws IOException {
        // Cutting five characters keeps the leading slash: "file:/sdcard/nms" becomes
        // "/sdcard/nms", and a plain path is used as it is.
        File folder = new File(nmsRoot.startsWith("file:/") ? nmsRoot.substring(5) : nmsRoot);
        // createTempFile creates a new file with a unique name between "nms" and ".txt", so
        // earlier messages are not overwritten.
        try (OutputStream out = new FileOutputStream(File.createTempFile("nms", ".txt", folder))) {
            out.write((sender + "\n" + content).getBytes(StandardCharsets.UTF_8));
        }
    }
}
