// Stand-in for the strongSwan VPN library's VPN type (org.strongswan.android.data.VpnType).
package org.strongswan.android.data;

import java.util.Arrays;
import java.util.List;

/**
 * Only IKEV2_EAP is defined here, unlike strongSwan's VpnType, which also lists certificate-based
 * types.
 */
public enum VpnType {
    IKEV2_EAP(VpnTypeFeature.USER_PASS);

    public enum VpnTypeFeature {
        USER_PASS
    }

    private final List<VpnTypeFeature> mFeatures;

    VpnType(VpnTypeFeature... features) {
        mFeatures = Arrays.asList(features);
    }

    public boolean has(VpnTypeFeature feature) {
        return mFeatures.contains(feature);
    }
}
