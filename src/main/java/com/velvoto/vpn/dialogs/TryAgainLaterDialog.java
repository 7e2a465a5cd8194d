/*
 * A full-height, transparent dialog that shows the tryagain_dialog layout and closes itself after
 * a short fixed delay.
 */
package com.velvoto.vpn.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.vpn.R;

public class TryAgainLaterDialog extends CommonBaseSafeDialog implements DialogInterface {

    public TryAgainLaterDialog(FragmentActivity activity, boolean cancelable) {
        super(activity, R.style.dialog_untran);

        setCancelable(cancelable);

        // The 1500 ms timer starts when the dialog is constructed, not when it is shown. The
        // no-argument Handler needs a Looper on the constructing thread.
        new Handler().postDelayed(() -> dismiss(), 1500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //changing this dialog to fullscreen
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(attributes);


        setContentView(R.layout.tryagain_dialog);
        // The background is cleared after the layout is set, so only the layout's drawn content is
        // visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }
}
