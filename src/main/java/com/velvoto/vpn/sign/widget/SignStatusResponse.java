package com.velvoto.vpn.sign.widget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The counts of a sign-in together with its date, "yyyy-MM-dd" (today by default). */
public class SignStatusResponse extends SignInResponse {
    private String lastSignInDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    public String getLastSignInDate() {
        return lastSignInDate;
    }
}
