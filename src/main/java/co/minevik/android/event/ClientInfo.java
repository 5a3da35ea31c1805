/*
 * Plain holder of five public string fields; it has no behavior.
 */
package co.minevik.android.event;

public final class ClientInfo {

    public String requestId;

    public String url;

    public String json;

    public String method;

    public String sessionId;
}
