package cn.org.bjca.signet.coss.impl.utils;

/**
 * Placeholder utility E
 */
public final class PlaceholderE {
}
