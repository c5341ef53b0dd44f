/*
 * Schedules and cancels JobScheduler jobs that run MyJobService, keyed by job IDs the caller
 * passes in. scheduleJob builds a job that repeats once a day and also needs an unmetered network,
 * then hands it to the system scheduler. cancelJob looks through the pending jobs for the same ID
 * and cancels the job only if it finds it.
 */
package com.talnenix.englishidioms.service

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.util.Log

import java.util.concurrent.TimeUnit

object ServiceUtil {
    internal val TAG = "ServiceUtil"
    /*
     * Schedule a periodic job using JobScheduler.
     */
    fun scheduleJob(context: Context, jobID: Int, isCheckMandatory: Boolean) {
        // job info
        val periodMillis = TimeUnit.DAYS.toMillis(1)
        var intervalMillis = TimeUnit.HOURS.toMillis(1)
        val flexMillis = TimeUnit.HOURS.toMillis(1)
        intervalMillis = TimeUnit.MINUTES.toMillis(1)

        val componentName = ComponentName(context, MyJobService::class.java)
        // Under JobScheduler, scheduling again with an ID that is already pending replaces that
        // job rather than adding a second one.
        val builder = JobInfo.Builder(jobID, componentName)
            .setPeriodic(periodMillis)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)

        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        // Any exception from schedule is printed here and not passed on to the caller.
        try {
            scheduler.schedule(builder.build())
            Log.d(TAG,"scheduled the job")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
     * Cancel a job by its ID.
     */
    fun cancelJob(context: Context, jobID: Int) {
        // JobScheduler requires API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        // An ID that matches no pending job leaves the scheduler untouched; the loop stops at the
        // first match because job IDs are unique within an app.
        for (i in scheduler.allPendingJobs){
            if (i.id == jobID){
                // cancel job
                scheduler.cancel(jobID)
                Log.d(TAG,"job canceled:$jobID")
                break
            }
        }
    }
}
