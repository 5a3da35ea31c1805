/*
 * Tells RemoteConfig's caller whether a configuration reply parsed successfully.
 */
package co.minevik.android.session;

public interface ConfigCallback {

    void onResult( boolean status );
}
