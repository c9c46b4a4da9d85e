package com.az.launcherbl.utils;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin component that lets the app lock the screen (policy in res/xml/device_admin.xml).
 */
public class MyDeviceAdminReceiver extends DeviceAdminReceiver {
}
