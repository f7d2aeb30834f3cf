/*
 * Carries the name, company, address and phone of one stored account, with @PropertyName binding
 * each renamed getter to the document key it reads.
 */
package com.lorbera.sell_copnays_yementelphone.Act_New;

import com.google.firebase.firestore.PropertyName;

/**
 * A subscriber account as Firestore's toObject reads it from the account document.
 */
public class AccountRecord {

    private String name;
    private String name_compny;
    private String preserve_address;
    private String phneMaile;

    /**
     * Firestore's toObject needs this public no-argument constructor to create the instance.
     */
    public AccountRecord() {
    }

    public String getName() {
        return name;
    }

    @PropertyName("name_compny")
    public String getCompanyName() {
        return name_compny;
    }

    @PropertyName("preserve_address")
    public String getAddress() {
        return preserve_address;
    }

    @PropertyName("phneMaile")
    public String getPhone() {
        return phneMaile;
    }
}
