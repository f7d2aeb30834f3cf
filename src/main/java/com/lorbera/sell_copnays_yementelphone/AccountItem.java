/*
 * Holds one account's fields as strings that are set once in the constructor and only read back
 * through getters, so an item never changes after it is built; to show new values a caller builds
 * a new item.
 */
package com.lorbera.sell_copnays_yementelphone;

/**
 * One subscriber account of ContactListAdapter (Admin_List), its nine texts in the order the
 * adapter shows them.
 */
public class AccountItem {

    private String name;
    private String phone;
    private String money;
    private String totalMoney;
    private String data;
    private String status;
    private String renewalCount;
    private String info;
    private String id;

    /**
     * All nine parameters are String, so two arguments passed in swapped order, such as money and
     * totalMoney, compile without error and come back from the wrong getter; nulls are stored as
     * given.
     */
    public AccountItem(String name, String phone, String money, String totalMoney, String data,
                       String status, String renewalCount, String info, String id) {
        this.name = name;
        this.phone = phone;
        this.money = money;
        this.totalMoney = totalMoney;
        this.data = data;
        this.status = status;
        this.renewalCount = renewalCount;
        this.info = info;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getMoney() {
        return money;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getRenewalCount() {
        return renewalCount;
    }

    public String getInfo() {
        return info;
    }

    public String getId() {
        return id;
    }
}
