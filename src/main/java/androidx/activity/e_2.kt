/*
 * Wraps a Kotlin function as a platform back callback that invokes it.
 */
package androidx.activity

import android.window.OnBackInvokedCallback

class e_2(@JvmField val a: () -> Unit) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        a()
    }
}
