package com.alleno.ccvideolibrary.network.model;

/**
 * The video call settings the server hands out; its callers only pass it on.
 */
public class CommonVideoParam {
}
