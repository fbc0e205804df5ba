// Stand-in for the host's policy-store API: a typed attribute value.
package oracle.security.jps.service.policystore.info;

public interface DataType {
}
