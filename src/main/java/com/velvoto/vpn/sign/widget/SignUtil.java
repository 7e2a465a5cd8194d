package com.velvoto.vpn.sign.widget;

import java.util.ArrayList;

public class SignUtil {
    private static final int[] CREDITS = {50, 100, 150, 200, 250, 300, 500};

    /** A fresh list of the 7 days of the cycle, each with its credit. */
    public static ArrayList<SignItemBean> getSignItems() {
        ArrayList<SignItemBean> items = new ArrayList<>();
        for (int credit : CREDITS) {
            items.add(new SignItemBean(credit));
        }
        return items;
    }
}
