/*
 * Checks a configured decision-point endpoint by building a remote policy receiver for it, and
 * logs whether that worked. A PolicyStoreException from construction is logged, not thrown.
 */
package ru.miderel.eb.utils.oes.common;

import oracle.security.jps.service.policystore.PolicyStoreException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PDPEndpointAccessTester {

   private static Logger log = LoggerFactory.getLogger(PDPEndpointAccessTester.class);

     public String pdpEndpoint;

    /**
     * A null or empty endpoint skips the check. Only the receiver's constructor runs; no remote
     * operation is invoked.
     */
    public void testPDPEndpointAccess() {
        if (pdpEndpoint != null && !pdpEndpoint.isEmpty()) {
            try {
                RemotePDPolicyReceiver remotePDPolicyReceiver = new RemotePDPolicyReceiver(pdpEndpoint, true);
                log.info("Test remote PDP '{}' created successfully", pdpEndpoint, remotePDPolicyReceiver.toString());
            } catch (PolicyStoreException pse) {
                log.error("Test remote PDP '" + pdpEndpoint + "' not created", pse);
            }
        } else {
            log.info("No test remote PDP specified");
        }
    }

    public void setPdpEndpoint(String pdpEndpoint) {
        this.pdpEndpoint = pdpEndpoint;
    }
}
