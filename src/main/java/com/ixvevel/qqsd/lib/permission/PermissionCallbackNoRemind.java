/*
 * Callback variant whose onPermissionDenied does nothing, so plain denials show no dialog.
 */
package com.ixvevel.qqsd.lib.permission;

import java.util.List;

/**
 * 权限被拒绝时不弹出提示
 */
public abstract class PermissionCallbackNoRemind extends PermissionCallback{
    @Override
    public void onPermissionDenied(List<String> denied) {

    }
}
