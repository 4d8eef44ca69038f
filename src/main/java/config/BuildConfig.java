package config;

/**
 * Build switches of the library layer. Token encryption is off in this build: the AES key seed is
 * a per-deployment secret that the receiving side has to share.
 */
public final class BuildConfig {
    public static final boolean ENABLE_ENCRYPTION_TOKEN = false;

    private BuildConfig() {
    }
}
