/*
 * Its private constructor and both static methods have empty bodies, doing nothing.
 */
package co.minevik.android.event;

public final class EmptyHolder {

    private String label;

    private EmptyHolder(String xLabel) {

    }

    public static void reset() {

    }

    private static void clearState() {

    }
}
