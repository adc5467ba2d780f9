/*
 * Exposes the splash drawable's resource id as a static constant for other classes.
 */
package unnamed;

public class AppAssets {
    public static final int splash = R.drawable.splash;
}
