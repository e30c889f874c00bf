// Stand-in for react-native's com.facebook.react.modules.core.PermissionListener (react-native's
// Android SDK is served by no registry): the callback an activity hosting a Jitsi Meet view gets
// for permissions the view asked for.
package com.facebook.react.modules.core;

public interface PermissionListener {
    /**
     * @return true when the listener is done and can be forgotten
     */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
