/*
 * Reads and writes the device table through a SqlDriver. selectAll returns a Query that watches
 * the device table. Each of the three writes ends by emitting device through notifyQueries, so
 * listeners are told to re-run after any insert, token update or delete. Rows are mapped by
 * position through mapDeviceRow, either into Device or into any type the caller chooses.
 */
package net.melvinia.android.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class DeviceQueries(
    driver: SqlDriver
) : TransacterImpl(driver) {
    fun selectAll(): Query<Device> = selectAllMapped(::createDevice)

    fun <T : Any> selectAllMapped(
        mapper: (
            _id: Long,
            deviceId: String,
            gcmToken: String?
        ) -> T
    ): Query<T> {
        return Query(
            -1876875279,
            arrayOf("device"),
            driver,
            "Device.sq",
            "select_all",
            "SELECT device._id, device.deviceId, device.gcmToken\nFROM device"
        ) { cursor ->
            mapDeviceRow(mapper, cursor)
        }
    }

    /**
     * Only deviceId is set, and the other columns take whatever the table defines. INSERT OR
     * REPLACE replaces a row that clashes with a unique constraint.
     */
    fun insert(deviceId: String) {
        driver.execute(
            1032651177,
            """
      |INSERT OR REPLACE INTO device(deviceId)
      |VALUES (?)
    """.trimMargin(),
            1
        ) {
            this.bindString(0, deviceId)
        }
        notifyQueries(1032651177) { emit ->
            emit("device")
        }
    }

    fun updateGcmToken(gcmToken: String?) {
        // With no WHERE clause, every device row gets the same token; for example, two rows both
        // end up with the new value. Passing null stores NULL in all of them.
        driver.execute(1540639318, "UPDATE device\nSET  gcmToken = ?", 1) {
            this.bindString(0, gcmToken)
        }
        notifyQueries(1540639318) { emit ->
            emit("device")
        }
    }

    fun deleteAll() {

        driver.execute(
            1543670048,
            "DELETE FROM device",
            0
        )
        notifyQueries(1543670048) { emit ->
            emit("device")
        }
    }

    /**
     * Columns are read in SELECT order; a NULL _id or deviceId makes the !! throw.
     */
    private fun <T : Any> mapDeviceRow(
        mapper: (Long, String, String?) -> T,
        cursor: SqlCursor
    ): T = mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getString(2)
    )

    private fun createDevice(
        _id: Long,
        deviceId: String,
        gcmToken: String?
    ): Device = Device(
        _id,
        deviceId,
        gcmToken
    )
}
