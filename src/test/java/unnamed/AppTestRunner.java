/*
 * A test runner that changes only class loading. It copies Robolectric's default instrumentation
 * configuration and adds javax.microedition classes to those loaded inside the sandbox.
 */
package unnamed;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

// Robolectric leaves every javax package to the host JVM, where the app's javax.microedition classes would not see
// the sandbox's Android; this runner loads them in the sandbox with the rest of the app.
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The builder starts from the default configuration, so every other setting stays as
        // Robolectric chose it.
        InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        // The builder's fields are passed one by one so that an anonymous subclass can override
        // shouldAcquire. The arguments must follow the constructor's parameter order.
        return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
                b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
                b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
            @Override
            public boolean shouldAcquire(String name) {
                // Any other name falls back to Robolectric's own decision.
                return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
            }
        };
    }
}
