/*
 * Stand-in for RomChecker (walkud, JitPack; com.walkud.rom.checker.RomIdentifier): tells the ROM from
 * android.os.Build's manufacturer and brand.
 */
package com.walkud.rom.checker;

import android.os.Build;

import java.util.Locale;

public class RomIdentifier {

    public enum Rom {
        MIUI, EMUI, Flyme, ColorOS, FuntouchOS, SamSung, Google, Other
    }

    public static Rom getRom() {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        if (maker.contains("xiaomi") || maker.contains("redmi")) {
            return Rom.MIUI;
        } else if (maker.contains("huawei") || maker.contains("honor")) {
            return Rom.EMUI;
        } else if (maker.contains("meizu")) {
            return Rom.Flyme;
        } else if (maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus")) {
            return Rom.ColorOS;
        } else if (maker.contains("vivo")) {
            return Rom.FuntouchOS;
        } else if (maker.contains("samsung")) {
            return Rom.SamSung;
        } else if (maker.contains("google")) {
            return Rom.Google;
        }
        return Rom.Other;
    }
}
