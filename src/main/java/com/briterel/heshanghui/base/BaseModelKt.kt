/*
 * Open and empty, so Kotlin classes extending it become Serializable.
 */
package com.briterel.heshanghui.base

import java.io.Serializable

open class BaseModelKt : Serializable
