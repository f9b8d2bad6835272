// Stand-ins for Firebase Sessions: an event, its JSON encoder (Gson), the logger, and component
// factories that each pair their name with the container.
package com.google.firebase.sessions

import com.google.firebase.components.ComponentContainer
import com.google.gson.Gson

class SessionEvent(val eventType: String, val sessionId: String)

object SessionEvents {
    object SESSION_EVENT_ENCODER {
        fun encode(event: SessionEvent): String = Gson().toJson(event)
    }
}

class EventGDTLogger

object FirebaseSessionsRegistrar {
    fun a(container: ComponentContainer) = "sessions.a" to container
    fun b(container: ComponentContainer) = "sessions.b" to container
    fun c(container: ComponentContainer) = "sessions.c" to container
    fun d(container: ComponentContainer) = "sessions.d" to container
    fun e(container: ComponentContainer) = "sessions.e" to container
    fun f(container: ComponentContainer) = "sessions.f" to container
}
