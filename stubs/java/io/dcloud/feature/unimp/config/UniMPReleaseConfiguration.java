// Stand-in for the DCloud uni-app mini-program SDK (not served): where a downloaded package is.
package io.dcloud.feature.unimp.config;

public class UniMPReleaseConfiguration {
    public String wgtPath;
}
