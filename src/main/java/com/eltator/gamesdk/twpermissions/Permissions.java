/*
 * Requests Android runtime permissions and reports each batch to a PermissionsObserver. ensureEach
 * answers at once when nothing is missing. Otherwise it adds a headless RequestFragment, which
 * requests the permissions when attached; its result callback removes the fragment and passes the
 * answer on. Both paths end in deliver, so the observer sees the same order either way: onNext per
 * permission, then onGranted or onDenied, then onComplete.
 */
package com.eltator.gamesdk.twpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 运行时权限申请：通过一个无界面的 Fragment 向系统申请，并把结果交给 PermissionsObserver
 */
public class Permissions {
    private static final String TAG = "TwPermissionsFragment";
    /**
     * The fixed request code lets the fragment ignore results that belong to other requests.
     */
    private static final int REQUEST_CODE = 0x7a1;
    private final Activity activity;

    public Permissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Permissions already granted (and all of them below API 23) are answered at once, without a
     * system dialog.
     */
    public void ensureEach(PermissionsObserver observer, String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            // Below API 23 the check is skipped, so allGranted stays true and every permission
            // counts as granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            // A new int array is all zeros, which equals PERMISSION_GRANTED, so every permission
            // is reported as granted. An empty permissions array also lands here and ends in
            // onGranted.
            int[] results = new int[permissions.length];
            deliver(observer, permissions, results);
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.observer = observer;
        fragment.permissions = permissions;
        // The nanoTime suffix gives each request its own tag. commitAllowingStateLoss avoids the
        // exception a plain commit throws once the activity state is saved.
        fm.beginTransaction().add(fragment, TAG + System.nanoTime()).commitAllowingStateLoss();
    }

    static void deliver(PermissionsObserver observer, String[] permissions, int[] grantResults) {
        // A length mismatch counts as denied; this includes an empty grantResults from an
        // interrupted request. The bounds check below prevents indexing past a short array.
        // Example: three permissions with grantResults {0, 0} gives "denied".
        boolean allGranted = permissions.length == grantResults.length;
        for (int i = 0; i < permissions.length; i++) {
            allGranted &= i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            observer.onNext(new Permission());
        }
        if (allGranted) {
            observer.onGranted();
        } else {
            observer.onDenied();
        }
        observer.onComplete(allGranted ? "granted" : "denied");
    }

    /**
     * Asks the system once it is attached, hands the answer on and removes itself.
     */
    public static class RequestFragment extends Fragment {
        PermissionsObserver observer;
        String[] permissions;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // A fragment rebuilt by the system from saved state has null fields, because they are
            // not saved, so it makes no request.
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The observer is also null in that rebuilt case, so the result is dropped.
            if (requestCode != REQUEST_CODE || observer == null) {
                return;
            }
            // The fragment is removed before delivery, so it is gone even if an observer callback
            // throws.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // The fragment's own array is passed, not the parameter, so the observer gets the
            // names it asked for.
            deliver(observer, this.permissions, grantResults);
        }
    }
}
