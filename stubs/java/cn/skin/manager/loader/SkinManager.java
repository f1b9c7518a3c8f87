/* Stand-in for the Android skin loader (cn.skin.manager), not served by any registry: keeps the
 * current skin. load checks on a background thread that the named file is a skin package (a zip
 * holding resources.arsc) and then tells the listener on the main thread: onStart, then onSuccess
 * (the file becomes the current skin) or onFailed. restoreDefaultTheme goes back to the app's own
 * resources. Nothing in the app reads skin resources, so none are loaded from the package. */
package cn.skin.manager.loader;

import android.os.Handler;
import android.os.Looper;

import cn.skin.manager.listener.ILoaderListener;

import java.io.IOException;
import java.util.zip.ZipFile;

public class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String skinPath;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void restoreDefaultTheme() {
        skinPath = null;
    }

    public void load(final String path, final ILoaderListener listener) {
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean valid = isSkinPackage(path);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (valid) {
                            skinPath = path;
                            listener.onSuccess();
                        } else {
                            listener.onFailed();
                        }
                    }
                });
            }
        }, "SkinManager-load").start();
    }

    private static boolean isSkinPackage(String path) {
        if (path == null) {
            return false;
        }
        try (ZipFile zip = new ZipFile(path)) {
            return zip.getEntry("resources.arsc") != null;
        } catch (IOException e) {
            return false;
        }
    }
}
