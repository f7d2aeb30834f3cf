/*
 * Holds six strings set once in the constructor; getters return the first five by position, so the
 * argument order decides which column each text fills.
 */
package com.lorbera.sell_copnays_yementelphone;

/**
 * One statement row of StatusAdapter; the sixth text is kept but not shown.
 */
public class StatementItem {

    private String firstText;
    private String secondText;
    private String thirdText;
    private String fourthText;
    private String fifthText;
    private String sixthText;

    /**
     * Every parameter is a String, so arguments passed in the wrong order compile without error;
     * nulls are stored as given.
     */
    public StatementItem(String firstText, String secondText, String thirdText, String fourthText, String fifthText, String sixthText) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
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
