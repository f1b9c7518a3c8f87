/* Stand-in for the Android skin loader (cn.skin.manager), not served by any registry: told how loading a skin goes. */
package cn.skin.manager.listener;

public interface ILoaderListener {

    void onStart();

    void onSuccess();

    void onFailed();
}
