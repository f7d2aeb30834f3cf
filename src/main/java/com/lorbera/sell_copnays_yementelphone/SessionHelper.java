/*
 * Wraps a Context given at construction; it stores the reference and offers no methods.
 */
package com.lorbera.sell_copnays_yementelphone;

import android.content.Context;

/**
 * Kept by the account screens for their context; nothing reads from it.
 */
public class SessionHelper {

    private Context context;

    public SessionHelper(Context context) {
        this.context = context;
    }
}
