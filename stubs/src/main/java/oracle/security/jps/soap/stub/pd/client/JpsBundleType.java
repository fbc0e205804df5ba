// Stand-in for the host's remote PD client SOAP bundle type; its constant
// names match oracle.security.jps.util.JpsBundleType.
package oracle.security.jps.soap.stub.pd.client;

public enum JpsBundleType {
    POLICYSTORE
}
