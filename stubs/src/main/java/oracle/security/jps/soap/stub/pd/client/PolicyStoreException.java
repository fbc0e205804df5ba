// Stand-in for the host's remote PD client SOAP fault bean.
package oracle.security.jps.soap.stub.pd.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class PolicyStoreException {

    private JpsBundleType bundleType;
    private String errorCode;
    private String message;
    private List<String> parameters = new ArrayList<>();

    public PolicyStoreException() {
    }

    public PolicyStoreException(JpsBundleType bundleType, String errorCode, String message, String... parameters) {
        this.bundleType = bundleType;
        this.errorCode = errorCode;
        this.message = message;
        this.parameters.addAll(Arrays.asList(parameters));
    }

    public JpsBundleType getBundleType() {
        return bundleType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getParameters() {
        return parameters;
    }
}
