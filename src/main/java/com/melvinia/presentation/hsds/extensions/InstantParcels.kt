package com.melvinia.presentation.hsds.extensions

import android.os.Parcel
import java.time.Instant
import kotlinx.parcelize.Parceler

/** Writes an Instant to a parcel as its epoch second and nanosecond. */
object InstantParcels : Parceler<Instant> {
    override fun create(parcel: Parcel): Instant = Instant.ofEpochSecond(parcel.readLong(), parcel.readInt().toLong())

    override fun Instant.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(epochSecond)
        parcel.writeInt(nano)
    }
}

/** As [InstantParcels], behind a flag for null. */
object NullableInstantParcels : Parceler<Instant?> {
    override fun create(parcel: Parcel): Instant? = if (parcel.readInt() == 0) null else InstantParcels.create(parcel)

    override fun Instant?.write(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (this == null) 0 else 1)
        if (this != null) with(InstantParcels) { write(parcel, flags) }
    }
}
