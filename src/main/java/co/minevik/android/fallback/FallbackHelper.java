/*
 * Declares a final class whose only member is an empty private static method.
 */
package co.minevik.android.fallback;

public final class FallbackHelper {
    private static void noop() {
    }
}
