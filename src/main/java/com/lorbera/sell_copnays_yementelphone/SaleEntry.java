/*
 * Holds five display strings set once in the constructor; the fields are named only by position,
 * so the order a caller passes them in decides which column each one fills.
 */
package com.lorbera.sell_copnays_yementelphone;

/**
 * One sales-report row of FiveColumnAdapter.
 */
public class SaleEntry {

    private String firstText;
    private String secondText;
    private String thirdText;
    private String fourthText;
    private String fifthText;

    /**
     * All five parameters are String, so a swapped pair compiles silently and shows in the wrong
     * column.
     */
    public SaleEntry(String firstText, String secondText, String thirdText, String fourthText, String fifthText) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    public String getFirstText() {
        return firstText;
    }

    public String getSecondText() {
        return secondText;
    }

    public String getThirdText() {
        return thirdText;
    }

    public String getFourthText() {
        return fourthText;
    }

    public String getFifthText() {
        return fifthText;
    }
}
