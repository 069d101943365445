/*
 * Marker interface for Parcelable style models such as TagStyleUi, with no members.
 */
package com.melvinia.presentation.model

import android.os.Parcelable

interface StyleUi : Parcelable
