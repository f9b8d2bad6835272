// Stand-in for Firebase's transport factories: each pairs its name with the container.
package com.google.firebase.datatransport

import com.google.firebase.components.ComponentContainer

object TransportRegistrar {
    fun b(container: ComponentContainer) = "transport.b" to container
    fun c(container: ComponentContainer) = "transport.c" to container
}
