/*
 * Receives a sign-in call's result code together with its response.
 */
package com.velvoto.vpn.sign.widget;

public interface ServerCallBack {
    void onResult(int result, BaseResponse response);
}
