// Stand-in for PageSuite's SDK manager: a is the current one.
package com.pagesuite.timessdk

class SdkManagerInstance {
    @JvmField
    var v: String? = null

    companion object {
        @JvmField
        var a: SdkManagerInstance? = null
    }
}
