// Stand-in for the host's policy-store API.
package oracle.security.jps.service.idstore;

import oracle.security.jps.JpsException;

public class IdentityStoreException extends JpsException {

    public IdentityStoreException(String message) {
        super(message);
    }
}
