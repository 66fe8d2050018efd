/*
 * Holds no state, so each call reads Settings.System afresh and sees values a test has just put.
 */
package com.tcl.xian.StartandroidService;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Stand-in for TCL's system library, which only TCL TVs carry. Each getter reads one key from
 * Settings.System through the resolver it is handed, and returns null where the key is unset.
 */
public class SqlCommon {
    public String getDum(ContentResolver resolver) {
        return Settings.System.getString(resolver, "dum");
    }

    public String getActiveKey(ContentResolver resolver) {
        return Settings.System.getString(resolver, "activekey");
    }

    public String getDidtoken(ContentResolver resolver) {
        return Settings.System.getString(resolver, "didtoken");
    }

    public String getToken(ContentResolver resolver) {
        return Settings.System.getString(resolver, "token");
    }

    public String getHuanid(ContentResolver resolver) {
        return Settings.System.getString(resolver, "huanid");
    }

    public String getDeviceModel(ContentResolver resolver) {
        return Settings.System.getString(resolver, "devicemodel");
    }
}
