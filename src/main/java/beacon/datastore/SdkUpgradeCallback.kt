package beacon.datastore

import store.BeaconDatastore

/** What the store does once when it finds the SDK upgraded. */
internal fun interface SdkUpgradeCallback {
    fun upgrade(datastore: BeaconDatastore)
}
