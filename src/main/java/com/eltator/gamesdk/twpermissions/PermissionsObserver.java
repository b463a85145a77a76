/*
 * onComplete receives "granted" or "denied", matching whichever of onGranted or onDenied came just
 * before it.
 */
package com.eltator.gamesdk.twpermissions;

/**
 * 权限申请结果：每个权限一次 onNext，随后全部允许时 onGranted、否则 onDenied，最后 onComplete
 */
public interface PermissionsObserver {
    void onNext(Permission permission);

    void onGranted();

    void onDenied();

    void onComplete(String msg);
}
