/*
 * AppCompatDialog that keeps the FragmentActivity it was built with and checks that activity's
 * state before cancel, dismiss and show reach the base dialog. The field is protected and mutable,
 * so subclasses can read or reassign it, and every override checks it for null first.
 */
package com.velvoto.vpn.dialogs

import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity

open class CommonBaseSafeDialog : AppCompatDialog {
    @JvmField
    protected var mFragmentActivity: FragmentActivity?

    constructor(fragmentActivity: FragmentActivity?, themeResId: Int) : super(fragmentActivity!!, themeResId) {
        mFragmentActivity = fragmentActivity
    }

    constructor(fragmentActivity: FragmentActivity?) : super(fragmentActivity!!) {
        mFragmentActivity = fragmentActivity
    }

    /**
     * Cancel and show do nothing while the activity is null or finishing, and dismiss once it is
     * destroyed. Any exception is printed and swallowed instead of reaching the caller.
     */
    override fun cancel() {
        try {
            if (mFragmentActivity != null) {
                if (!mFragmentActivity!!.isFinishing) {
                    super.cancel()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            if (mFragmentActivity != null) {
                // Unlike cancel and show, this checks isDestroyed rather than isFinishing, so the
                // dialog can still be dismissed while the activity is finishing.
                if (!mFragmentActivity!!.isDestroyed) {
                    super.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun show() {
        try {
            if (mFragmentActivity != null) {
                if (!mFragmentActivity!!.isFinishing) {
                    super.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
