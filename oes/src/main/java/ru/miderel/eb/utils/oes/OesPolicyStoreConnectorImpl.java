/*
 * Opens a binding policy store through the JPS context configured by a file path. Call
 * setJpsFilePath, then init to publish the path as the oracle.security.jps.config system property,
 * and only then connectPolicyStore, which checks that the context has a policy store and returns a
 * binding store acting as a fixed read-only subject.
 */
package ru.miderel.eb.utils.oes;

import javax.security.auth.Subject;

import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.JpsException;
import oracle.security.jps.internal.policystore.BindingPolicyStoreFactory;
import oracle.security.jps.service.policystore.BindingPolicyStore;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.PolicyStoreException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import weblogic.security.principal.WLSUserImpl;

public class OesPolicyStoreConnectorImpl implements OesPolicyStoreConnector {
    private static Logger log = LoggerFactory.getLogger(OesPolicyStoreConnectorImpl.class);

    /**
     * Overwritten on every connect call; holds the store last returned.
     */
    private BindingPolicyStore bindingPolicyStore;

    private String jpsFilePath;

    /**
     * A null path makes System.setProperty throw NullPointerException, so the setter must run
     * first.
     */
    public void init() {
        System.setProperty("oracle.security.jps.config", jpsFilePath);
    }

    @Override
    public BindingPolicyStore connectPolicyStore() throws JpsException {
        JpsContextFactory ctxFact = JpsContextFactory.getContextFactory();
        JpsContext ctx = ctxFact.getContext();
        PolicyStore policyStore = ctx.getServiceInstance(PolicyStore.class);
        if (policyStore == null) {
            // Fails before building the subject when the JPS configuration provides no PolicyStore
            // service.
            throw new PolicyStoreException("no policy store instance configured");
        }

        // Create a valid subject to manipulate policy store
        Subject subject = new Subject();
        WLSUserImpl wlsUserImpl = new WLSUserImpl("weblogic");
        subject.getPrincipals().add(wlsUserImpl);
        // Freezes the principal set so later code cannot alter the identity.
        subject.setReadOnly();

        // Get the binding policy store instance.
        bindingPolicyStore = BindingPolicyStoreFactory.getInstance();

        // Set subject of the binding policy store
        bindingPolicyStore.setSubject(subject);

        return bindingPolicyStore;
    }

    public void setJpsFilePath(String jpsFilePath) {
        this.jpsFilePath = jpsFilePath;
    }
}
