package co.minevik.android.event;

/**
 * Api result holder
 */
public final class ResultStatus {

    /**
     * Result message
     */
    public String message;

    /**
     * Result code
     */
    public int code;
}
