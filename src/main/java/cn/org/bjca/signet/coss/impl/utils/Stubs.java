/*
 * Offers one static method whose body does nothing.
 */
package cn.org.bjca.signet.coss.impl.utils;

public final class Stubs {

    public static void noOp() {
    }
}
