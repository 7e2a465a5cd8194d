/*
 * A "no connection" DialogFragment with two actions. The Wi-Fi image opens the system wireless
 * settings screen, and the "got it" text simply dismisses the dialog. The fragment keeps no state,
 * and newInstance attaches an empty argument bundle.
 */
package com.velvoto.vpn.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.velvoto.vpn.R;

public class NetworkUnavailableDialog extends DialogFragment {

    public static NetworkUnavailableDialog newInstance() {
        NetworkUnavailableDialog frag = new NetworkUnavailableDialog();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    public NetworkUnavailableDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.no_connection_dialog, container, false);
        ImageView btn_wifi = view.findViewById(R.id.btn_wifi);
        TextView btn_GotIt = view.findViewById(R.id.btn_GotIt);


        btn_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openConnectionConfig();
            }
        });

        btn_GotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        return view;
    }

    public void openConnectionConfig(){
        Intent intentNetworkSettings = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // The settings screen opens as a separate activity, and the dialog stays open behind it.
        // startActivity needs the fragment to be attached to a host.
        startActivity(intentNetworkSettings);
    }

}
