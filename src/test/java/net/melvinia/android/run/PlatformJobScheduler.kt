package net.melvinia.android.run

import android.app.Service
import android.app.job.IJobCallback
import android.app.job.IJobService
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobWorkItem
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowJobScheduler

/**
 * JobScheduler as the platform runs it, where Robolectric's only keeps the job: work enqueued for a job
 * service declared with BIND_JOB_SERVICE (the platform refuses any other) is handed to that service on the
 * main looper: the service is created and bound, its job started, and it dequeues its work items until none
 * is left, when it is destroyed. Registered in robolectric.properties.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
class PlatformJobScheduler : ShadowJobScheduler.ShadowJobSchedulerImpl() {

  @Implementation
  override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
    val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    val info = app.packageManager.getServiceInfo(job.service, 0)
    require(info.permission == "android.permission.BIND_JOB_SERVICE") { "${job.service.className} does not require android.permission.BIND_JOB_SERVICE" }
    Jobs.enqueue(job, work)
    return super.enqueue(job, work)
  }

  /** The running jobs, each with its service and the work it has yet to take. */
  private object Jobs {
    private class Running(val controller: ServiceController<out Service>, val work: ArrayDeque<JobWorkItem>)
    private val running = mutableMapOf<Int, Running>()
    private var nextWorkId = 1
    private var app: android.app.Application? = null

    fun enqueue(job: JobInfo, work: JobWorkItem): Unit = synchronized(this) {
      // An earlier test's jobs died with its app.
      val current = ApplicationProvider.getApplicationContext<android.app.Application>()
      if (app !== current) running.clear().also { app = current }
      work.workId = nextWorkId++
      running[job.id]?.let { it.work.addLast(work); return@synchronized }
      @Suppress("UNCHECKED_CAST")
      val type = Class.forName(job.service.className) as Class<Service>
      val started = Running(Robolectric.buildService(type, Intent().setComponent(job.service)), ArrayDeque(listOf(work)))
      running[job.id] = started
      Handler(Looper.getMainLooper()).post { start(job, started) }
    }

    private fun start(job: JobInfo, run: Running) {
      // onCreate called directly: the controller's create() idles the main looper after it, which never ends while
      // a screen runs an endless animation (an upload's progress bar); the platform doesn't wait either.
      val service = run.controller.get().also { it.onCreate() }
      val binder = service.onBind(Intent().setComponent(job.service))
      val callback = object : IJobCallback.Stub() {
        override fun dequeueWork(jobId: Int): JobWorkItem? = synchronized(Jobs) {
          run.work.removeFirstOrNull() ?: null.also {
            running.remove(jobId)
            Handler(Looper.getMainLooper()).post { run.controller.get().onDestroy() }
          }
        }
        override fun completeWork(jobId: Int, workId: Int) = true
        override fun jobFinished(jobId: Int, reschedule: Boolean) {}
        override fun acknowledgeStartMessage(jobId: Int, ongoing: Boolean) {}
        override fun acknowledgeStopMessage(jobId: Int, reschedule: Boolean) {}
        override fun acknowledgeGetTransferredDownloadBytesMessage(jobId: Int, workId: Int, bytes: Long) {}
        override fun acknowledgeGetTransferredUploadBytesMessage(jobId: Int, workId: Int, bytes: Long) {}
        override fun updateEstimatedNetworkBytes(jobId: Int, item: JobWorkItem?, download: Long, upload: Long) {}
        override fun updateTransferredNetworkBytes(jobId: Int, item: JobWorkItem?, download: Long, upload: Long) {}
        override fun setNotification(jobId: Int, id: Int, notification: android.app.Notification?, policy: Int) {}
      }
      val params = JobParameters(callback, null, job.id, job.extras, job.transientExtras, job.clipData, job.clipGrantFlags,
        false, false, false, null, null, null)
      IJobService.Stub.asInterface(binder).startJob(params)
    }
  }
}
