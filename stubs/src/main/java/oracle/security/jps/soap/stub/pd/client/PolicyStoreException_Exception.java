// Stand-in for the host's remote PD client SOAP fault.
package oracle.security.jps.soap.stub.pd.client;

import javax.xml.ws.WebFault;

@WebFault(name = "PolicyStoreException", targetNamespace = PDClientService.NAMESPACE)
public class PolicyStoreException_Exception extends Exception {

    private final PolicyStoreException faultInfo;

    public PolicyStoreException_Exception(String message, PolicyStoreException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public PolicyStoreException getFaultInfo() {
        return faultInfo;
    }
}
