/*
 * Runs OESPdpPolicyDistributor on a two-PDP ApplicationPolicy and judges the result from timing
 * and from log lines captured off System.err. PolicyDistributionManager reports one more PDP done
 * per status call, so a full run needs repeated polling. The three cases are a full activated run
 * with flush, a run entered with the thread already interrupted, and a distributor never
 * activated.
 */
package ru.miderel.eb.utils.oes.common;

import static org.junit.Assert.*;

import oracle.security.jps.service.policystore.ApplicationPolicy;
import oracle.security.jps.service.policystore.PolicyStoreException;

import org.junit.Rule;
import org.junit.Test;

public class OESPdpPolicyDistributorTest {

    @Rule
    public LogCapture log = new LogCapture();

    private final ApplicationPolicy policy = new ApplicationPolicy(new String[]{"pdp1", "host1:9001", "server1"}, new String[]{"pdp2", "host2:9002", "server2"});

    @Test
    public void distributesUntilEveryPdpIsDone() throws Exception {
        OESPdpPolicyDistributor distributor = new OESPdpPolicyDistributor();
        distributor.setPolicyStoreDistribActivate(true);
        distributor.setPolicyStoreDistribFlush(true);
        long start = System.currentTimeMillis();
        distributor.doDistribute(policy);
        // The lower bound on elapsed time expects the distributor to pause between status polls
        // rather than poll in a tight loop.
        assertTrue(System.currentTimeMillis() - start >= 5000);
        assertTrue(log.contains("finished with state DONE_SUCCESS"));
        assertTrue(log.contains("SUCCESS name: pdp2, address: host2:9002, instanceName:server2, state: DONE_SUCCESS"));
    }

    @Test
    public void keepsAnInterruptAndStopsPolling() throws Exception {
        OESPdpPolicyDistributor distributor = new OESPdpPolicyDistributor();
        distributor.setPolicyStoreDistribActivate(true);
        // The flag is set before the call; afterwards it must still be set and no final state
        // logged. Thread.interrupted() also clears it, so later tests run uninterrupted.
        Thread.currentThread().interrupt();
        distributor.doDistribute(policy);
        assertTrue(Thread.interrupted());
        assertFalse(log.contains("finished with state"));
    }

    @Test(expected = PolicyStoreException.class)
    public void startsNothingUnlessActivated() throws Exception {
        new OESPdpPolicyDistributor().doDistribute(policy);
        // PolicyDistributionManager numbers distributions from "1", so id "1" exists only if the
        // distributor started one; an unknown id throws the expected PolicyStoreException.
        policy.getPolicyDistributionManager().getDistributionStatus("1");
    }
}
