/*
 * Provides a dialog that cannot be cancelled, opened through showWithMessage with a string
 * resource id. The id travels in the fragment's arguments bundle, and onCreateDialog reads it back
 * from there to build the message.
 */
package com.velvoto.vpn;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Holds the dialog shown when the system offers no VPN consent screen.
 */
public class VpnProfileControlActivity {

    public static class VpnNotSupportedError extends AppCompatDialogFragment {
        private static final String ERROR_MESSAGE_ID = "com.velvoto.vpn.VpnNotSupportedError.MessageId";

        public static void showWithMessage(FragmentActivity activity, int messageId) {
            Bundle bundle = new Bundle();
            // Arguments are restored along with a recreated fragment, so the message survives a
            // rotation.
            bundle.putInt(ERROR_MESSAGE_ID, messageId);
            VpnNotSupportedError dialog = new VpnNotSupportedError();
            dialog.setArguments(bundle);
            dialog.show(activity.getSupportFragmentManager(), "VpnNotSupportedError");
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // requireArguments throws for an instance not made through showWithMessage, and a
            // missing key reads as 0.
            int messageId = requireArguments().getInt(ERROR_MESSAGE_ID);
            return new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.vpn_not_supported_title)
                    .setMessage(messageId)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, id) -> dialog.dismiss())
                    .create();
        }
    }
}
