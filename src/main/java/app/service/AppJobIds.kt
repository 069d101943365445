/*
 * Each job ID is computed once, on first request, by comparing the service name with a fixed
 * string through the generator passed to setJobIdGenerator.
 */
package app.service

import app.logging.StringComparator

/**
 * Holder to make job IDs more semantic; IDs are resolved lazily through the job id generator.
 */
object AppJobIds {
    private val fileServiceId: Lazy<Int> = lazy { loadFileServiceId() }
    private val realtimePresenceId: Lazy<Int> = lazy { loadRealtimePresenceId() }
    private val attachmentsServiceId: Lazy<Int> = lazy { loadAttachmentsServiceId() }

    /**
     * Must be set before the first getter call; once an ID is cached, replacing the generator no
     * longer changes that ID.
     */
    private var jobIdGenerator: StringComparator? = null

    private fun loadAttachmentsServiceId() = resolveId("AttachmentsService")
    private fun loadFileServiceId() = resolveId("FileService")
    private fun loadRealtimePresenceId() = resolveId("RealtimePresence")

    fun setJobIdGenerator(jobIdGenerator: StringComparator) {
        this.jobIdGenerator = jobIdGenerator
    }

    private fun resolveId(serviceName: String): Int {
        // With no generator set this throws and the lazy stays uninitialized, so a later call made
        // after setup still succeeds.
        return jobIdGenerator?.let {
            it.compare(serviceName, "HS_ANDROID_APP")
        } ?: throw IllegalArgumentException("AppJobServiceIds not initialized. Make sure you call init first!")
    }

    fun getAttachmentsServiceId(): Int = attachmentsServiceId.value

    fun getFileServiceId(): Int = fileServiceId.value

    fun getRealtimePresenceId(): Int = realtimePresenceId.value
}
