/*
 * Serializable record of one server's settings; every text field is nullable and stays null until
 * assigned.
 */
package com.velvoto.vpn.vpn

import java.io.Serializable

class Server : Serializable {
    var serverName: String? = null
    var serverRegion: String? = null
    var serverIP: String? = null
    var userName: String? = null
    var pass: String? = null
    var openVPNFile: String? = null
    var certAlias: String? = null
    var id: String? = null
    var cert: String? = null
    var latency: String? = null
    var flag: String? = null
    var serverPoint: String? = null
    var isActive: String? = null
    var bg: String? = null
    /**
     * Inferred as Int and starts at zero; it is the only field that is not a nullable String.
     */
    var connected = 0
}
