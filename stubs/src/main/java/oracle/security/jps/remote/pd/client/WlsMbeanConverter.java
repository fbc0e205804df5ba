// Stand-in for the WebLogic host's keystore configuration: read from the
// javax.net.ssl.keyStore* system properties.
package oracle.security.jps.remote.pd.client;

import java.util.HashMap;
import java.util.Map;

import oracle.security.jps.service.idstore.IdentityStoreException;

public class WlsMbeanConverter {

    public static Map<String, String> getWlsKeystoreConfiguration() throws IdentityStoreException {
        if (System.getProperty("javax.net.ssl.keyStore") == null) {
            throw new IdentityStoreException("no keystore configured");
        }
        Map<String, String> props = new HashMap<>();
        for (String key : new String[]{"javax.net.ssl.keyStore", "javax.net.ssl.keyStorePassword", "javax.net.ssl.keyStoreType"}) {
            props.put(key, System.getProperty(key));
        }
        return props;
    }
}
