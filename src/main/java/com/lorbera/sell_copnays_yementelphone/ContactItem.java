/*
 * Holds four display strings set once in the constructor; the third and fourth texts carry no
 * fixed meaning, so each screen decides what goes in them.
 */
package com.lorbera.sell_copnays_yementelphone;

/**
 * One row of NamePhoneAdapter and ItemAdapter: a name, a phone and two more texts.
 */
public class ContactItem {

    private String name;
    private String phone;
    private String thirdText;
    private String fourthText;

    /**
     * Home_User_Hmony, for example, passes the balance line as thirdText and an empty string as
     * fourthText.
     */
    public ContactItem(String name, String phone, String thirdText, String fourthText) {
        this.name = name;
        this.phone = phone;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getThirdText() {
        return thirdText;
    }

    public String getFourthText() {
        return fourthText;
    }
}
