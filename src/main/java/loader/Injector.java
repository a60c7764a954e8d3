/*
 * Creates one instance eagerly and returns that same object from every instance call.
 */
package loader;

public final class Injector {
    private static final Injector INSTANCE = new Injector();

    public static Injector instance() {
        return INSTANCE;
    }
}
