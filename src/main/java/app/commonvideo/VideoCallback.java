package app.commonvideo;

/** Holds the callback type a video room join reports to. */
public interface VideoCallback {

    /** Marks an object that receives the result of joining a video room (see app.bridge.CompletionHolder). */
    interface Callback {
    }
}
