/*
 * Plain holder for one configuration item's numeric id, type name and value.
 */
package co.minevik.android.session;

public final class ConfigEntry {

    public int typeId;
    public String typeName;
    public String value;
}
