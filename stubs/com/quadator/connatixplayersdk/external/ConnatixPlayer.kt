// Stand-in for the Connatix video player: holds connatixRelativeLayout and its ad controllers.
package com.quadator.connatixplayersdk.external

import android.content.Context
import android.widget.RelativeLayout
import com.apptivateme.next.hc.R
import com.quadator.connatixplayersdk.internal.imasdk.IMAPlayerController

class ConnatixPlayer(context: Context) : RelativeLayout(context) {
    val imaPlayerControllers = mutableListOf<IMAPlayerController>()

    init {
        addView(RelativeLayout(context).apply { id = R.id.connatixRelativeLayout })
    }
}
