/*
 * An eager singleton holding one ScreenLock, so every caller gets the same lock and its state.
 */
package unnamed;

public class ServiceRegistry {
    private static final ServiceRegistry instance = new ServiceRegistry();

    private final ScreenLock screenLock = new ScreenLock();

    public static ServiceRegistry getInstance() {
        return instance;
    }

    public ScreenLock getScreenLock() {
        return screenLock;
    }
}
