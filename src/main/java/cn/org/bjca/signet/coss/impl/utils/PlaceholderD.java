package cn.org.bjca.signet.coss.impl.utils;

/**
 * Placeholder utility D
 */
public final class PlaceholderD {
}
