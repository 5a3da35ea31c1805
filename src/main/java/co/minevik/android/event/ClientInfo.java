package co.minevik.android.event;

/**
 * Plain data holder: five public string fields with no behavior or checks.
 */
public final class ClientInfo {

    public String format;

    public String key;

    public String value;

    public String prefix;

    public String suffix;
}
