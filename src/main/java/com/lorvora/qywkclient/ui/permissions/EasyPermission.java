package com.lorvora.qywkclient.ui.permissions;

import java.util.List;

/**
 * Runtime permission results as screens receive them.
 */
public class EasyPermission {

    /**
     * Told which of the permissions asked under requestCode were granted and which denied.
     */
    public interface PermissionCallback {

        void onPermissionGranted(int requestCode, List<String> perms);

        void onPermissionDenied(int requestCode, List<String> perms);
    }
}
