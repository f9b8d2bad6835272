// Stand-ins for the Connatix player's IMA ad container (delegate in a) and controller (id b,
// player c), which logs each ad event it gets.
package com.quadator.connatixplayersdk.internal.imasdk

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.quadator.connatixplayersdk.external.ConnatixPlayer
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEvent
import java.lang.ref.WeakReference

class IMAPlayerContainer(context: Context) : FrameLayout(context) {
    @JvmField
    var a: WeakReference<IMAPlayerController>? = null

    fun setDelegate(delegate: WeakReference<IMAPlayerController>) {
        a = delegate
    }
}

class IMAPlayerController(context: Context, container: IMAPlayerContainer, @JvmField val b: String, density: Float) {
    @JvmField
    var c: WeakReference<ConnatixPlayer>? = null

    fun c(event: IMAPlayerAdEvent) {
        Log.d("IMAPlayerController", "$b got ${event.type}")
    }
}
