package co.minevik.android.event;

/**
 * Represent a request object to store request data for sending to API.
 */
public final class RequestPayload {
    /**
     * Api data
     */
    public String body;

    /**
     * API endpoint
     */
    public String endpoint;

    /**
     * Compressed data
     */
    public boolean compressed;
}
