// Stand-in for PageSuite's reader fragment: its activity result handler logs the result code.
package com.pagesuite.reader_sdk.fragment.withtoolbar

import android.util.Log
import androidx.activity.result.ActivityResult

object ReaderWithToolbarFragment {
    fun I(result: ActivityResult) {
        Log.d("ReaderWithToolbarFragment", "Activity result ${result.resultCode}")
    }
}
