/*
 * Checks mode by mode what each callback returned by a_2 does, running under Robolectric against
 * the stub classes. Results are read from return values, view padding, the static
 * SdkManagerInstance.a and ShadowLog entries per tag. The helpers pair log messages with their
 * throwables, list padding in left, top, right, bottom order, and drain the paused main looper,
 * which Task listeners need before their effects show.
 */
package com.google.firebase.sessions

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.annimon.stream.Stream
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.ComponentRuntime
import com.google.gson.internal.LinkedTreeMap
import com.osano.mobile_sdk.data.model.Category
import com.pagesuite.timessdk.SdkManagerInstance
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1
import java.util.*
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class A2Test {
    // A single shared instance is needed because Exception compares by identity, so logged
    // throwables only equal it if it is the same object.
    private val error = Exception("failed")
    private fun log(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg to it.throwable }
    private fun padding(v: View) = listOf(v.paddingLeft, v.paddingTop, v.paddingRight, v.paddingBottom)
    private fun idle() = shadowOf(getMainLooper()).idle()

    @Test
    fun transformerEncodesSessionEventAsJson() {
        // Given an EventGDTLogger, a_2 returns a datatransport Transformer.
        val transformer: Transformer<Any?, Any?> = a_2(EventGDTLogger())
        val json = transformer.apply(SessionEvent("SESSION_START", "s1")) as ByteArray
        // The stub encoder uses Gson, which writes the fields in SessionEvent's declaration order.
        assertEquals("""{"eventType":"SESSION_START","sessionId":"s1"}""", String(json))
        assertEquals(listOf("Session Event Type: SESSION_START" to null), log("EventGDTLogger"))
    }

    @Test
    fun functionMapsCategoryToB() {
        assertEquals(listOf("ads"), Stream.of(Category("ads")).map(a_2(1)).toList())
        // A plain String is not a Category, so the mapping function fails with a cast instead of
        // handling other inputs.
        assertThrows(ClassCastException::class.java) { Stream.of("ads").map(a_2(1)).toList() }
    }

    @Test
    fun componentFactoryPicksRegistrarByMode() {
        val runtime = ComponentRuntime.builder { it.run() }.build()
        // Modes 2 to 7 index "fedcab" from the start; for example, mode 4 takes index 2, 'd',
        // giving "sessions.d". Mode 28 then expects "transport.c" and mode 0 expects
        // "transport.b".
        val names = (2..7).map { "sessions." + "fedcab"[it - 2] } + "transport.c" + "transport.b"
        assertEquals(names, (2..7).plus(28).plus(0).map { (a_2(it).create(runtime) as Pair<*, *>).first })
    }

    @Test
    fun objectConstructorPicksTypeByMode() {
        val types = listOf(LinkedTreeMap::class, LinkedHashMap::class, TreeMap::class, ConcurrentHashMap::class,
            ConcurrentSkipListMap::class, ArrayList::class, LinkedHashSet::class, TreeSet::class, ArrayDeque::class)
        // Modes 8 to 16 map in order onto the nine types; for example, mode 12 gives
        // ConcurrentSkipListMap.
        assertEquals(types.map { it.java }, (8..16).map { a_2(it).construct().javaClass })
    }

    @Test
    fun taskListenersStoreResultAndLogFailure() {
        // Because a is static it may hold a manager from another test; clearing it checks that the
        // listeners cope with no manager.
        SdkManagerInstance.a = null
        Tasks.forException<Any?>(error).addOnCompleteListener(a_2(0)).addOnFailureListener(a_2(20))
        idle()
        val manager = SdkManagerInstance().also { SdkManagerInstance.a = it }
        Tasks.forResult<Any?>("token").addOnCompleteListener(a_2(0))
        idle()
        assertEquals("token", manager.v)
        // A failed task overwrites the earlier "token" with an empty string instead of leaving it.
        Tasks.forException<Any?>(error).addOnCompleteListener(a_2(0))
        idle()
        assertEquals("", manager.v)
        // Across the three listeners attached to failed tasks, only this one log entry is
        // expected.
        assertEquals(listOf("Failed to check the updated" to error), log("ImmediateUpdateActivity"))
    }

    @Test
    fun activityResultGoesToReader() {
        // Mode 0 also acts as an ActivityResultCallback; ReaderWithToolbarFragment.I logs
        // RESULT_OK as -1.
        a_2(0).onActivityResult(ActivityResult(Activity.RESULT_OK, null))
        assertEquals(listOf("Activity result -1" to null), log("ReaderWithToolbarFragment"))
    }

    @Test
    fun insetsBecomePadding() {
        val activity = buildActivity(Activity::class.java).setup().get()
        val insets = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 50, 0, 60)).build()
        val (top, bottom) = List(2) { View(activity).apply { setPadding(1, 2, 3, 4) } }
        // Mode 22 consumes the insets and moves the 50 top inset into top padding, keeping 1, 3
        // and 4.
        assertSame(WindowInsetsCompat.CONSUMED, a_2(22).onApplyWindowInsets(top, insets))
        assertEquals(listOf(1, 50, 3, 4), padding(top))
        // On a detached view, mode 0 passes the insets through and leaves the padding alone.
        assertSame(insets, a_2(0).onApplyWindowInsets(bottom, insets))
        assertEquals(listOf(1, 2, 3, 4), padding(bottom))
        // Once the view is attached, mode 0 changes the bottom padding.
        activity.setContentView(bottom)
        assertSame(insets, a_2(0).onApplyWindowInsets(bottom, insets))
        assertEquals(listOf(1, 2, 3, 0), padding(bottom)) // Robolectric gives no navigation bar
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun rxErrorsBecomeEmptyAndAreLogged() {
        for (mode in listOf(24, 0)) {
            val resumed = Observable.error<Any>(error).onErrorResumeNext(a_2(mode) as Func1<Throwable, Observable<Any>>)
            // Both modes 24 and 0 turn the error into an empty stream, so toList yields an empty
            // list.
            assertEquals(emptyList<Any>(), resumed.toList().toBlocking().single())
        }
        // Here mode 0 acts as an Action1 error handler; the loop's two resumes and this call
        // together give two log lines, both carrying the shared error.
        Observable.error<Any>(error).doOnError(a_2(0)).subscribe({}, {})
        assertEquals(listOf("an error while deleting notifications", "Night mode provider error").map { it to error },
            log("NotificationsFragment"))
        // Passing a String where a Throwable is expected throws, because the action casts its
        // argument.
        assertThrows(ClassCastException::class.java) { (a_2(0) as Action1<Any?>).call("failed") }
    }

    @Test
    fun onDeletedDoesNothing() {
        val logs = ShadowLog.getLogs().size
        // Mode 0 also takes onDeleted; the check compares the total log count before and after and
        // finds it unchanged.
        a_2(0).onDeleted("app", null)
        assertEquals(logs, ShadowLog.getLogs().size)
    }
}
