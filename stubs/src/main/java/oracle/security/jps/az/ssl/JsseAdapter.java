// Stand-in for the WebLogic host's SSL helpers: an SSL context built from
// the keystore settings of WlsMbeanConverter.
package oracle.security.jps.az.ssl;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import oracle.security.jps.service.idstore.IdentityStoreException;

public class JsseAdapter implements SSLAdapter {

    private final SSLContext sslContext;

    private JsseAdapter(SSLContext sslContext) {
        this.sslContext = sslContext;
    }

    public static SSLAdapter getInstance(Map props) throws IdentityStoreException {
        String type = (String) props.get("javax.net.ssl.keyStoreType");
        String secret = (String) props.get("javax.net.ssl.keyStorePassword");
        char[] password = secret == null ? null : secret.toCharArray();
        try (FileInputStream in = new FileInputStream((String) props.get("javax.net.ssl.keyStore"))) {
            KeyStore keyStore = KeyStore.getInstance(type == null ? KeyStore.getDefaultType() : type);
            keyStore.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return new JsseAdapter(context);
        } catch (Exception e) {
            throw new IdentityStoreException(e.toString());
        }
    }

    @Override
    public SSLContext getSSLContext() {
        return sslContext;
    }
}
