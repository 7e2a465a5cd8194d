/*
 * Inflates sign_credit_result_view into itself and keeps its credit, description and button views.
 * Callers set the credit text with init, make the view visible with showCreditView, then call
 * startCreditAnimation. That method's listener runs when the scale-up ends. The button and
 * description fields are public so the host can attach its own click handler and text.
 */
package com.velvoto.vpn.sign.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvoto.vpn.R;

/**
 * The credit card of the reward dialogs, from layout sign_credit_result_view: the credit, a
 * description and the get button.
 */
public class SignCreditResultView extends FrameLayout {
    public TextView mBtnGetPoints;
    public TextView mDescription;
    private final TextView mCredit;

    public SignCreditResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout as its children, so the
        // findViewById calls below can reach them.
        inflate(context, R.layout.sign_credit_result_view, this);
        mBtnGetPoints = findViewById(R.id.btn_credit_get);
        mDescription = findViewById(R.id.tv_description);
        mCredit = findViewById(R.id.credit);
    }

    public void init(String credit) {
        mCredit.setText(credit);
    }

    public void showCreditView() {
        setVisibility(View.VISIBLE);
    }

    /** Pops the credit up (500 ms), then calls the listener. */
    public void startCreditAnimation(final AnimatorEndListener listener) {
        // Both axes grow from 30% to full size about the view's pivot.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mCredit,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.3F, 1.0F),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.3F, 1.0F));
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener may be null, in which case the animation only plays.
                if (listener != null) {
                    listener.onAnimatorEnd();
                }
            }
        });
        animator.start();
    }
}
