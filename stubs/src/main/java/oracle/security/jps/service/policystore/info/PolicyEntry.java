// Stand-in for the host's policy-store API: a policy's obligations, in order.
package oracle.security.jps.service.policystore.info;

import java.util.ArrayList;
import java.util.List;

import oracle.security.jps.service.policystore.PolicyStoreException;

public class PolicyEntry {

    private final List<ObligationEntry> obligations = new ArrayList<>();

    public List<ObligationEntry> getObligations() {
        return obligations;
    }

    public void addObligation(ObligationEntry obligation) {
        obligations.add(obligation);
    }

    /** Removes the obligation of exactly this name. */
    public void deleteObligation(String name) throws PolicyStoreException {
        if (!obligations.removeIf(o -> o.getName().equals(name))) {
            throw new PolicyStoreException("no obligation named " + name);
        }
    }
}
