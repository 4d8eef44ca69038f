package com.alleno.txutils.util.imp;

/** Result of the app-environment check: safe, worth a warning, or unsafe (the app exits). */
public enum CheckLevel {
    SAFE, WARN, UNSAFE
}
