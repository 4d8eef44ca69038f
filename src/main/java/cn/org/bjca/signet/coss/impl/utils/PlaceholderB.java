package cn.org.bjca.signet.coss.impl.utils;

/**
 * Placeholder utility B
 */
public final class PlaceholderB {
}
