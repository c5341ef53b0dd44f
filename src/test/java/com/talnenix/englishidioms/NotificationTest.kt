/*
 * Robolectric tests of the daily idiom notification. BootReceiver schedules the periodic
 * MyJobService job, and the job posts one notification of a random idiom on its channel. A tap on
 * that notification opens WordActivity on the idiom, and posting is refused with a snackbar while
 * notifications are off. posted() asserts that exactly one notification exists and that its title
 * and text join back into a line of the data file. broadcast() sends and then idles the main
 * looper, so receivers run before the assertions.
 */
package com.talnenix.englishidioms

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PersistableBundle
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import com.talnenix.englishidioms.model.BasicEntry
import com.talnenix.englishidioms.service.BootReceiver
import com.talnenix.englishidioms.service.MyBroadcastReceiver
import com.talnenix.englishidioms.service.MyJobService
import com.talnenix.englishidioms.service.ServiceUtil
import com.talnenix.englishidioms.util.NotificationUtil2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val fileLines = idiomLines()

    private fun broadcast(intent: Intent) {
        app.sendBroadcast(intent)
        ShadowLooper.idleMainLooper()
    }

    private fun mainActivity() = start(MainActivity::class.java)

    /** The one idiom notification posted, checked against the data file. */
    private fun posted(): Notification {
        val all = shadowOf(notifications).allNotifications
        // Exactly one is required, so a test that posts twice or not at all fails here.
        assertEquals(1, all.size)
        val extras = all[0].extras
        val line = "${extras.getString(Notification.EXTRA_TITLE)}-${extras.getCharSequence(Notification.EXTRA_TEXT)}"
        assertTrue(line, fileLines.contains(line))
        return all[0]
    }

    @Test
    fun bootOrReplaceSchedulesTheDailyJobAndCancelRemovesIt() {
        // The manifest's receiver, as after an update.
        broadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        val job = scheduler.allPendingJobs.single()
        assertEquals(MyJobService::class.java.name, job.service.className)
        assertTrue(job.isPeriodic)
        assertEquals(TimeUnit.DAYS.toMillis(1), job.intervalMillis)
        assertEquals(JobInfo.NETWORK_TYPE_UNMETERED, job.networkType)

        // Cancelling a different id must leave the job alone.
        ServiceUtil.cancelJob(app, job.id + 1)
        assertEquals(1, scheduler.allPendingJobs.size)
        ServiceUtil.cancelJob(app, job.id)
        assertTrue(scheduler.allPendingJobs.isEmpty())

        // MainActivity registers one more through Singleton.
        fun bootReceivers() = shadowOf(app).registeredReceivers.count { it.broadcastReceiver is BootReceiver }
        val before = bootReceivers()
        mainActivity()
        assertEquals(before + 1, bootReceivers())
        broadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Scheduling again with the same JOB_ID replaces the pending job, so a second boot still
        // leaves one.
        assertEquals(1, scheduler.allPendingJobs.size)
    }

    @Test
    fun theJobPostsARandomIdiomWhoseTapOpensWordActivity() {
        // Runs AsyncTask work at once on the calling thread, so the idiom is chosen and posted
        // within the test.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        val service = Robolectric.buildService(MyJobService::class.java).create().get()
        // The parameters are built directly, with BootReceiver.JOB_ID and an empty extras bundle,
        // because the test calls onStartJob without the scheduler.
        val params = JobParameters(null, null, BootReceiver.JOB_ID, PersistableBundle(), null, null, 0,
            false, false, false, null, null, null)
        // True means the work goes on in the background, and the job must report itself finished
        // once the looper has run.
        assertTrue(service.onStartJob(params))
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(service).isJobFinished)

        val notification = posted()
        assertEquals(Global.CHANNEL_ID, notification.channelId)
        val channel = notifications.getNotificationChannel(Global.CHANNEL_ID)
        assertEquals(app.getString(R.string.channel_name), channel.name)
        assertEquals(app.getString(R.string.channel_description), channel.description)

        // Firing the content intent, as a tap would, starts the activity through the application.
        notification.contentIntent.send()
        val intent = shadowOf(app).nextStartedActivity
        val entry = intent.getParcelableExtra<BasicEntry>("BasicEntry")!!
        assertEquals(notification.extras.getString(Notification.EXTRA_TITLE), entry.idiom)
        val word = Robolectric.buildActivity(WordActivity::class.java, intent).setup().get()
        assertEquals(entry.idiom, word.findViewById<TextView>(R.id.original).text.toString())
    }

    @Test
    fun createNotificationPostsOnlyWhenNotificationsAreEnabled() {
        val activity = mainActivity()
        val compat = NotificationManagerCompat.from(activity)
        shadowOf(notifications).setNotificationsEnabled(false)
        // mFrame gives the snackbar a view to attach to.
        NotificationUtil2().createNotification(activity, Global.CHANNEL_ID, compat, activity.mFrame!!)
        ShadowLooper.idleMainLooper()
        // With notifications off nothing is posted, and the refusal shows as a snackbar in the
        // activity instead.
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        val snackbar = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("You need to enable notifications for this app", snackbar.text.toString())

        shadowOf(notifications).setNotificationsEnabled(true)
        NotificationUtil2().createNotification(activity, Global.CHANNEL_ID, compat, activity.mFrame!!)
        posted()
    }

    @Test
    fun menuHelperNotifyPostsTheIdiomNotification() {
        MenuHelper().notify(mainActivity())
        posted()
    }

    @Test
    fun myBroadcastReceiverLogsActionAndUri() {
        broadcast(Intent("com.talnenix.englishidioms.TEST", Uri.parse("idiom://one"))
            .setClass(app, MyBroadcastReceiver::class.java))
        // single() fails unless the receiver logged exactly one line under the Receiver tag.
        val log = ShadowLog.getLogsForTag("Receiver").single().msg
        assertTrue(log, log.contains("Action: com.talnenix.englishidioms.TEST"))
        // The URI is logged in intent-scheme form, which moves the data's scheme into the #Intent
        // part.
        assertTrue(log, log.contains("URI: intent://one#Intent;scheme=idiom;"))
    }
}
