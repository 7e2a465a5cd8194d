// Stand-in for the strongSwan VPN library's state service (org.strongswan.android.logic.VpnStateService).
// The tunnel itself is a device and is not rebuilt: connect() reports CONNECTING and, a moment later, CONNECTED.
package org.strongswan.android.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.logic.imc.ImcState;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state, error and profile that listeners read back after each stateChanged. connect
 * looks the profile up by "_uuid", bumps the connection ID, clears the error and replaces any
 * pending changes, so two quick calls still give one CONNECTING and one CONNECTED. disconnect
 * cancels them and jumps to DISABLED without DISCONNECTING or clearing the error, unlike
 * strongSwan, where the tunnel reports each change.
 */
public class VpnStateService extends Service {
    private final List<VpnStateListener> mListeners = new ArrayList<>();
    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mConnecting = () -> setState(State.CONNECTING);
    private final Runnable mConnected = () -> setState(State.CONNECTED);
    private State mState = State.DISABLED;
    private ErrorState mError = ErrorState.NO_ERROR;
    private ImcState mImcState = ImcState.UNKNOWN;
    private VpnProfile mProfile;
    private long mConnectionID;

    public enum State {
        DISABLED, CONNECTING, CONNECTED, DISCONNECTING
    }

    public enum ErrorState {
        NO_ERROR, AUTH_FAILED, PEER_AUTH_FAILED, LOOKUP_FAILED, UNREACHABLE
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void registerListener(VpnStateListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void unregisterListener(VpnStateListener listener) {
        mListeners.remove(listener);
    }

    public State getState() {
        return mState;
    }

    public ErrorState getErrorState() {
        return mError;
    }

    public ImcState getImcState() {
        return mImcState;
    }

    public long getConnectionID() {
        return mConnectionID;
    }

    public VpnProfile getProfile() {
        return mProfile;
    }

    public void connect(Bundle profileInfo, boolean fromScratch) {
        VpnProfileDataSource source = new VpnProfileDataSource(this).open();
        mProfile = source.getVpnProfile(profileInfo.getString("_uuid"));
        source.close();
        mHandler.removeCallbacks(mConnecting);
        mHandler.removeCallbacks(mConnected);
        mConnectionID++;
        mError = ErrorState.NO_ERROR;
        // The tunnel's progress arrives later on the main thread, as a device reports it.
        mHandler.postDelayed(mConnecting, 200);
        mHandler.postDelayed(mConnected, 1000);
    }

    public void disconnect() {
        mHandler.removeCallbacks(mConnecting);
        mHandler.removeCallbacks(mConnected);
        setState(State.DISABLED);
    }

    /** The tunnel device's error report (for tests): sets the error and tells the listeners. */
    public void reportError(ErrorState error) {
        mError = error;
        notifyListeners();
    }

    private void setState(State state) {
        mState = state;
        notifyListeners();
    }

    private void notifyListeners() {
        for (VpnStateListener listener : new ArrayList<>(mListeners)) {
            listener.stateChanged();
        }
    }
}
