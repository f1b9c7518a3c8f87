/* Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), not served by any registry (and the
 * real 0.10.x returns RxJava 2 types, while the app subscribes with RxJava 3): the headless fragment that asks for permissions and receives the
 * answer in onRequestPermissionsResult. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.core.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {

    private final SparseArray<Pending> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    @SuppressWarnings("deprecation")
    void request(String[] all, String[] missing, ObservableEmitter<Permission> emitter) {
        int requestCode = nextRequestCode;
        // Request codes run from 1 to 4095 (0xfff) and then wrap, since 4095 % 0xfff + 1 gives 1.
        // The real RxPermissionsFragment asks with one fixed request code, 42.
        nextRequestCode = nextRequestCode % 0xfff + 1;
        pending.put(requestCode, new Pending(all, emitter));
        requestPermissions(missing, requestCode);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Pending request = pending.get(requestCode);
        if (request == null) {
            return;
        }
        pending.remove(requestCode);
        for (String permission : request.permissions) {
            boolean granted = ContextCompat.checkSelfPermission(requireContext(), permission)
                    == PackageManager.PERMISSION_GRANTED;
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (permissions[i].equals(permission)) {
                    granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            boolean rationale = !granted && shouldShowRequestPermissionRationale(permission);
            if (!request.emitter.isDisposed()) {
                request.emitter.onNext(new Permission(permission, granted, rationale));
            }
        }
        if (!request.emitter.isDisposed()) {
            request.emitter.onComplete();
        }
    }

    private static final class Pending {
        final String[] permissions;
        final ObservableEmitter<Permission> emitter;

        Pending(String[] permissions, ObservableEmitter<Permission> emitter) {
            this.permissions = permissions;
            this.emitter = emitter;
        }
    }
}
