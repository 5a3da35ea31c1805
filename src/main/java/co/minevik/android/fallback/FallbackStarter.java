/*
 * Exposes a static reset entry point whose body performs no work.
 */
package co.minevik.android.fallback;

public final class FallbackStarter {
    public static void reset() {
    }
}
