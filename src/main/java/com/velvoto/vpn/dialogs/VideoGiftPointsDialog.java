/*
 * A transparent DialogFragment whose accept button first shows an AdMob interstitial through
 * InterstitialAdFileKt.showAdmobInterstitial. It defers its own work to the onClose callback
 * passed to that helper. onClose reads the stored points total from the reward database and then
 * dismisses the dialog. The dialog therefore stays open until the ad helper calls onClose. The two
 * other callbacks handed to the helper do nothing. The host activity is captured in onCreateView
 * because the helper needs a FragmentActivity.
 */
package com.velvoto.vpn.dialogs;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.velvoto.vpn.R;
import com.velvoto.vpn.RewardDataBaseHelper;
import com.velvoto.vpn.ads.InterstitialAdFileKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class VideoGiftPointsDialog extends DialogFragment {
    Button btnAcceptReward;
    FragmentActivity fragmentActivity;
    RewardDataBaseHelper RewardDB;

    public static VideoGiftPointsDialog newInstance() {
        VideoGiftPointsDialog frag = new VideoGiftPointsDialog();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    public VideoGiftPointsDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.points_gift_dialog, container, false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        fragmentActivity = requireActivity();

        RewardDB = new RewardDataBaseHelper(getContext());
        btnAcceptReward = view.findViewById(R.id.btnAcceptReward);
        btnAcceptReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Kotlin Function0 interface requires a Unit return, which this Java code
                // satisfies by returning null. Because dismiss is inside this callback, the dialog
                // closes only when the ad helper invokes it.
                Function0<Unit> onClose = new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        int total = 0;
                        Cursor cursor = RewardDB.getPoints();
                        StringBuffer buffer = new StringBuffer();
                        if(cursor != null && cursor.moveToFirst()){
                            buffer.append(cursor.getString(1));
                            // A non-numeric value in column 1 throws here, so the cursor is not
                            // closed and dismiss does not run.
                            total = Integer.parseInt(buffer.toString());
                        }
                        cursor.close();
                        dismiss();
                        return null;
                    }
                };

                // The first lambda argument is onClose. The second and third arguments are no-op
                // callbacks that ignore their events and return null.
                InterstitialAdFileKt.showAdmobInterstitial(fragmentActivity, onClose, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                });
            }
        });

        return view;
    }

}
