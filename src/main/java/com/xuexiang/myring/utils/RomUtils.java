package com.xuexiang.myring.utils;

import android.os.Build;

/**
 * The ROM of the phone, named after its maker.
 */
public final class RomUtils {

    public static RomInfo getRomInfo() {
        return new RomInfo(Build.MANUFACTURER);
    }

    public static class RomInfo {
        private final String name;

        RomInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
