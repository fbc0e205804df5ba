// Stand-in for the host's remote PD client service: a JAX-WS endpoint that
// keeps one transaction of policy change events. Publish it with javax.xml.ws.Endpoint.publish.
package oracle.security.jps.soap.stub.pd.client;

import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;

@WebService(serviceName = "PDClientService", portName = "PDClientPort", targetNamespace = PDClientService.NAMESPACE,
        endpointInterface = "oracle.security.jps.soap.stub.pd.client.PDClient")
public class PDClientEndpoint implements PDClient {

    private final List<String> applied = new ArrayList<>();
    private List<String> transaction;

    @Override
    public synchronized boolean begin() throws PolicyStoreException_Exception {
        if (transaction != null) {
            String message = "a transaction is already open";
            throw new PolicyStoreException_Exception(message, new PolicyStoreException(null, null, message));
        }
        transaction = new ArrayList<>();
        return true;
    }

    @Override
    public synchronized void accept(String event) throws PolicyStoreException_Exception {
        open("accept").add(event);
    }

    @Override
    public synchronized void prepareToCommit() throws PolicyStoreException_Exception {
        open("prepareToCommit");
    }

    @Override
    public synchronized void commit() throws PolicyStoreException_Exception {
        applied.addAll(open("commit"));
        transaction = null;
    }

    @Override
    public synchronized void rollback() {
        transaction = null;
    }

    public synchronized List<String> getApplied() {
        return new ArrayList<>(applied);
    }

    private List<String> open(String call) throws PolicyStoreException_Exception {
        if (transaction == null) {
            String message = "no open transaction for " + call;
            throw new PolicyStoreException_Exception(message, new PolicyStoreException(JpsBundleType.POLICYSTORE, "NO_TRANSACTION", message, call));
        }
        return transaction;
    }
}
