/*
 * Checks that the OnBackInvokedCallback built by e_2 from a lambda runs that lambda on every
 * onBackInvoked call, so two calls count two runs.
 */
package androidx.activity

import android.window.OnBackInvokedCallback
import org.junit.Assert.assertEquals
import org.junit.Test

class E2Test {
    @Test
    fun eachBackInvocationRunsTheLambdaOnce() {
        var runs = 0
        val callback: OnBackInvokedCallback = e_2 { runs++ }
        callback.onBackInvoked()
        callback.onBackInvoked()
        assertEquals(2, runs)
    }
}
