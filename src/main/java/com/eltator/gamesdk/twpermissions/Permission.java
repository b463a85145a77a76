package com.eltator.gamesdk.twpermissions;

/**
 * 单个权限的申请结果
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /** The system would show a rationale, i.e. the user refused without "don't ask again". */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
