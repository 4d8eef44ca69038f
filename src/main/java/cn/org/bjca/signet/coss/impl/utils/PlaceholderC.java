package cn.org.bjca.signet.coss.impl.utils;

/**
 * Placeholder utility C
 */
public final class PlaceholderC {
}
