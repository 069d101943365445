/*
 * Sealed parcelable root for realtime event kinds, so a when over them can be exhaustive.
 */
package net.melvinia.android.domain.realtime.model

import android.os.Parcelable

sealed interface RealtimeEventType : Parcelable
