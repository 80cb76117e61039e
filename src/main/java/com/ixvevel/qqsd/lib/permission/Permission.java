/*
 * Immutable result for one permission: its name, whether it was granted, and whether the system
 * would still show a rationale after a denial.
 */
package com.ixvevel.qqsd.lib.permission;

/**
 * 一个权限的申请结果
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /**
     * 被拒绝且系统仍允许再次弹窗询问（未勾选“不再询问”）
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        // Leaves out the rationale flag.
        return "Permission{name='" + name + "', granted=" + granted + "}";
    }
}
