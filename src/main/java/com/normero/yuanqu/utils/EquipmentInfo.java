/*
 * Derives a name-based UUID from the build fingerprint, so devices with the same fingerprint get
 * the same id.
 */
package com.normero.yuanqu.utils;

import android.os.Build;

import java.util.UUID;

public class EquipmentInfo {

    public static String getUUID() {
        return UUID.nameUUIDFromBytes(Build.FINGERPRINT.getBytes()).toString();
    }
}
