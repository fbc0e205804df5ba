// Stand-in for the host's policy-store API: the state of a distribution.
package oracle.security.jps.service.policystore.info.distribution;

import java.util.List;

public class DistributionStatusEntry {

    public enum State {
        IN_PROGRESS, DONE_SUCCESS, DONE_NO_POLICY
    }

    private final int percentComplete;
    private final State state;
    private final List<PDPStatusEntry> pdpStatus;

    public DistributionStatusEntry(int percentComplete, State state, List<PDPStatusEntry> pdpStatus) {
        this.percentComplete = percentComplete;
        this.state = state;
        this.pdpStatus = pdpStatus;
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    public State getState() {
        return state;
    }

    public List<PDPStatusEntry> getPDPStatus() {
        return pdpStatus;
    }
}
