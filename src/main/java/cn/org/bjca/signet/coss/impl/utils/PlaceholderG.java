package cn.org.bjca.signet.coss.impl.utils;

/**
 * Placeholder utility G
 */
public final class PlaceholderG {
}
