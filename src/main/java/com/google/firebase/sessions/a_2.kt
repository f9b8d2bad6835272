/*
 * Bundles many callback interfaces into one class whose integer a picks the behaviour. The methods
 * apply, create, call(Throwable), construct and onApplyWindowInsets branch on a. The methods
 * onComplete, onActivityResult, onFailure, onDeleted and call(Any?) ignore it. The only state
 * outside the instance is SdkManagerInstance, which onComplete writes.
 */
package com.google.firebase.sessions

import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.annimon.stream.function.Function
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseAppLifecycleListener
import com.google.firebase.FirebaseOptions
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.datatransport.TransportRegistrar
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.osano.mobile_sdk.data.model.Category
import com.pagesuite.reader_sdk.fragment.withtoolbar.ReaderWithToolbarFragment
import com.pagesuite.timessdk.SdkManagerInstance

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

import rx.functions.Action1
import rx.functions.Func1
import rx.internal.operators.EmptyObservableHolder

// The value of a selects which of the callback behaviours below this instance provides.
class a_2(@JvmField val a: Int) : Transformer<Any?, Any?>, FirebaseAppLifecycleListener, ComponentFactory<Any?>,
    ObjectConstructor<Any>, Function<Any?, Any?>, OnCompleteListener<Any?>, ActivityResultCallback<ActivityResult>,
    OnFailureListener, OnApplyWindowInsetsListener, Func1<Throwable, Any?>, Action1<Any?> {

    /**
     * Sets a to 0, so apply on this instance encodes session events.
     */
    constructor(logger: EventGDTLogger) : this(0)

    /**
     * Ignores a. When SdkManagerInstance.a is null the result is dropped. A failed task stores an
     * empty string in v, and a successful one stores its result cast to String.
     */
    override fun onComplete(task: Task<Any?>) {
        val sdkManager = SdkManagerInstance.a ?: return
        sdkManager.v = if (task.isSuccessful) task.result as String? else ""
    }

    /**
     * With a of 0 the input must be a SessionEvent, which is returned as UTF-8 JSON bytes. With
     * any other a it must be a Category, and its b is returned. Any other input type makes the
     * cast throw.
     */
    override fun apply(input: Any?): Any? {
        when (a) {
            0 -> {
                val sessionEvent = input as SessionEvent
                val jsonPayload = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent)
                Log.d(TAG, "Session Event Type: SESSION_START")
                return jsonPayload.toByteArray(Charsets.UTF_8)
            }
            else -> return (input as Category).b
        }
    }

    /**
     * 2 maps to FirebaseSessionsRegistrar.f, 3 to e, 4 to d, 5 to c, 6 to a, 7 to b and 28 to
     * TransportRegistrar.c. Every other value, 0 included, maps to TransportRegistrar.b.
     */
    override fun create(container: ComponentContainer): Any? {
        return when (a) {
            2 -> FirebaseSessionsRegistrar.f(container)
            3 -> FirebaseSessionsRegistrar.e(container)
            4 -> FirebaseSessionsRegistrar.d(container)
            5 -> FirebaseSessionsRegistrar.c(container)
            6 -> FirebaseSessionsRegistrar.a(container)
            7 -> FirebaseSessionsRegistrar.b(container)
            28 -> TransportRegistrar.c(container)
            else -> TransportRegistrar.b(container)
        }
    }

    /**
     * Every a returns the shared empty observable, which emits nothing and completes. Only 24 logs
     * the error first.
     */
    override fun call(e: Throwable): Any? {
        when (a) {
            24 -> {
                Log.e("NotificationsFragment", "an error while deleting notifications", e)
                return EmptyObservableHolder.instance<Any>()
            }
            else -> return EmptyObservableHolder.instance<Any>()
        }
    }

    /**
     * Gives Gson a new empty collection on each call. Values 8 to 12 give the five maps in order,
     * 13 to 15 give ArrayList, LinkedHashSet and TreeSet, and any other value gives an ArrayDeque.
     */
    override fun construct(): Any {
        return when (a) {
            8 -> LinkedTreeMap<Any, Any>()
            9 -> LinkedHashMap<Any, Any>()
            10 -> TreeMap<Any, Any>()
            11 -> ConcurrentHashMap<Any, Any>()
            12 -> ConcurrentSkipListMap<Any, Any>()
            13 -> ArrayList<Any>()
            14 -> LinkedHashSet<Any>()
            15 -> TreeSet<Any>()
            else -> ArrayDeque<Any>()
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        ReaderWithToolbarFragment.I(result)
    }

    /**
     * With a of 22 the system-bar inset becomes the top padding and the insets are reported
     * consumed. Otherwise the navigation-bar inset of the root window becomes the bottom padding,
     * unless the view is detached and root insets are null, and the incoming insets pass on
     * unchanged.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        when (a) {
            22 -> {
                val insets = compat.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(view.paddingLeft, insets.top, view.paddingRight, view.paddingBottom)
                return WindowInsetsCompat.CONSUMED
            }
            else -> {
                val rootInsets = ViewCompat.getRootWindowInsets(view)
                if (rootInsets != null) {
                    val bottom = rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
                }
                return compat
            }
        }
    }

    override fun onFailure(e: Exception) {
        Log.d("ImmediateUpdateActivity", "Failed to check the updated", e)
    }

    override fun onDeleted(firebaseAppName: String?, options: FirebaseOptions?) {
    }

    /**
     * A null or non-Throwable argument makes the cast throw before anything is logged.
     */
    override fun call(o: Any?) {
        Log.e("NotificationsFragment", "Night mode provider error", o as Throwable)
    }

    companion object {
        private const val TAG = "EventGDTLogger"
    }

}
