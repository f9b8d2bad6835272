/*
 * Checks what AdEventRunnable does when run on a ConnatixPlayer. An id-first runnable builds a
 * host layout and an IMAPlayerContainer under connatixRelativeLayout and creates a controller that
 * it registers on the player. An event-first runnable only forwards the event to a controller
 * already registered with that id. Each test posts runnables, drains the main looper, and reads
 * which controllers logged events under the IMAPlayerController tag.
 */
package com.quadator.connatixplayersdk.internal.managers

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper.getMainLooper
import android.widget.RelativeLayout
import com.apptivateme.next.hc.R
import com.quadator.connatixplayersdk.external.ConnatixPlayer
import com.quadator.connatixplayersdk.internal.imasdk.IMAPlayerContainer
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEvent
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdEventRunnableTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity and player;
     * setting the player as the content view attaches it.
     */
    private val player = buildActivity(Activity::class.java).setup().get().let { ConnatixPlayer(it).apply(it::setContentView) }

    /**
     * Runnables are posted in argument order and the looper runs them in that order, so the
     * returned log order matches the post order.
     */
    private fun run(vararg runnables: Runnable): List<String> {
        runnables.forEach(player::post)
        shadowOf(getMainLooper()).idle()
        return ShadowLog.getLogsForTag("IMAPlayerController").map { it.msg }
    }

    @Test
    fun attachesNewControllerAndDeliversEvent() {
        assertEquals(listOf("ad1 got LOADED"), run(AdEventRunnable(player, "ad1", IMAPlayerAdEvent("LOADED"))))
        // The runnable adds the host as the first child of connatixRelativeLayout, with the
        // container as the host's first child.
        val host = player.findViewById<RelativeLayout>(R.id.connatixRelativeLayout).getChildAt(0) as RelativeLayout
        val container = host.getChildAt(0) as IMAPlayerContainer
        // The expected values are: host INVISIBLE (4), transparent color 0, and MATCH_PARENT (-1)
        // in both dimensions; container MATCH_PARENT wide and WRAP_CONTENT (-2) high.
        assertEquals(listOf(4, 0, -1, -1, -1, -2), listOf(host.visibility, (host.background as ColorDrawable).color,
            host.layoutParams.width, host.layoutParams.height, container.layoutParams.width, container.layoutParams.height))
        val controller = player.imaPlayerControllers.single()
        // The controller keeps the id, the container's weak delegate points back to the
        // controller, and the controller weakly references the player.
        assertEquals(listOf("ad1", controller, player), listOf(controller.b, container.a!!.get(), controller.c!!.get()))
    }

    @Test
    fun forwardsEventToControllerWithIdAndDropsUnknownId() {
        val event = IMAPlayerAdEvent("STARTED")
        // The first two runnables each create a controller. The event-first "ad2" reaches the
        // existing ad2 controller again, while "none" matches no controller and logs nothing.
        assertEquals(listOf("ad1 got STARTED", "ad2 got STARTED", "ad2 got STARTED"), run(AdEventRunnable(player, "ad1", event),
            AdEventRunnable(player, "ad2", event), AdEventRunnable(player, event, "ad2"), AdEventRunnable(player, event, "none")))
    }
}
