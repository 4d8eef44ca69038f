package app.callback;

/** The outcome of saving or downloading a file: a message for the user either way. */
public interface ResultCallback {
    void error(String message);

    void success(String message);
}
