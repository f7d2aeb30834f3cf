/*
 * Holds one process-wide flag in a static field; it starts false and is false again whenever the
 * process is restarted.
 */
package com.lorbera.sell_copnays_yementelphone;

/**
 * Keeps whether the user chose to leave the app (MainActivity sets it on exit).
 */
public class AppExit {

    private static boolean exiting;

    public static void setExiting(boolean exiting) {
        AppExit.exiting = exiting;
    }
}
