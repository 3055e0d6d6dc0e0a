/*
 * Maps the JSON student_list array onto a field named account_list, holding AccountItem entries.
 * The list starts empty, so a missing key yields no entries.
 */
package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PossibleAccountListItem implements Serializable {

    @SerializedName("student_list")
    private List<AccountItem> account_list = new ArrayList<AccountItem>();

    public List<AccountItem> getAccount_list() {
        return account_list;
    }

    public void setAccount_list(List<AccountItem> account_list) {
        this.account_list = account_list;
    }

}
