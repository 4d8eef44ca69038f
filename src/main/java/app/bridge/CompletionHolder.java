/*
 * Keeps a CompletionHandler in a public final field behind the VideoCallback.Callback type.
 */
package app.bridge;

import app.commonvideo.VideoCallback;

import wendu.dsbridge.CompletionHandler;

public final class CompletionHolder implements VideoCallback.Callback {
    public final CompletionHandler handler;
    public CompletionHolder(CompletionHandler handler) {
        this.handler = handler;
    }
}
