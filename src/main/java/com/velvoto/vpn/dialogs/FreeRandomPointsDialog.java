/*
 * Shows a full-height dialog that grants a fixed 50 points into RewardDataBaseHelper. The
 * constructor inflates the layout and flips the ViewFlipper straight away; the incoming slide
 * reveals the credit view and starts its animation. onCreate labels the credit "+50" and wires the
 * get-points button to show an interstitial ad, and either of the first two ad callbacks adds 50
 * to the stored total and dismisses the dialog.
 */
package com.velvoto.vpn.dialogs;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.vpn.R;
import com.velvoto.vpn.RewardDataBaseHelper;
import com.velvoto.vpn.ads.InterstitialAdFileKt;
import com.velvoto.vpn.animation.AnimationCallbacks;
import com.velvoto.vpn.sign.widget.AnimatorEndListener;
import com.velvoto.vpn.sign.widget.SignCreditResultView;

public class FreeRandomPointsDialog extends CommonBaseSafeDialog implements DialogInterface, AnimationCallbacks.InterpolatedTimeListener, View.OnClickListener {

    FragmentActivity activity;
    private ViewFlipper mViewFlipper;
    private Animation anim_from_down_in;
    private Animation anim_from_up_out;
    SignCreditResultView mSignCreditResultView;
    private TextView btnGetPoints;
    RewardDataBaseHelper RewardDB;

    /**
     * The private setContentView must run before animatePoints, because it assigns the flipper and
     * both animations that animatePoints uses.
     */
    public FreeRandomPointsDialog(FragmentActivity activity, boolean cancelable, String points) {
        super(activity, R.style.dialog_untran);
        setCancelable(cancelable);
        setContentView();
        animatePoints();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // The label is fixed at "+50", matching the 50 that updatePoints adds below.
        mSignCreditResultView.init("+50");
        // The database helper is created only here, so updatePoints must not run before onCreate.
        RewardDB = new RewardDataBaseHelper(getContext());

        btnGetPoints = findViewById(R.id.btn_credit_get);

        btnGetPoints.setOnClickListener(view -> {
            // The first two ad callbacks both credit 50 and dismiss, so either path pays the
            // reward; the third returns null and does nothing.
            InterstitialAdFileKt.showAdmobInterstitial(mFragmentActivity, () -> {
                updatePoints(50);
                dismiss();
                return null;
            }, () -> {
                updatePoints(50);
                dismiss();
                return null;
            }, () -> null);
        });
    }

    /**
     * A no-argument overload that inflates the layout and passes it to the dialog's
     * setContentView(View), then looks up the credit view and flipper.
     */
    private void setContentView() {

        View mView = View.inflate(mFragmentActivity, R.layout.random_free_points, null);
        setContentView(mView);

        mSignCreditResultView = findViewById(R.id.view_sign_credit);
        mViewFlipper = findViewById(R.id.view_flipper);
        anim_from_down_in = AnimationUtils.loadAnimation(mFragmentActivity, R.anim.anim_from_down_in);
        anim_from_up_out = AnimationUtils.loadAnimation(mFragmentActivity, R.anim.anim_from_up_out);

        anim_from_down_in.setDuration(300);
        anim_from_up_out.setDuration(300);
    }

    /**
     * Attaches the 300 ms slides to the flipper and moves back one child; the credit view is shown
     * when the incoming slide starts and animated when it ends.
     */
    public void animatePoints() {
        mViewFlipper.setInAnimation(anim_from_down_in);
        mViewFlipper.setOutAnimation(anim_from_up_out);
        anim_from_down_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mSignCreditResultView.showCreditView();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mSignCreditResultView.startCreditAnimation(
                        new AnimatorEndListener() {
                            @Override
                            public void onAnimatorEnd() {
                                Handler handler = new Handler();
                                handler.postDelayed(
                                        () -> {
                                        },
                                        700
                                );
                            }
                        }
                );
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mViewFlipper.showPrevious();
    }

    /**
     * No-op; no animation in this dialog uses this listener.
     */
    @Override
    public void onInterpolatedTime(float interpolatedTime) { }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Reads the stored total as text from column 1 of the first row, parses it and writes back the
     * sum with pointsToAdd. A null or empty cursor counts as 0, so a first reward stores 50.
     */
    public void updatePoints(int pointsToAdd) {
        Cursor cursor = RewardDB.getPoints();
        int points = 0;

        StringBuffer buffer = new StringBuffer();
        if (cursor != null) {
            while (cursor.moveToFirst()) {
                points = Integer.parseInt(buffer.append(cursor.getString(1)).toString());
                break;
            }
            cursor.close();
        }

        // added new points
        int newPoints = points + pointsToAdd;
        RewardDB.updatePoints(newPoints);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_credit_get:
                dismiss();
                break;
        }
    }
}
