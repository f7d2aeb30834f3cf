/*
 * Declares an AppCompatActivity holding one double field that starts as NaN.
 */
package com.lorbera.sell_copnays_yementelphone;

public class Culator extends androidx.appcompat.app.AppCompatActivity {
    private double val =Double.NaN;
    }
