package com.eltator.gamesdk.twpermissions;

/**
 * 单个权限的申请结果（PermissionsObserver.onNext 每个权限一次；调用方只看随后的 onGranted / onDenied）
 */
public class Permission {
}
