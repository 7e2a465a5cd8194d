/*
 * Callback run once an animation finishes, as startCreditAnimation uses it.
 */
package com.velvoto.vpn.sign.widget;

public interface AnimatorEndListener {
    void onAnimatorEnd();
}
