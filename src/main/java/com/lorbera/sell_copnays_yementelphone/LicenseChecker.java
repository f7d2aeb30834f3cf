/*
 * Wraps a Context given at construction; it stores the reference and offers no methods.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.content.Context;

/**
 * Kept by MTN_menu_shaan1 for its context; nothing reads from it.
 */
public class LicenseChecker {

    private Context context;

    public LicenseChecker(Context context) {
        this.context = context;
    }
}
