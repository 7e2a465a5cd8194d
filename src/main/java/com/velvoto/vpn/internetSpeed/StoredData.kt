/*
 * Process-wide object holding the latest upload and download speeds and a sample list for each;
 * setZero refills both lists with zeros.
 */
package com.velvoto.vpn.internetSpeed

object StoredData {
    @JvmField
    var isSetData: Boolean = true
    @JvmField
    var uploadSpeed: Long = 0
    @JvmField
    var downloadSpeed: Long = 0
    @JvmField
    var downloadList: MutableList<Long> = ArrayList()

    @JvmField
    var uploadList: MutableList<Long> = ArrayList()

    @JvmStatic
    fun setZero() {
        isSetData = true
        downloadList.clear()
        uploadList.clear()
        // 0..299 is inclusive, so each list ends with exactly 300 zero entries.
        for (i in 0..299) {
            downloadList.add(0L)
            uploadList.add(0L)
        }
    }
}
