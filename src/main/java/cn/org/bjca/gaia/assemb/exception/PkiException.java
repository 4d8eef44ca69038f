/*
 * Checked exception carrying an optional error code beside the message; the one-argument
 * constructor leaves the code null, so callers of getCode must handle null.
 */
package cn.org.bjca.gaia.assemb.exception;

/**
 * PKI 组装失败；错误码在前（如 "11007010"），可只给一条带码的信息
 */
public class PkiException extends Exception {
    private final String code;

    public PkiException(String message) {
        super(message);
        this.code = null;
    }

    public PkiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public PkiException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
