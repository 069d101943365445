package com.melvinia.common.extensions

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun View.getLayoutInflater(): LayoutInflater = LayoutInflater.from(context)

/**
 * Binds the fragment's current view on first read and binds again once the fragment has a new
 * view, so a binding never outlives the view it was made from.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    object : ReadOnlyProperty<Fragment, T> {
        private var binding: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
            val view = thisRef.requireView()
            binding?.takeIf { it.root === view }?.let { return it }
            return bind(view).also { binding = it }
        }
    }

fun Snackbar.addAction(@StringRes textRes: Int, action: () -> Unit): Snackbar =
    setAction(textRes) { action() }
