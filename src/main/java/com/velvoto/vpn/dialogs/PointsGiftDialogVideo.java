/*
 * A DialogFragment with a transparent window that, when its accept button is tapped, reads the
 * stored points total through the reward database helper and then dismisses itself. A fresh helper
 * is created each time the view is built.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velvoto.vpn.R;
import com.velvoto.vpn.RewardDataBaseHelper;

public class PointsGiftDialogVideo extends DialogFragment {
    TextView txtPointstoUpdate;
    Button btnAcceptReward;
    RewardDataBaseHelper RewardDB;

    public static PointsGiftDialogVideo newInstance() {
        PointsGiftDialogVideo frag = new PointsGiftDialogVideo();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    public PointsGiftDialogVideo() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.points_gift_dialog_video, container, false);
        // getDialog() is only non-null when the fragment is shown as a dialog. The transparent
        // background lets the layout's own shape show instead of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RewardDB = new RewardDataBaseHelper(getContext());
        btnAcceptReward = view.findViewById(R.id.btnAcceptReward);
        btnAcceptReward.setOnClickListener(v -> {
                        int total = 0;
                        Cursor cursor = RewardDB.getPoints();
                        StringBuffer buffer = new StringBuffer();
                        // Only the first row is read, taking column 1 as text. With no row, total
                        // stays 0.
                        if(cursor != null && cursor.moveToFirst()){
                            buffer.append(cursor.getString(1));
                            // A non-numeric stored value throws here, before the cursor is closed
                            // and before dismiss runs.
                            total = Integer.parseInt(buffer.toString());
                        }
                        cursor.close();
                        dismiss();
                    });

        return view;
    }

}
