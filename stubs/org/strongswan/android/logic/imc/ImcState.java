// Stand-in for the strongSwan VPN library's IMC assessment state (org.strongswan.android.logic.imc.ImcState).
package org.strongswan.android.logic.imc;

public enum ImcState {
    UNKNOWN, BLOCK
}
