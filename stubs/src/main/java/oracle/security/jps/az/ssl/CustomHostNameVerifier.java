// Stand-in for the WebLogic host's SSL helpers.
package oracle.security.jps.az.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class CustomHostNameVerifier implements HostnameVerifier {

    /** Accepts a host name that matches the session's peer host. */
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return hostname.equalsIgnoreCase(session.getPeerHost());
    }
}
