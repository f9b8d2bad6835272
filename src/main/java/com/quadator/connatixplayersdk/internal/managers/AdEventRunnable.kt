/*
 * Runs one IMA ad event against a ConnatixPlayer in a mode fixed by the constructor used. Mode 0
 * builds an invisible host layout inside the player, creates an IMAPlayerController for
 * controllerId, registers it in imaPlayerControllers and delivers the event. Mode 1 finds a
 * registered controller by controllerId and forwards the event. So a mode-1 run reaches a
 * controller only after a mode-0 run for that id.
 */
package com.quadator.connatixplayersdk.internal.managers

import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout

import com.apptivateme.next.hc.R
import com.quadator.connatixplayersdk.external.ConnatixPlayer
import com.quadator.connatixplayersdk.internal.imasdk.IMAPlayerContainer
import com.quadator.connatixplayersdk.internal.imasdk.IMAPlayerController
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEvent

import java.lang.ref.WeakReference

class AdEventRunnable : Runnable {
    @JvmField
    val player: ConnatixPlayer
    @JvmField
    val adEvent: IMAPlayerAdEvent
    // 0 creates and attaches a new IMA controller, 1 forwards the event to an existing controller
    @JvmField
    val mode: Int
    @JvmField
    val controllerId: String

    /**
     * Only the parameter order separates the two constructors. adEvent before controllerId gives
     * mode 1, and controllerId before adEvent gives mode 0.
     */
    constructor(
        player: ConnatixPlayer,
        adEvent: IMAPlayerAdEvent,
        controllerId: String
    ) {
        this.mode = 1
        this.player = player
        this.adEvent = adEvent
        this.controllerId = controllerId
    }

    constructor(
        player: ConnatixPlayer,
        controllerId: String,
        adEvent: IMAPlayerAdEvent
    ) {
        this.mode = 0
        this.player = player
        this.adEvent = adEvent
        this.controllerId = controllerId
    }

    override fun run() {
        when (this.mode) {
            0 -> {
                // The host layer fills the player but stays invisible.
                val params = RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                val context = this.player.context
                val parent = RelativeLayout(context)
                parent.setBackgroundColor(Color.TRANSPARENT)
                parent.layoutParams = params
                parent.visibility = View.INVISIBLE

                // The host joins the player's connatixRelativeLayout first. The IMA container,
                // full width with wrapped height, then goes inside the host.
                val relativeLayoutRoot = this.player.findViewById<RelativeLayout>(R.id.connatixRelativeLayout)
                relativeLayoutRoot.addView(parent)

                val paramsImaContainer = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                val imaContainer = IMAPlayerContainer(context)
                imaContainer.layoutParams = paramsImaContainer
                parent.addView(imaContainer)
                val appContext = context.applicationContext
                val density = this.player.resources.displayMetrics.density

                val adController = IMAPlayerController(appContext, imaContainer, controllerId, density)
                // These links are weak references, so the container and controller do not keep
                // each other or the player reachable.
                imaContainer.setDelegate(WeakReference(adController))
                adController.c = WeakReference(this.player)
                // The controller is registered before the event is delivered, so later mode-1 runs
                // for this id can find it.
                this.player.imaPlayerControllers.add(adController)
                adController.c(this.adEvent)
            }
            else -> {
                try {
                    // When several controllers share the id, the earliest added one gets the
                    // event. When none matches, first throws and the event is dropped, and any
                    // exception from c is swallowed too.
                    this.player.imaPlayerControllers.first { it.b == controllerId }.c(adEvent)
                } catch (e: Exception) {
                    // catch the exception from request the not valid controller
                    // because if the exception is trigger the app will crash
                }
            }
        }
    }
}
