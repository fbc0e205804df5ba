// Stand-in for the host's policy-store API: an application policy and the
// PDPs it distributes to.
package oracle.security.jps.service.policystore;

import oracle.security.jps.service.policystore.entitymanager.PolicyDistributionManager;

public class ApplicationPolicy {

    private final PolicyDistributionManager policyDistributionManager;

    /** Each PDP is given as {name, address, instanceName}. */
    public ApplicationPolicy(String[]... pdps) {
        policyDistributionManager = new PolicyDistributionManager(pdps);
    }

    public PolicyDistributionManager getPolicyDistributionManager() {
        return policyDistributionManager;
    }
}
