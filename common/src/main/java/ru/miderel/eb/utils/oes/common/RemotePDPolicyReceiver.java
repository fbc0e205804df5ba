/*
 * Implements PDPolicyReceiver by forwarding each transaction step (begin, accept, prepareToCommit,
 * commit, rollback) to a remote SOAP client service through a JAX-WS port. The constructor builds
 * that port from the address plus "/PDClientService?WSDL". For https addresses it installs a
 * custom hostname verifier and, on WebLogic, a socket factory built from the server's keystore
 * configuration, both as process defaults and on the port. Every step passes failures through
 * handleRemoteException. Service faults become PolicyStoreExceptions carrying the fault's bundle,
 * code and parameters, or its message. MustUnderstand-header SOAP faults count as success, and
 * anything else is wrapped.
 */
package ru.miderel.eb.utils.oes.common;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.soap.SOAPFaultException;

import oracle.security.jps.az.common.notifier.RuntimeEvent;
import oracle.security.jps.az.common.pd.client.PDPolicyReceiver;
import oracle.security.jps.az.ssl.CustomHostNameVerifier;
import oracle.security.jps.az.ssl.JsseAdapter;
import oracle.security.jps.az.ssl.SSLAdapter;
import oracle.security.jps.ee.JpsPlatformFactory;
import oracle.security.jps.ee.JpsPlatformType;
import oracle.security.jps.remote.pd.client.ClientEventConverter;
import oracle.security.jps.remote.pd.client.WlsMbeanConverter;
import oracle.security.jps.service.idstore.IdentityStoreException;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.soap.stub.pd.client.PDClient;
import oracle.security.jps.soap.stub.pd.client.PDClientService;
import oracle.security.jps.soap.stub.pd.client.PolicyStoreException_Exception;
import oracle.security.jps.util.JpsBundleType;

public class RemotePDPolicyReceiver implements PDPolicyReceiver {

    private static final String SSL_WSDL = "/PDClientService?WSDL";
    private static final String sslWsdlFile = "!/ssl/PDClientService.wsdl";
    private static final String nonSslWsdlFile = "!/nonssl/PDClientService.wsdl";
    private PDClientService service = null;
    /**
     * Set once by the constructor; every forwarded operation goes through this port.
     */
    private PDClient client = null;

    /**
     * Throws PolicyStoreException wrapping keystore lookup errors and malformed-URL errors; a null
     * address fails before either.
     */
    public RemotePDPolicyReceiver(String address, boolean sslWsdl) throws PolicyStoreException {
        try {
            String serverAddress = address + SSL_WSDL;
            boolean isSSL = false;
            SSLAdapter sse = null;
            if (address.startsWith("https://")) {
                if (JpsPlatformFactory.getCurrentPlatform() == JpsPlatformType.WEBLOGIC) {
                    Map props = WlsMbeanConverter.getWlsKeystoreConfiguration();

                    sse = JsseAdapter.getInstance(props);
                    // This replaces the JVM-wide default for HttpsURLConnection, so it also
                    // affects every later HTTPS connection in the process, not just this client.
                    HttpsURLConnection.setDefaultSSLSocketFactory(sse.getSSLContext().getSocketFactory());
                }
                // Applied on any platform, unlike the socket factory, and also process-wide.
                HttpsURLConnection.setDefaultHostnameVerifier(new CustomHostNameVerifier());

                isSSL = true;
            }
            URL url = new URL(serverAddress);
            QName qName = new QName("http://client.pd.soap.jps.security.oracle/", "PDClientService");
            // Building the service reads the WSDL from url, so the SSL defaults set above must
            // already be in place.
            this.service = new PDClientService(url, qName);
            this.client = this.service.getPDClientPort();

            BindingProvider bp = (BindingProvider) this.client;
            Map ctxt = bp.getRequestContext();

            // The port's own request context gets the same SSL choices under the JAX-WS reference
            // implementation keys. sse is set only on WebLogic, which is why the same platform
            // check guards its use.
            if (isSSL) {
                if (JpsPlatformFactory.getCurrentPlatform() == JpsPlatformType.WEBLOGIC) {
                    ctxt.put("com.sun.xml.ws.transport.https.client.SSLSocketFactory", sse.getSSLContext().getSocketFactory());
                }
                ctxt.put("com.sun.xml.ws.transport.https.client.hostname.verifier", new CustomHostNameVerifier());
            }
            // The endpoint is the same string as the WSDL location, query included.
            ctxt.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, serverAddress);
        } catch (IdentityStoreException e) {
            throw new PolicyStoreException(e);
        } catch (MalformedURLException e) {
            throw new PolicyStoreException(e);
        }
    }

    /**
     * A swallowed MustUnderstand fault makes begin report true.
     */
    public boolean begin() throws PolicyStoreException {
        try {
            return this.client.begin();
        } catch (Exception e) {
            PolicyStoreException pe = handleRemoteException(e);
            if (pe == null) {
                return true;
            }
            throw pe;
        }
    }

    public void accept(RuntimeEvent event) throws PolicyStoreException {
        try {
            // The runtime event is converted to the stub's type before sending.
            this.client.accept(ClientEventConverter.convertRuntimeEvent(event));
        } catch (Exception e) {
            PolicyStoreException pe = handleRemoteException(e);
            if (pe == null) {
                return;
            }
            throw pe;
        }
    }

    public void prepareToCommit() throws PolicyStoreException {
        try {
            this.client.prepareToCommit();
        } catch (Exception e) {
            PolicyStoreException pe = handleRemoteException(e);
            if (pe == null) {
                return;
            }
            throw pe;
        }
    }

    public void commit() throws PolicyStoreException {
        try {
            this.client.commit();
        } catch (Exception e) {
            PolicyStoreException pe = handleRemoteException(e);
            if (pe == null) {
                return;
            }
            throw pe;
        }
    }

    public void rollback() throws PolicyStoreException {
        try {
            this.client.rollback();
        } catch (Exception e) {
            PolicyStoreException pe = handleRemoteException(e);
            if (pe == null) {
                return;
            }
            throw pe;
        }
    }

    /**
     * Returns null only for SOAP faults whose message starts with "MustUnderstand headers:"; every
     * caller treats null as success.
     */
    private PolicyStoreException handleRemoteException(Exception re) {
        PolicyStoreException mapie = null;
        if (re instanceof PolicyStoreException_Exception) {
            PolicyStoreException_Exception e = (PolicyStoreException_Exception) re;
            oracle.security.jps.soap.stub.pd.client.PolicyStoreException eInfo = e.getFaultInfo();
            // The stub's bundle type is mapped to the JpsBundleType constant of the same name, and
            // the parameter list is converted to an array.
            if (eInfo.getBundleType() != null) {
                JpsBundleType mapiBundle = JpsBundleType.valueOf(eInfo.getBundleType().name());
                mapie = new PolicyStoreException(mapiBundle, eInfo.getErrorCode(), eInfo.getParameters().toArray());
            } else {
                mapie = new PolicyStoreException(eInfo.getMessage());
            }
            // The cause of the stub exception, not the stub exception itself, becomes the new
            // exception's cause.
            mapie.initCause(e.getCause());
        } else if (re instanceof SOAPFaultException) {
            // faults about MustUnderstand headers are not treated as errors
            if (re.getMessage().startsWith("MustUnderstand headers:")) {
                mapie = null;
            } else {
                mapie = new PolicyStoreException(re);
            }
        } else {
            mapie = new PolicyStoreException(re);
        }
        return mapie;
    }
}
