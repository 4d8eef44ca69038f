package app.callback;

/** The outcome of a background file job: success carries the result path, error a message to show. */
public interface ResultCallback {
    void success(String message);

    void error(String message);
}
