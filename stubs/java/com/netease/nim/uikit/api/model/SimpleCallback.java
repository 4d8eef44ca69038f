// Stand-in for the NIM UI kit (a source module no registry serves): the outcome of a provider call.
package com.netease.nim.uikit.api.model;

public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);
}
