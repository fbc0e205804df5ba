// Stand-in for the host's policy-store API: message bundles of exceptions.
package oracle.security.jps.util;

public enum JpsBundleType {
    POLICYSTORE
}
