// Stand-in for the host's remote PD client SOAP interface.
package oracle.security.jps.soap.stub.pd.client;

import javax.jws.WebService;

@WebService(name = "PDClient", targetNamespace = PDClientService.NAMESPACE)
public interface PDClient {

    boolean begin() throws PolicyStoreException_Exception;

    void accept(String event) throws PolicyStoreException_Exception;

    void prepareToCommit() throws PolicyStoreException_Exception;

    void commit() throws PolicyStoreException_Exception;

    void rollback() throws PolicyStoreException_Exception;
}
