package cn.org.bjca.signet.coss.impl.utils;

/**
 * Placeholder utility H
 */
public final class PlaceholderH {
}
