package com.velvoto.vpn.sign.widget;

/** What a sign-in call answers; the subclasses carry the counts. */
public class BaseResponse {
}
