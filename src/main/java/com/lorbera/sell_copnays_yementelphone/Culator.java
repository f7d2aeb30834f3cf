package com.lorbera.sell_copnays_yementelphone;

public class Culator extends androidx.appcompat.app.c_2 {
    private double val =Double.NaN;
    }
