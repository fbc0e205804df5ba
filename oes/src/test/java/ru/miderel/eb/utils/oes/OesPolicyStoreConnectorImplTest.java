/*
 * Writes a minimal jps-config file into a temporary folder and connects
 * OesPolicyStoreConnectorImpl through it, calling init before connectPolicyStore. Success is
 * checked by the returned store and its subject, failure by exception type: a config without a
 * POLICY_STORE provider and a file that cannot be read.
 */
package ru.miderel.eb.utils.oes;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import oracle.security.jps.JpsException;
import oracle.security.jps.internal.policystore.BindingPolicyStoreFactory;
import oracle.security.jps.service.policystore.BindingPolicyStore;
import oracle.security.jps.service.policystore.PolicyStoreException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OesPolicyStoreConnectorImplTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BindingPolicyStore connect(String serviceType) throws Exception {
        File config = new File(folder.getRoot(), serviceType + ".xml");
        // With a null type nothing is written and the path becomes "null.xml", so the connector is
        // pointed at a file that does not exist.
        if (serviceType != null) {
            Files.write(config.toPath(), ("<jpsConfig><serviceProvider type=\"" + serviceType + "\"/></jpsConfig>").getBytes("UTF-8"));
        }
        OesPolicyStoreConnectorImpl connector = new OesPolicyStoreConnectorImpl();
        connector.setJpsFilePath(config.getPath());
        connector.init();
        return connector.connectPolicyStore();
    }

    @Test
    public void connectsAsReadOnlyWeblogicUser() throws Exception {
        BindingPolicyStore store = connect("POLICY_STORE");
        // JpsContext hands out BindingPolicyStoreFactory's single store, so sameness shows no
        // other store was built.
        assertSame(BindingPolicyStoreFactory.getInstance(), store);
        // The subject must be read-only and its first principal named weblogic.
        assertTrue(store.getSubject().isReadOnly());
        assertEquals("weblogic", store.getSubject().getPrincipals().iterator().next().getName());
    }

    @Test
    public void failsWithoutPolicyStoreOrReadableConfig() throws Exception {
        try {
            // Without a POLICY_STORE provider JpsContext yields no store, which must surface as
            // PolicyStoreException.
            connect("IDENTITY_STORE");
            fail();
        } catch (PolicyStoreException expected) {
        }
        try {
            // A missing file makes the parse in JpsContextFactory fail, which it wraps in a plain
            // JpsException rather than its PolicyStoreException subclass.
            connect(null);
            fail();
        } catch (JpsException e) {
            assertFalse(e instanceof PolicyStoreException);
        }
    }
}
