// Stand-in for the host's remote PD client SOAP service.
package oracle.security.jps.soap.stub.pd.client;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;

public class PDClientService extends Service {

    public static final String NAMESPACE = "http://client.pd.soap.jps.security.oracle/";

    public PDClientService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public PDClient getPDClientPort() {
        return getPort(new QName(NAMESPACE, "PDClientPort"), PDClient.class);
    }
}
