// Stand-in for the host's policy-store API.
package oracle.security.jps.service.policystore;

public interface PolicyStore {
}
