package com.bytedance.sdk.openadsdk.events.upload;

import com.bytedance.sdk.openadsdk.tracking.TrackRequest;

import java.net.HttpURLConnection;
import java.net.URL;

import app.threadpool.PriorityTask;
import app.threadpool.ThreadPools;

/** Stand-in for the Pangle SDK's track uploader: a GET to each url on the IO pool. */
public class TrackUploader {
    public static void upload(final TrackRequest request) {
        if (request == null || request.urls == null) {
            return;
        }
        for (final String url : request.urls) {
            ThreadPools.executeIo(new PriorityTask("track") {
                @Override
                public void run() {
                    if (!ping(url) && request.retry) {
                        ping(url);
                    }
                }
            });
        }
    }

    static boolean ping(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                return connection.getResponseCode() < 400;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
