/*
 * Shows a full-height daily check-in dialog that tracks a sign-in streak in shared preferences and
 * pays a point reward into RewardDataBaseHelper. On each start, loadSignState reads the saved
 * counts and last sign-in time, and refreshSignState uses them to set every SignItemBean status
 * through setItemStates and to tag the check-in button. Tapping a button tagged for check-in shows
 * a loading view and queues a 10-second message; when that message fires while the dialog is still
 * showing, it calls signInCallback with -1. signInCallback marks the day, saves the counts and the
 * current time, then runs the count-fade animation, whose end flips to the credit view. The
 * get-points button shows an interstitial ad, and its first callback adds pointsReward to the
 * stored total and dismisses.
 */
package com.velvoto.vpn.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.velvoto.vpn.sign.widget.BaseResponse;
import com.velvoto.vpn.sign.widget.ServerCallBack;
import com.velvoto.vpn.sign.widget.SignCreditResultView;
import com.velvoto.vpn.sign.widget.SignInResponse;
import com.velvoto.vpn.sign.widget.SignItemBean;
import com.velvoto.vpn.sign.widget.SignScrollView;
import com.velvoto.vpn.sign.widget.SignStatusResponse;
import com.velvoto.vpn.sign.widget.SignUtil;
import com.velvoto.vpn.util.DateJudgeUtil;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements InterpolatedTimeListener so the count-fade animation started in startPointsAnimation
 * can report each frame to onInterpolatedTime.
 */
public class DailyCheckInDialog extends CommonBaseSafeDialog implements DialogInterface, View.OnClickListener, AnimationCallbacks.InterpolatedTimeListener {

    /**
     * These values are stored as a view tag on btnCheckIn and read back in onClick to choose
     * between starting a check-in and dismissing.
     */
    private static final int STATUS_CHECK_IN = 1;
    private static final int STATUS_DONE = 2;
    /**
     * Has the same value as STATUS_CHECK_IN, so a button tagged with it by updateCheckInButton
     * starts a check-in when tapped.
     */
    private static final int STATUS_CLAIM = 1;

    public ArrayList<SignItemBean> signItems;
    public TextView btnGetPoints;
    public TextView btnCheckIn;
    /**
     * 1-based position in the current streak; refreshSignState uses SignInCount - 1 as the item
     * index for a sign-in made today.
     */
    public int SignInCount;
    /**
     * Running total of sign-ins, shown in txtNumOfDays and saved alongside SignInCount.
     */
    public int SignInTotalCount;
    /**
     * Credit of the item the current state points at; the get-points button adds exactly this
     * amount.
     */
    public int pointsReward;
    public SignScrollView mSignScrollView;
    public SignCreditResultView mSignCreditResultView;
    private TextView txtNumOfDays;
    private TextView txtDailySignStatus;
    private Animation animFromDownIn;
    private Animation animFromUpOut;
    FragmentActivity mActivity;
    RewardDataBaseHelper RewardDB;

    private ViewFlipper mViewFlipper;

    /**
     * Set when the count-fade animation starts and cleared by the first frame past its midpoint,
     * so the day count text is replaced only once per run.
     */
    private boolean pointsPending;

    /**
     * initViews runs here, before onCreate, so btnCheckIn, btnGetPoints and the check-in tag
     * already exist when onCreate adds its listener; canSign only sets the first tag, and
     * updateCheckInButton replaces it on start.
     */
    public DailyCheckInDialog(FragmentActivity activity, boolean cancelable, boolean canSign) {
        super(activity, R.style.dialog_untran);
        mActivity = activity;
        setCancelable(cancelable);
        initViews(canSign);
    }

    InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Stretches the dialog window to the full screen height.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);

        // The database helper is created only here, so updatePoints must not run before onCreate.
        RewardDB = new RewardDataBaseHelper(getContext());

        btnGetPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first of the three ad callbacks credits points and closes the dialog;
                // the other two return null and change nothing.
                InterstitialAdFileKt.showAdmobInterstitial(mActivity, () -> {
                    updatePoints(pointsReward);
                    dismiss();
                    return null;
                }, () -> null, () -> null);
            }
        });
    }

    /**
     * Reads the stored total as text from column 1 of the first row of getPoints, parses it, adds
     * pointsToAdd and writes the sum back. A null or empty cursor counts as 0; for example, a
     * stored "120" plus 30 writes 150. The loop runs at most once, and a non-numeric value makes
     * parseInt throw.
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

    private void initViews(boolean canSign) {
        // Uses mFragmentActivity from the base dialog class; after setContentView, the dialog's
        // own findViewById calls can find views in this layout.
        View mView = View.inflate(mFragmentActivity, R.layout.daily_dialog_layout, null);
        setContentView(mView);

        mSignScrollView = mView.findViewById(R.id.view_sign_scroll);
        txtNumOfDays = mView.findViewById(R.id.tv_Number);
        mViewFlipper = mView.findViewById(R.id.view_flipper);

        btnCheckIn = findViewById(R.id.tv_go);
        btnGetPoints = findViewById(R.id.btn_credit_get);

        btnCheckIn.setOnClickListener(this);
        if (canSign) {
            btnCheckIn.setTag(R.id.tag_sign_btn_status, STATUS_CHECK_IN);
        } else {
            btnCheckIn.setTag(R.id.tag_sign_btn_status, STATUS_DONE);
        }

        mSignCreditResultView = findViewById(R.id.view_sign_credit);
        txtDailySignStatus = mView.findViewById(R.id.tv_daily_sign_status);
        animFromDownIn = AnimationUtils.loadAnimation(mFragmentActivity, R.anim.anim_from_down_in);
        animFromUpOut = AnimationUtils.loadAnimation(mFragmentActivity, R.anim.anim_from_up_out);

        // Both slide animations take 300 ms, overriding whatever duration the animation resources
        // set.
        animFromDownIn.setDuration(300);
        animFromUpOut.setDuration(300);
    }

    /**
     * Posting to a Handler on the current thread makes the state load and UI refresh run after
     * onStart returns. Missing keys read as 0, so a first run starts with no streak and a last
     * sign-in time of zero.
     */
    private void loadSignState() {
        final SharedPreferences preferences = getContext().getSharedPreferences("com.realvpn.free.prefs", Context.MODE_PRIVATE);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                signItems = SignUtil.getSignItems();
                SignInCount = preferences.getInt("key_last_sign_in_counts", 0);
                SignInTotalCount = preferences.getInt("key_last_sign_in_total_counts", 0);
                long lastSignedTime = preferences.getLong("key_last_sign_in_time", 0);
                refreshSignState(lastSignedTime);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        loadSignState();
    }

    /**
     * Gives items before lastSignedDay status 1, the item at lastSignedDay defaultState, and later
     * items status 4. With 7 items, lastSignedDay 2 and defaultState 3, the result is
     * 1,1,3,4,4,4,4. An index at or past the end falls back to 0, and a null or empty list is left
     * alone.
     */
    public void setItemStates(List<SignItemBean> list, int lastSignedDay, int defaultState) {
        if (list == null || list.size() == 0) {
            return;
        }
        int totalDays = list.size();
        if (lastSignedDay >= totalDays) {
            lastSignedDay = 0;
        }
        for (int i=0; i<list.size(); i++) {
            if (i < lastSignedDay) {
                list.get(i).setStatus(1);
            } else if (i == lastSignedDay) {
                list.get(i).setStatus(defaultState);
            } else if (i > lastSignedDay) {
                list.get(i).setStatus(4);
            }
        }
    }

    /**
     * The preferences and editor are fetched once, while the dialog object is being constructed,
     * and are reused for every result.
     */
    public ServerCallBack mServerCallBack = new ServerCallBack() {
        SharedPreferences preferences = getContext().getSharedPreferences("com.realvpn.free.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        @Override
        public void onResult(int result, BaseResponse response) {
            // Stays zero unless a SignStatusResponse supplies a date, so a zero result of another
            // response type refreshes with time zero.
            long lastSignedTime = 0;
            // Only a zero result saves the counts. The last-sign time is saved only when the
            // response is a SignStatusResponse. Any other result refreshes with time zero.
            if (result == 0) {
                if (response instanceof SignStatusResponse) {
                    SignStatusResponse signStatusResponse = (SignStatusResponse) response;
                    SignInCount = signStatusResponse.getSignInCount();
                    SignInTotalCount = signStatusResponse.getTotalSignInCount();
                    // The server date is parsed in yyyy-MM-dd form into epoch milliseconds before
                    // it is compared against today and yesterday.
                    lastSignedTime = DateJudgeUtil.parseDateToMillis(signStatusResponse.getLastSignInDate(), "yyyy-MM-dd");
                    editor.putLong("key_last_sign_in_time", lastSignedTime);
                }
                // The refresh runs before the counts are written, and the counts are saved from
                // the fields even when the response carried none.
                refreshSignState(lastSignedTime);
                editor.putInt("key_last_sign_in_counts", SignInCount);
                editor.putInt("key_last_sign_in_total_counts", SignInTotalCount);
                editor.apply();
            } else {
                refreshSignState(0);
            }
        }
    };

    @Override
    public void onClick(View view) {
        SharedPreferences preferences = getContext().getSharedPreferences("com.realvpn.free.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        switch (view.getId()) {
            case R.id.tv_go:
                // Records every tap on the check-in button, whatever the button's current status.
                editor.putLong("key_last_sign_click_time", System.currentTimeMillis());
                editor.apply();
                if (view.getTag(R.id.tag_sign_btn_status) == null) {
                    dismiss();
                }

                int status = (int) view.getTag(R.id.tag_sign_btn_status);
                if (status == STATUS_DONE) {
                    dismiss();
                } else if (status == STATUS_CHECK_IN) {
                    // Blocks further taps while loading, so only one timeout message is queued per
                    // check-in.
                    btnCheckIn.setClickable(false);
                    mSignScrollView.startLoading();
                    // sign-in times out after 10 seconds
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(1), 10000);
                }
                break;
        }
    }

    /**
     * Bound to the main looper so the timeout callback touches views on the UI thread. Message 1
     * calls signInCallback only while the dialog is showing.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (isShowing()) {
                    signInCallback.onResult(-1, null);
                }
            }
        }
    };

    /**
     * Ignores its result and response arguments and rebuilds the state from saved counts. With 7
     * items and a saved count of 3, items 0 and 1 get status 1, item 2 gets status 3, and item 2's
     * credit becomes the reward. A count of 0 or above 7 uses item 0.
     */
    public ServerCallBack signInCallback = new ServerCallBack() {
        SharedPreferences preferences = getContext().getSharedPreferences("com.realvpn.free.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        @Override
        public void onResult(int result, BaseResponse response) {
            // Cancels a pending timeout so it cannot call this callback a second time.
            mHandler.removeMessages(1);

            SignInResponse signInResponse = new SignInResponse();
            SignInCount = preferences.getInt("key_last_sign_in_counts", 0);
            SignInTotalCount = preferences.getInt("key_last_sign_in_total_counts", 0);

            // A zero total means nothing has been saved yet, so the counts come from a newly built
            // SignInResponse.
            if (SignInTotalCount == 0) {
                SignInCount = signInResponse.getSignInCount();
                SignInTotalCount = signInResponse.getTotalSignInCount();
            }

            // Accepts counts from 1 to the number of items inclusive, which keeps SignInCount - 1
            // a valid index.
            if (SignInCount > 0 && SignInCount < signItems.size() + 1) {
                setItemStates(signItems, SignInCount - 1, 3);
                pointsReward = signItems.get(SignInCount - 1).getCredit();
            } else {
                setItemStates(signItems, 0, 3);
                pointsReward = signItems.get(0).getCredit();
            }

            mSignCreditResultView.init(
                    String.valueOf(pointsReward)
            );

            mSignScrollView.updateView(signItems);
            mSignScrollView.showSuccessView();
            btnCheckIn.setText(R.string.credit_daily_check_in_successfully);
            btnCheckIn.setClickable(false);

            // A finished cycle saves the count as 0, so the next refreshSignState takes its first
            // branch and starts again from item 0.
            if (SignInCount >= signItems.size()) {
                SignInCount = 0;
            }

            editor.putInt("key_last_sign_in_counts", SignInCount);
            editor.putInt("key_last_sign_in_total_counts", SignInTotalCount);
            // Saves the device time rather than a server date, so the next refresh treats today as
            // signed.
            editor.putLong("key_last_sign_in_time", System.currentTimeMillis());
            editor.apply();

            // Starts the chain of animations that ends in playFlipAnimation.
            startPointsAnimation();
        }
    };

    /**
     * Picks the current item from the saved count and last sign-in time. A count of 0 or beyond
     * the list opens item 0 and returns without setting the reward. A sign-in today shows item
     * count - 1 with status 3. A sign-in yesterday before the cycle ends opens the next item; for
     * example, count 3 of 7 opens index 3 with status 2. Any other time restarts at item 0.
     */
    public void refreshSignState(long serverTime) {
        int location = 0;
        if (SignInCount == 0 || SignInCount > signItems.size()) {
            setItemStates(signItems, 0, 2);
            updateCheckInButton(serverTime);
            return;
        } else if (DateJudgeUtil.isToday(serverTime)) {
            location = SignInCount - 1;
            setItemStates(signItems, location, 3);
        } else if (DateJudgeUtil.isYesterday(serverTime) && SignInCount != signItems.size()) {
            location = SignInCount;
            setItemStates(signItems, location, 2);
        } else {
            setItemStates(signItems,0, 2);
        }

        updateCheckInButton(serverTime);

        // Copies the chosen item's credit into pointsReward and the credit view, redraws the list
        // and shows the running total.
        if (signItems != null && signItems.size() >= location && signItems.size() > 0) {
            pointsReward = signItems.get(location).getCredit();
            mSignCreditResultView.init(String.valueOf(pointsReward));
            mSignScrollView.updateView(signItems);
            mSignScrollView.startShowSuccessView(0);
            txtNumOfDays.setText(String.valueOf(SignInTotalCount));
        }
    }

    /**
     * A sign-in today shows the already-signed tip and tags the button STATUS_DONE, so the next
     * tap dismisses. Otherwise the tip is hidden and the tag lets a tap start a check-in.
     */
    private void updateCheckInButton(long serverTime) {
        if (DateJudgeUtil.isToday(serverTime)) {
            txtDailySignStatus.setText(R.string.credit_daily_check_in_tips_already);
            txtDailySignStatus.setVisibility(View.VISIBLE);
            btnCheckIn.setText(R.string.common_btn_got_it);
            btnCheckIn.setTag(R.id.tag_sign_btn_status, STATUS_DONE);
            mSignScrollView.updateView(signItems);
            mSignScrollView.showSuccessView();
        } else {
            btnCheckIn.setText(R.string.credit_daily_check_in_btn_check_in);
            txtDailySignStatus.setVisibility(View.GONE);
            btnCheckIn.setTag(R.id.tag_sign_btn_status,STATUS_CLAIM);
            mSignScrollView.updateView(signItems);
        }
    }

    /**
     * Flips the ViewFlipper back one child with the 300 ms slides. The credit view is made visible
     * when the incoming slide starts, and its own animation runs when that slide ends.
     */
    public void playFlipAnimation() {
        mViewFlipper.setInAnimation(animFromDownIn);
        mViewFlipper.setOutAnimation(animFromUpOut);
        animFromDownIn.setAnimationListener(new Animation.AnimationListener() {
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
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 700);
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
     * Runs an AnimationCallbacks animation pivoted on the centre of txtNumOfDays, with fillAfter
     * keeping its last frame. Its end calls playFlipAnimation, so the count fade always comes
     * before the flip.
     */
    public void startPointsAnimation() {
        pointsPending = true;
        AnimationCallbacks animationCallbacks = new AnimationCallbacks(
                txtNumOfDays.getWidth() / 2.0F,
                txtNumOfDays.getHeight() / 2.0F,
                false
        );
        animationCallbacks.setInterpolatedTimeListener(this);
        animationCallbacks.setFillAfter(true);
        animationCallbacks.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                playFlipAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        txtNumOfDays.startAnimation(animationCallbacks);
    }

    /**
     * Fades the count out over the first half and back in over the second: at 0.25 the alpha is
     * 0.5, and at 0.75 it is 0.5 again. The text is swapped to the saved total at the first frame
     * past 0.5, while the count is invisible.
     */
    @Override
    public void onInterpolatedTime(float interpolatedTime) {
        SharedPreferences preferences = getContext().getSharedPreferences("com.realvpn.free.prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (pointsPending && interpolatedTime > 0.5F) {
            txtNumOfDays.setText(String.valueOf(preferences.getInt("key_last_sign_in_total_counts", 0)));
            editor.apply();
            pointsPending = false;
        }
        if (interpolatedTime > 0.5F) {
            txtNumOfDays.setAlpha((interpolatedTime - 0.5F) * 2.0F);
            return;
        }
        txtNumOfDays.setAlpha(1.0F - interpolatedTime * 2.0F);
    }

    /**
     * The timeout handler checks isShowing before it calls signInCallback, so it does not reach
     * the cleared field after dismissal.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        signInCallback = null;
    }
}
