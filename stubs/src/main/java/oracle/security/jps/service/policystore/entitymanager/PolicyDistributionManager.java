// Stand-in for the host's policy distribution: it reaches no PDP, and each status call reports one
// more PDP done.
package oracle.security.jps.service.policystore.entitymanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.info.distribution.DistributionStatusEntry;
import oracle.security.jps.service.policystore.info.distribution.PDPStatusEntry;

public class PolicyDistributionManager {

    private final String[][] pdps;
    private final Map<String, List<PDPStatusEntry>> distributions = new HashMap<>();

    public PolicyDistributionManager(String[][] pdps) {
        this.pdps = pdps;
    }

    /**
     * flush is ignored in this stub, unlike the library's manager, which uses it to choose a full
     * rather than an incremental distribution.
     */
    public synchronized String distributePolicy(boolean flush) {
        String id = String.valueOf(distributions.size() + 1);
        distributions.put(id, new ArrayList<PDPStatusEntry>());
        return id;
    }

    public synchronized DistributionStatusEntry getDistributionStatus(String distributionId) throws PolicyStoreException {
        List<PDPStatusEntry> done = distributions.get(distributionId);
        if (done == null) {
            throw new PolicyStoreException("unknown distribution " + distributionId);
        }
        if (done.size() < pdps.length) {
            String[] pdp = pdps[done.size()];
            done.add(new PDPStatusEntry(pdp[0], pdp[1], pdp[2], true));
        }
        int percent = pdps.length == 0 ? 100 : done.size() * 100 / pdps.length;
        DistributionStatusEntry.State state = percent == 100 ? DistributionStatusEntry.State.DONE_SUCCESS : DistributionStatusEntry.State.IN_PROGRESS;
        return new DistributionStatusEntry(percent, state, new ArrayList<>(done));
    }
}
