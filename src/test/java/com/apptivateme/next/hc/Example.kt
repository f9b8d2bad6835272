/*
 * Runs one Robolectric test that drives the a_2 and e_2 callbacks through the stub library classes
 * and prints each outcome instead of asserting it. It builds an activity whose content view is a
 * ConnatixPlayer and posts two ad events to it. It applies system-bar insets to padded views in
 * modes 22 and 0. It then fires the back callback and the Task listeners, and drains the main
 * looper so that the queued work runs. After that it prints the manager's stored value and the Rx,
 * Stream, object-constructor, component and transformer results. The manager must be installed
 * before the looper is idled, or the stored result has nowhere to go.
 */
package com.apptivateme.next.hc

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import androidx.activity.e_2
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.annimon.stream.Stream
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRuntime
import com.google.firebase.sessions.*
import com.osano.mobile_sdk.data.model.Category
import com.pagesuite.timessdk.SdkManagerInstance
import com.quadator.connatixplayersdk.external.ConnatixPlayer
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEvent
import com.quadator.connatixplayersdk.internal.managers.AdEventRunnable
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import rx.Observable
import rx.functions.Func1

// The library's start (mvn -B test -Dtest=Example): the callers' part, printing what came back.
@RunWith(RobolectricTestRunner::class)
class Example {
    /**
     * The suppression covers the unchecked cast of a_2(24) to an Rx Func1 further down.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun run() {
        // Sends android.util.Log output to stdout, so lines logged by the stubs appear among the
        // printlns.
        ShadowLog.stream = System.out
        val activity = buildActivity(Activity::class.java).setup().get()
        // The player becomes the content view, which attaches it; its layoutParams are then reused
        // for the inset views.
        val player = ConnatixPlayer(activity).also(activity::setContentView)
        // As AdEventRunnableTest shows, the id-first form attaches a new controller for ad1 and
        // the event-first form on the next line only forwards to an existing one, so this post
        // must come first.
        player.post(AdEventRunnable(player, "ad1", IMAPlayerAdEvent("LOADED")))
        player.post(AdEventRunnable(player, IMAPlayerAdEvent("STARTED"), "ad1"))
        for (mode in listOf(22, 0)) {
            val view = View(activity).apply { setPadding(8, 8, 8, 8) }
            // Each pass adds a fresh view padded 8 on all sides, so one mode never sees the
            // padding left by the other.
            activity.addContentView(view, player.layoutParams)
            ViewCompat.setOnApplyWindowInsetsListener(view, a_2(mode))
            // The insets are 50 at the top and 60 at the bottom; the returned value is whatever
            // the listener returned, which tells whether it was consumed.
            val result = ViewCompat.dispatchApplyWindowInsets(view, WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 50, 0, 60)).build())
            println("insets $mode: top ${view.paddingTop}, bottom ${view.paddingBottom}, consumed ${result.isConsumed}")
        }
        e_2 { println("back invoked") }.onBackInvoked()
        // Mode 0's complete listener writes the task result into SdkManagerInstance.a.v, so a
        // manager must exist before the looper runs the listeners.
        SdkManagerInstance.a = SdkManagerInstance()
        Tasks.forResult<Any?>("token").addOnCompleteListener(a_2(0))
        Tasks.forException<Any?>(Exception("offline")).addOnFailureListener(a_2(20))
        // Task listeners and the posted ad runnables wait on the paused main looper until this
        // call runs them.
        shadowOf(getMainLooper()).idle()
        println("sdk manager v: ${SdkManagerInstance.a!!.v}")
        // A2Test expects mode 24 to resume with an empty Observable, so this subscription
        // completes and prints "rx completed".
        Observable.error<Any>(Exception("gone")).onErrorResumeNext(a_2(24) as Func1<Throwable, Observable<Any>>)
            .subscribe({}, {}, { println("rx completed") })
        // Following A2Test, mode 1 maps the Category to its b value ("ads"), and mode 10
        // constructs a TreeMap.
        println("map: ${Stream.of(Category("ads")).map(a_2(1)).toList()}, construct: ${a_2(10).construct().javaClass}")
        val component = Component.builder(Any::class.java).factory(a_2(2)).build()
        // The runtime's executor runs tasks inline; going by A2Test, get returns the pair from
        // mode 2's registrar, named "sessions.f".
        println("component: ${ComponentRuntime.builder { it.run() }.addComponent(component).build().get(Any::class.java)}")
        println(String(a_2(EventGDTLogger()).apply(SessionEvent("SESSION_START", "s1")) as ByteArray))
    }
}
