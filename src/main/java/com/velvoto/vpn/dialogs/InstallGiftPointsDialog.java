/*
 * Shows a full-height reward dialog that slides a ViewFlipper into a credit view, plays that
 * view's credit animation and then closes itself. The steps run in a fixed chain: the constructor
 * inflates the layout, wires the views and starts the flipper transition. The in-animation's start
 * reveals the credit view, and its end starts the credit animation. When that finishes, a 3000 ms
 * delay records in SharedPreferences that the first launch is over and dismisses the dialog.
 * updatePoints adds to the stored points total through the database helper that onCreate creates.
 */
package com.velvoto.vpn.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.vpn.R;
import com.velvoto.vpn.RewardDataBaseHelper;
import com.velvoto.vpn.animation.AnimationCallbacks;
import com.velvoto.vpn.sign.widget.AnimatorEndListener;
import com.velvoto.vpn.sign.widget.SignCreditResultView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class InstallGiftPointsDialog extends CommonBaseSafeDialog implements DialogInterface, AnimationCallbacks.InterpolatedTimeListener, View.OnClickListener {
    FragmentActivity activity;
    RewardDataBaseHelper RewardDB;

    private ViewFlipper mViewFlipper;
    private Animation anim_from_down_in;
    private Animation anim_from_up_out;

    SignCreditResultView mSignCreditResultView;

    /**
     * setContentView must run before animatePoints, because animatePoints uses the flipper and the
     * two animations that setContentView loads.
     */
    public InstallGiftPointsDialog(FragmentActivity activity, boolean cancelable, String points) {
        super(activity, R.style.dialog_untran);
        this.activity = activity;

        setCancelable(cancelable);
        setContentView();
        animatePoints();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //changing this dialog to fullscreen
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(attributes);

        // The amount shown is always the fixed text "+1200". mSignCreditResultView is already set
        // here because the constructor inflated the layout before the dialog was created.
        mSignCreditResultView.init("+1200");

        // updatePoints depends on this helper, so it can only be called after onCreate has run.
        RewardDB = new RewardDataBaseHelper(getContext());

        // Nothing waits on the empty completion callback; ad SDK setup continues in the
        // background.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

    }
    /**
     * A private no-argument overload; it hands the inflated layout to the inherited
     * setContentView(View).
     */
    private void setContentView() {
        final View layout = View.inflate(mFragmentActivity, R.layout.install_gift, null);
        setContentView(layout);

        mSignCreditResultView = findViewById(R.id.view_sign_credit);

        mViewFlipper = findViewById(R.id.view_flipper);
        anim_from_down_in = AnimationUtils.loadAnimation(mFragmentActivity, R.anim.anim_from_down_in);
        anim_from_up_out = AnimationUtils.loadAnimation(mFragmentActivity, R.anim.anim_from_up_out);
        // Both transitions are forced to 300 ms, whatever duration the animation resources
        // declare.
        anim_from_down_in.setDuration(300);
        anim_from_up_out.setDuration(300);

        mSignCreditResultView.mBtnGetPoints.setVisibility(View.GONE);
        mSignCreditResultView.mDescription.setText(R.string.install_gift_description);

    }

    @Override
    public void onClick(View v) {
        // Only btn_credit_get is handled; clicks from any other view are ignored.
        switch (v.getId()){
            case R.id.btn_credit_get:
                dismiss();
                break;
        }
    }

    @Override
    public void onInterpolatedTime(float interpolatedTime) {

    }

    public void animatePoints() {

        // The animations are attached before showPrevious, so the transition that starts the
        // listener chain uses them.
        mViewFlipper.setInAnimation(anim_from_down_in);
        mViewFlipper.setOutAnimation(anim_from_up_out);


        // Chain of steps: the slide-in start shows the credit view, its end starts
        // startCreditAnimation, and that animation's end schedules the close.
        anim_from_down_in.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mSignCreditResultView.showCreditView();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                mSignCreditResultView.startCreditAnimation(new AnimatorEndListener() {
                    @Override
                    public void onAnimatorEnd() {

                        // Animation end
                        new Handler().postDelayed(() -> {
                            // Everything in here will be executed after 3000 ms

                            final SharedPreferences prefs = getContext().getSharedPreferences("com.velvoto.vpn.MainActivityPrefsFirstLaunch", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            if (editor != null) {
                                // commit() writes synchronously, so the flag is saved before the
                                // dialog closes.
                                editor.putBoolean("isFirstLaunch", false);
                                editor.commit();
                            }
                            dismiss();

                        }, 3000);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Flipping to the previous child plays anim_from_down_in on the incoming view, which
        // starts the listener chain. It must come after setAnimationListener, or the first
        // callbacks would be missed.
        mViewFlipper.showPrevious();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Reads column 1 of the first row as text, parses it as an int, adds pts and writes the sum
     * back. For example, a stored "500" with pts 1200 becomes 1700. With no row, total stays 0 and
     * the result is just pts. A non-numeric value makes parseInt throw before anything is written.
     */
    public void updatePoints(int pts){
        int total=0;
        Cursor cursor = RewardDB.getPoints();
        StringBuffer buffer = new StringBuffer();
        if(cursor != null && cursor.moveToFirst()){
            buffer.append(cursor.getString(1));
            total = Integer.parseInt(buffer.toString());
        }
        cursor.close();
        total = total + pts;
        RewardDB.updatePoints(total);
    }

}
