// Stand-in for the host's policy-store API.
package oracle.security.jps.service.policystore;

import java.util.Arrays;

import oracle.security.jps.JpsException;
import oracle.security.jps.util.JpsBundleType;

public class PolicyStoreException extends JpsException {

    public PolicyStoreException(String message) {
        super(message);
    }

    public PolicyStoreException(Throwable cause) {
        super(cause);
    }

    public PolicyStoreException(JpsBundleType bundleType, String errorCode, Object... params) {
        super(bundleType + " " + errorCode + " " + Arrays.toString(params));
    }
}
