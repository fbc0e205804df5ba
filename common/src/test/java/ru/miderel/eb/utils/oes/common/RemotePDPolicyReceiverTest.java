/*
 * Publishes one PDClientEndpoint over HTTP for the whole class and points RemotePDPolicyReceiver
 * and PDPEndpointAccessTester at it. A receiver transaction goes begin, accept for each event,
 * prepareToCommit, commit; the tests check what the service applied, the messages of remote faults
 * surfacing as PolicyStoreException, and the log lines the tester writes.
 */
package ru.miderel.eb.utils.oes.common;

import static org.junit.Assert.*;

import java.net.ServerSocket;
import java.util.Arrays;

import javax.xml.ws.Endpoint;

import oracle.security.jps.az.common.notifier.RuntimeEvent;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.soap.stub.pd.client.PDClientEndpoint;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;

/** J4 and J5 against the stand-in PD client service published on localhost. */
public class RemotePDPolicyReceiverTest {

    /**
     * Static so the published endpoint and the assertions read the same applied list.
     */
    private static final PDClientEndpoint service = new PDClientEndpoint();
    private static Endpoint endpoint;
    private static String address;

    @Rule
    public LogCapture log = new LogCapture();

    @BeforeClass
    public static void publish() throws Exception {
        // Port 0 lets the system choose a free port; the socket is closed straight away so
        // Endpoint.publish can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            address = "http://localhost:" + socket.getLocalPort() + "/pdp";
        }
        // The clients get the base address while the service listens under base +
        // "/PDClientService".
        endpoint = Endpoint.publish(address + "/PDClientService", service);
    }

    @AfterClass
    public static void stop() {
        endpoint.stop();
    }

    @Test
    public void forwardsTransaction() throws Exception {
        RemotePDPolicyReceiver receiver = new RemotePDPolicyReceiver(address, false);
        assertTrue(receiver.begin());
        receiver.accept(new RuntimeEvent("grant read"));
        receiver.accept(new RuntimeEvent("grant write"));
        receiver.prepareToCommit();
        receiver.commit();
        // Events appear in accept order, each as its change text, once commit has run.
        assertEquals(Arrays.asList("grant read", "grant write"), service.getApplied());
    }

    @Test
    public void mapsRemoteFaults() throws Exception {
        RemotePDPolicyReceiver receiver = new RemotePDPolicyReceiver(address, false);
        try {
            // Commit without begin fails; the message "POLICYSTORE NO_TRANSACTION [commit]" is
            // bundle type, error code and the param list as PolicyStoreException formats them.
            receiver.commit();
            fail();
        } catch (PolicyStoreException e) {
            assertEquals("POLICYSTORE NO_TRANSACTION [commit]", e.getMessage());
        }
        receiver.begin();
        try {
            // A second begin on an open transaction fails with the service's own text; the finally
            // rollback closes the first so the shared service is left without an open transaction.
            receiver.begin();
            fail();
        } catch (PolicyStoreException e) {
            assertEquals("a transaction is already open", e.getMessage());
        } finally {
            receiver.rollback();
        }
    }

    @Test
    public void checksEndpointsAndLogsOutcome() {
        PDPEndpointAccessTester tester = new PDPEndpointAccessTester();
        // A reachable address, an empty string and a value without a URL scheme, each expected to
        // log its own outcome.
        for (String pdpEndpoint : new String[]{address, "", "no-scheme"}) {
            tester.setPdpEndpoint(pdpEndpoint);
            tester.testPDPEndpointAccess();
        }
        assertTrue(log.contains("Test remote PDP '" + address + "' created successfully"));
        assertTrue(log.contains("No test remote PDP specified"));
        assertTrue(log.contains("Test remote PDP 'no-scheme' not created"));
    }
}
