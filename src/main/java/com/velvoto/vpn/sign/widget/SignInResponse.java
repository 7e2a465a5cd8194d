package com.velvoto.vpn.sign.widget;

/** A first sign-in: day 1 of the cycle, 1 sign-in in all. */
public class SignInResponse extends BaseResponse {
    private int signInCount = 1;
    private int totalSignInCount = 1;

    public int getSignInCount() {
        return signInCount;
    }

    public int getTotalSignInCount() {
        return totalSignInCount;
    }
}
