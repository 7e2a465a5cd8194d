// Stand-in for the strongSwan VPN library's VPN profile (org.strongswan.android.data.VpnProfile).
package org.strongswan.android.data;

import java.util.UUID;

public class VpnProfile {
    /**
     * Keeps only these fields, while strongSwan's profile also holds certificates, port, MTU and
     * other settings.
     */
    private String mName, mGateway, mFlag, mUsername, mPassword;
    private VpnType mVpnType;
    private UUID mUUID;
    private long mId = -1;

    public long getId() { return mId; }
    public void setId(long id) { mId = id; }
    public UUID getUUID() { return mUUID; }
    public void setUUID(UUID uuid) { mUUID = uuid; }
    public String getName() { return mName; }
    public void setName(String name) { mName = name; }
    public String getGateway() { return mGateway; }
    public void setGateway(String gateway) { mGateway = gateway; }
    public VpnType getVpnType() { return mVpnType; }
    public void setVpnType(VpnType type) { mVpnType = type; }
    public String getmFlag() { return mFlag; }
    public void setmFlag(String flag) { mFlag = flag; }
    public String getUsername() { return mUsername; }
    public void setUsername(String username) { mUsername = username; }
    public String getPassword() { return mPassword; }
    public void setPassword(String password) { mPassword = password; }

    @Override
    public boolean equals(Object o) {
        return o instanceof VpnProfile && mUUID != null && mUUID.equals(((VpnProfile) o).mUUID);
    }

    @Override
    public int hashCode() {
        return mUUID == null ? 0 : mUUID.hashCode();
    }
}
