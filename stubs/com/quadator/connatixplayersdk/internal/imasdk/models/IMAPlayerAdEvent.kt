// Stand-in for the Connatix IMA ad event model.
package com.quadator.connatixplayersdk.internal.imasdk.models

class IMAPlayerAdEvent(@JvmField val type: String)
