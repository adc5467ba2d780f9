/*
 * German texts for the dialog shown when the 3D map does not start and the 2D map is loaded
 * instead.
 */
package unnamed;

public class UiMessages {
    public static final String TIMEOUT_TITLE = "3D-Karte";
    public static final String TIMEOUT_MESSAGE = "Die 3D-Karte startet nicht, die 2D-Karte wird geladen.";
}
