/*
 * Marker interface for Parcelable styleable values that adds no members of its own.
 */
package com.melvinia.presentation.model

import android.os.Parcelable

interface StyleableUi : Parcelable
