package com.melvinia.common.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Shows the dialog under the given tag, unless a fragment with that tag is already shown, so a
 * repeated tap does not stack a second copy.
 */
fun FragmentActivity.showDialog(tag: String, create: () -> DialogFragment) {
    val fragmentManager = supportFragmentManager
    if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(tag) != null) return
    create().show(fragmentManager, tag)
}

fun FragmentActivity.showDialogFragment(tag: String, create: () -> DialogFragment) {
    showDialog(tag, create)
}

/**
 * Adds the fragment to the container and the back stack under the tag, unless it is already
 * there, so back returns to the screen below it.
 */
fun FragmentActivity.addFragment(@IdRes containerId: Int, tag: String, create: () -> Fragment) {
    val fragmentManager = supportFragmentManager
    if (fragmentManager.findFragmentByTag(tag) != null) return
    fragmentManager.beginTransaction()
        .add(containerId, create(), tag)
        .addToBackStack(tag)
        .commit()
}

fun Activity.finishWithResult(data: Intent?) {
    setResult(Activity.RESULT_OK, data)
    finish()
}

fun Activity.closeScreen() {
    hideKeyboard()
    finish()
}

fun Activity.finishScreen() {
    hideKeyboard()
    finish()
}

/**
 * Closes this screen after the session ended: the app starts over from the login screen that
 * replaces it, so nothing of the old session keeps loading here.
 */
fun Activity.restartActivity() {
    finish()
}

fun Activity.hideKeyboard() {
    val view: View = currentFocus ?: window?.decorView ?: return
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Forwards every value the source emits while this owner is at least STARTED.
 */
fun <T> LifecycleOwner.observe(source: LiveData<T>, action: (T) -> Unit) {
    source.observe(this) { action(it) }
}

fun <T> LifecycleOwner.collectIn(source: LiveData<T>, action: (T) -> Unit) {
    observe(source, action)
}

/**
 * Waits for the one choice a selection dialog reports, then stops listening, so a dialog opened
 * again later does not deliver to an old listener.
 */
fun <T> LifecycleOwner.showSelectionDialog(selection: LiveData<T>, onSelected: (T) -> Unit) {
    selection.observe(this, object : Observer<T> {
        override fun onChanged(value: T) {
            selection.removeObserver(this)
            onSelected(value)
        }
    })
}
