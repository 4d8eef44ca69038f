// Stand-in for the BJCA COSS SDK (not served): which certificates a call is about.
package cn.org.bjca.signet.coss.enums;

public enum CertType {
    ALL_CERT
}
