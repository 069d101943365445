package com.melvinia.common.extensions

class FileSize {
    /**
     * DECIMAL counts 1000 bytes to the kilobyte.
     */
    enum class SizeUnit(val base: Int) {
        DECIMAL(1000)
    }
}
