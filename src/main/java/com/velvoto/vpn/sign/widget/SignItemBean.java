package com.velvoto.vpn.sign.widget;

/**
 * One day of the check-in cycle. Status: 1 signed, 2 available today, 3 signed today, 4 to come.
 */
public class SignItemBean {
    private final int credit;
    private int status = 4;

    public SignItemBean(int credit) {
        this.credit = credit;
    }

    public int getCredit() {
        return credit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
