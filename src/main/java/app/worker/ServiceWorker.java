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
 * Worker whose only job is to start the service class held in ServiceRouter.secondaryServiceClass
 * as a foreground service.
 */
public class ServiceWorker extends Worker {

    @NonNull
    @Override
    public Result doWork() {

        // The service is started in the foreground, so it must call startForeground promptly or
        // Android stops it.
        ContextCompat.startForegroundService(getApplicationContext(), new Intent(getApplicationContext(), ServiceRouter.secondaryServiceClass));

        // Success is reported as soon as the start is requested; the worker never waits on the
        // service.
        return Result.success();
    }

    public ServiceWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Queues one run with empty constraints, so WorkManager may run it at once.
     */
    public static void start(@NonNull Context context) {
        Constraints constraints = new Constraints.Builder().build();

        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(ServiceWorker.class)
                .setConstraints(constraints)
                .build();

        appendSuffix("xMahrUoAARakfUSsYoRKpMomzqjPIfnGsJsmTMLYiMCSi");
        WorkManager.getInstance(context).enqueue(oneTimeWorkRequest);
        appendDigit("tCIIFXvrpWeboysVfhWYyWdjupYp");
    }

    public static String appendDigit(String value) {
        return value + "6";
    }

    public static String appendSuffix(String value) {
        return value + "GiMk6";
    }
}
