package cn.org.bjca.signet.coss.impl.utils;

/**
 * Placeholder utility F
 */
public final class PlaceholderF {
}
