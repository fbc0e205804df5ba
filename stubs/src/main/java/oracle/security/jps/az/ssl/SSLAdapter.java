// Stand-in for the WebLogic host's SSL helpers.
package oracle.security.jps.az.ssl;

import javax.net.ssl.SSLContext;

public interface SSLAdapter {

    SSLContext getSSLContext();
}
