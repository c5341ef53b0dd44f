/*
 * Runs a scheduled job that posts a notification on the Global.CHANNEL_ID channel off the main
 * thread. onStartJob hands its parameters to a JobTask, which creates the notification in the
 * background and calls jobFinished on the main thread, while onStopJob cancels that task.
 */
package com.talnenix.englishidioms.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.talnenix.englishidioms.Global;
import com.talnenix.englishidioms.util.NotificationUtil2;

public class MyJobService extends JobService {
    private final static String TAG = "MyJobService";
    /**
     * Last task started by onStartJob, kept so onStopJob can cancel it; null before any job
     * starts.
     */
    JobTask jobTask;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // We need 'jobParameters' so we can call 'jobFinished'
        Log.v(TAG, "====>>>>Running MyJobService");
        jobTask = new JobTask(this);
        jobTask.execute(params);
        Log.d(TAG, "MyJobService started");

        // Returning true keeps the job running until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d("TestService", "System calling to stop the job here");
        if (jobTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so jobFinished is not called for it.
            jobTask.cancel(true);
        }
        Log.v(TAG, "Stopping ====>>>>" + "MyJobService");
        // Returning false asks the system not to reschedule the stopped job.
        return false;
    }

    private class JobTask extends AsyncTask<JobParameters, Void, JobParameters[]> {

        private final JobService jobService;
        private Exception exceptionToBeThrown;

        private JobTask(JobService jobService) {
            this.jobService = jobService;
        }

        @Override
        protected JobParameters[] doInBackground(JobParameters... params) {
            Log.d(TAG, "doInBackground");
            NotificationUtil2 notificationUtil2 = new NotificationUtil2();
            notificationUtil2.createNotification2(MyJobService.this.getApplicationContext(), Global.CHANNEL_ID);

            return params;
        }

        @Override
        protected void onPostExecute(JobParameters[] result) {
            Log.d(TAG, "result count:" + result.length);
            Log.d(TAG, "onPostExecute");

            // hasJobBeenStopped returns true for every input, so this loop never calls
            // jobFinished, and completion comes from the result[0] call below.
            for(JobParameters jobParameters: result) {
                if (!hasJobBeenStopped(jobParameters)) {
                    Log.d(TAG, "calling jobFinished");
                    jobFinished(jobParameters, false);
                }
            }

            jobFinished(result[0], false);


        }

        private boolean hasJobBeenStopped(JobParameters jobParameters) {
            Log.d(TAG, "hasJobBeenstoped");
            return true;
        }

        public boolean stopJob(JobParameters jobParameters) {
            Log.d(TAG, "stopJob");
            return true;
        }
    }
}
