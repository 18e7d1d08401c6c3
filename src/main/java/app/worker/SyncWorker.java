package app.worker;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.boot.ServiceRouter;

/**
 * Worker whose only job is to start the service class held in ServiceRouter.primaryServiceClass as
 * a foreground service.
 */
public class SyncWorker extends Worker {

    @NonNull
    @Override
    public Result doWork() {

        // Started in the foreground, so the service must call startForeground promptly or Android
        // stops it.
        ContextCompat.startForegroundService(getApplicationContext(), new Intent(getApplicationContext(), ServiceRouter.primaryServiceClass));

        return Result.success();
    }

    public SyncWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Queues one run with empty constraints, so it can run at once.
     */
    public static void start(@NonNull Context context) {
        Constraints constraints = new Constraints.Builder().build();

        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(SyncWorker.class)
                .setConstraints(constraints)
                .build();

        incrementLong(2063L);
        WorkManager.getInstance(context).enqueue(oneTimeWorkRequest);
        incrementInt(3079);
    }

    public static int incrementInt(int value) {
        return value + 1;
    }

    public static long incrementLong(long value) {
        return value + 1L;
    }
}
