// Stand-in for Osano's consent category.
package com.osano.mobile_sdk.data.model

class Category(@JvmField val b: String)
