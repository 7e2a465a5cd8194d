package com.velvoto.vpn.util

import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable

/** An installed app as the invite grid shows it: its icon and label. */
class ItemInfo(private val icon: Drawable?, private val label: CharSequence?) {
    constructor(info: ResolveInfo, pm: PackageManager) : this(info.loadIcon(pm), info.loadLabel(pm))

    fun appIcon(): Drawable? = icon

    fun appLabel(): CharSequence? = label
}
