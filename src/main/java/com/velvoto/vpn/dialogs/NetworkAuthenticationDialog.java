/*
 * A DialogFragment that watches the strongSwan VpnStateService while it is on screen and reacts to
 * state changes. onCreate binds to the service through the application context, and onDestroy
 * releases that binding. Listener registration depends on which happens first. If the service is
 * already bound, onStart registers. Otherwise the connection callback registers through
 * handleIntent, but only while mVisible says the fragment is started. Entering CONNECTING finishes
 * the host activity, and reaching CONNECTED dismisses the dialog.
 */
package com.velvoto.vpn.dialogs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.velvoto.vpn.R;
import com.velvoto.vpn.activities.CountriesListActivity;

import org.strongswan.android.logic.VpnStateService;

public class NetworkAuthenticationDialog extends DialogFragment implements VpnStateService.VpnStateListener{

    /**
     * True only between onStart and onStop. It keeps a late service connection from registering a
     * listener while the fragment is stopped.
     */
    private boolean mVisible;
    public VpnStateService mService;

    public void handleIntent(){
        if (mVisible)
        {
            // mService is non-null here because the only call comes from onServiceConnected just
            // after it is assigned.
            mService.registerListener(this);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        mVisible = true;
        if (mService != null)
        {
            mService.registerListener(this);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        mVisible = false;
        // mService is null if the binding has not completed yet or the service disconnected; in
        // that case there is nothing to unregister.
        if (mService != null)
        {
            mService.unregisterListener(this);
        }
    }

    public static NetworkAuthenticationDialog newInstance() {
        NetworkAuthenticationDialog frag = new NetworkAuthenticationDialog();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    public NetworkAuthenticationDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //changing this dialog to fullscreen
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getActivity().getWindow().setAttributes(attributes);

        Context context = getActivity().getApplicationContext();
        Intent service = new Intent(context, VpnStateService.class);
        // BIND_AUTO_CREATE starts the service if needed. Binding through the application context
        // means onDestroy must unbind through the same context.
        context.bindService(service, mServiceConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        getActivity().getApplicationContext().unbindService(mServiceConnection);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.network_status_dialog, container, false);
        return view;
    }

    @Override
    public void stateChanged() {
        VpnStateService.State mState = mService.getState();
        switch (mState){
            case CONNECTING:
                ((CountriesListActivity) getContext()).finish();
            break;
            case CONNECTED:
                dismiss();
            break;
            default:
            break;
        }

    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // Clearing the reference makes onStop skip unregistering from a service that is no
            // longer connected.
            mService = null;
        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            mService = ((VpnStateService.LocalBinder)service).getService();
            handleIntent();
        }
    };


}
