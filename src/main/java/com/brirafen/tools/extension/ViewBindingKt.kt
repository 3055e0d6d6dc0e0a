/*
 * Creates ViewBinding instances lazily for dialogs, activities and view groups. Reified variants
 * look up the binding class's static inflate method by reflection and invoke it with a null
 * receiver; the lambda variants take an inflater function instead. Each returns a Lazy, so
 * inflation and any setContentView run on the first read of the delegated property, not at
 * declaration.
 */
package com.brirafen.tools.extension

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.app.ComponentActivity
import androidx.viewbinding.ViewBinding

// Inflates VB through its generated static inflate(LayoutInflater) and sets it as the dialog's content
inline fun <reified VB : ViewBinding> Dialog.binding(): Lazy<VB> {
    return lazy { (VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB).also { setContentView(it.root) } }
}

inline fun <reified VB : ViewBinding> ComponentActivity.binding(setContentView: Boolean = false): Lazy<VB> {
    // The content view is set only when setContentView is true; otherwise the caller must attach
    // it.root itself.
    return lazy { (VB::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB).also { if (setContentView) setContentView(it.root) } }
}

// Uses the generated inflate(LayoutInflater, ViewGroup, boolean); the parent is only passed when attaching
inline fun <reified VB : ViewBinding> ViewGroup.binding(attachToParent: Boolean = false): Lazy<VB> {
    // javaPrimitiveType selects the primitive boolean parameter, since Boolean::class.java would
    // not match the generated inflate signature.
    return lazy { VB::class.java.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType).invoke(null, LayoutInflater.from(context), if (attachToParent) this else null, attachToParent) as VB }
}

fun <V : ViewBinding> Activity.inflate(inflater: (LayoutInflater) -> V): Lazy<V> {
    return lazy { inflater(layoutInflater).also { setContentView(it.root) } }
}

fun <V : ViewBinding> Dialog.inflate(inflater: (LayoutInflater) -> V): Lazy<V> {
    return lazy { inflater(layoutInflater).also { setContentView(it.root) } }
}

inline fun <reified T : ViewBinding> Activity.inflate(): Lazy<T> {
    return lazy { (T::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as T).also { setContentView(it.root) } }
}

inline fun <reified T : ViewBinding> Dialog.inflate(): Lazy<T> {
    return lazy { (T::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as T).also { setContentView(it.root) } }
}
