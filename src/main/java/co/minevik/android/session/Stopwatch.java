/*
 * Measures wall-clock time since start() using Date. getElapsedSeconds divides the millisecond
 * difference by 1000.0, so 1500 ms reads as 1.5. start must run first, because startTime is null
 * until then.
 */
package co.minevik.android.session;

import java.util.Date;

public final class Stopwatch {

    private static Stopwatch instance = null;
    private Date startTime;
    private long startMillis;

    private static Stopwatch getInstance() {
        if( instance == null ) {
            instance = new Stopwatch();
        }
        return instance;
    }

    public final void start() {
        startTime = new Date();
    }

    public final void reset() {
    }

    public final double getElapsedSeconds() {
        Date endTime = new Date();
        long difference = endTime.getTime() - startTime.getTime();
        return difference / 1000.0;
    }
}
