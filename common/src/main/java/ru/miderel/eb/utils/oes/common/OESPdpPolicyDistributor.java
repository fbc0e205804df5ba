/*
 * Pushes an application's policy out to its policy decision points and blocks until the push
 * reports 100 percent, then logs the outcome. Two flags set through setters control it: one gates
 * whether anything happens, the other is passed to the distribution call as its flush argument.
 * While waiting, the status is polled every five seconds using the ID returned when distribution
 * starts. An interrupt ends the wait early and restores the thread's interrupt status.
 */
package ru.miderel.eb.utils.oes.common;

import oracle.security.jps.service.policystore.ApplicationPolicy;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.entitymanager.PolicyDistributionManager;
import oracle.security.jps.service.policystore.info.distribution.DistributionStatusEntry;
import oracle.security.jps.service.policystore.info.distribution.PDPStatusEntry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OESPdpPolicyDistributor {

    private static Logger log = LoggerFactory.getLogger(OESPdpPolicyDistributor.class);

    /**
     * Defaults to false, so doDistribute only logs a warning until this is set to true.
     */
    private boolean policyStoreDistribActivate;
    /**
     * Passed unchanged to distributePolicy as its flush argument; defaults to false.
     */
    private boolean policyStoreDistribFlush;

    public OESPdpPolicyDistributor() {
    }

    /**
     * A failed final state is only logged, never thrown, so callers cannot tell success from
     * failure by the return. PolicyStoreException from the distribution manager propagates.
     */
    public void doDistribute(ApplicationPolicy applicationPolicy) throws PolicyStoreException {
        if (!policyStoreDistribActivate) {
            log.warn("Policy distributing is not activating");
            return;
        }
        log.info("Activating policy distributing");

        PolicyDistributionManager policyDistributionManager = applicationPolicy.getPolicyDistributionManager();

        // The returned ID is the only handle on this run; each later status query uses it.
        String distID = policyDistributionManager.distributePolicy(policyStoreDistribFlush);
        DistributionStatusEntry status = policyDistributionManager.getDistributionStatus(distID);
        // poll the distribution status every 5 seconds until it is complete or the thread is interrupted
        while (status.getPercentComplete() != 100) {
            log.debug("Distribution process total progress {}%, status {}", status.getPercentComplete(), status.getState());
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ie) {
                log.error("Interrupted exception", ie);
                // Restoring the interrupt flag lets callers further up see the interruption; no
                // final state is logged on this path.
                Thread.currentThread().interrupt();
                return;
            }
            status = policyDistributionManager.getDistributionStatus(distID);
        }
        // DONE_NO_POLICY counts as a normal finish alongside DONE_SUCCESS; any other state at 100
        // percent is logged as an error.
        if (DistributionStatusEntry.State.DONE_SUCCESS == status.getState() || DistributionStatusEntry.State.DONE_NO_POLICY == status.getState()) {
            log.info("Distribution process progress finished with state {}", status.getState());
        } else {
            log.error("Distribution process progress finished with state {}", status.getState());
        }
        // The state printed on each line is the overall distribution state, not that decision
        // point's own state; its own outcome shows only as SUCCESS or UNSUCCESS.
        for (PDPStatusEntry pdpStatusEntry : status.getPDPStatus()) {
            log.debug("Distribution process progress is {} name: {}, address: {}, instanceName:{}, state: {}",
                    new Object[]{(pdpStatusEntry.isSuccess() ? "SUCCESS" : "UNSUCCESS"),
                    pdpStatusEntry.getName(), pdpStatusEntry.getAddress(), pdpStatusEntry.getInstanceName(),
                    status.getState()});
        }
    }

    public void setPolicyStoreDistribActivate(boolean policyStoreDistribActivate) {
        this.policyStoreDistribActivate = policyStoreDistribActivate;
    }

    public void setPolicyStoreDistribFlush(boolean policyStoreDistribFlush) {
        this.policyStoreDistribFlush = policyStoreDistribFlush;
    }
}
