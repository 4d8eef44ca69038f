package cn.org.bjca.signet.coss.impl.utils;

/**
 * Placeholder utility A
 */
public final class PlaceholderA {
}
