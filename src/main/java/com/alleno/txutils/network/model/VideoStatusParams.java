package com.alleno.txutils.network.model;

/**
 * The body of a video status report sent through the server; its callers only pass it on.
 */
public class VideoStatusParams {
}
