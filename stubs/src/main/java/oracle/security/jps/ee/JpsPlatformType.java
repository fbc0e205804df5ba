// Stand-in for the host's policy-store API.
package oracle.security.jps.ee;

public enum JpsPlatformType {
    WEBLOGIC, STANDALONE
}
