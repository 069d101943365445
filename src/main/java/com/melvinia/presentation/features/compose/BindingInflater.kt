/*
 * Exposes the view binding's three-argument inflate as a plain function value for layout
 * inflation.
 */
package com.melvinia.presentation.features.compose

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.ActivityComposeBinding

val BindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ActivityComposeBinding = ActivityComposeBinding::inflate
