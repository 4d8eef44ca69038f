package config;

/**
 * 应用运行时配置: userSign is the signature a chat was opened with (the "sign" extra of a
 * consultation), kept for the whole app.
 */
public class AppConfig {
    public static String userSign;
}
