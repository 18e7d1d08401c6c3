package com.adjust.sdk;

/** Stand-in for the Adjust SDK 4.x (com.adjust.sdk:adjust-android): log levels. */
public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
