// Stand-in for the host's policy-store API: reads the jps-config file named by the system
// property oracle.security.jps.config, and notes a serviceProvider of type POLICY_STORE.
package oracle.security.jps;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JpsContextFactory {

    public static JpsContextFactory getContextFactory() {
        return new JpsContextFactory();
    }

    public JpsContext getContext() throws JpsException {
        String path = System.getProperty("oracle.security.jps.config");
        if (path == null) {
            throw new JpsException("oracle.security.jps.config is not set");
        }
        try {
            NodeList providers = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getElementsByTagName("serviceProvider");
            for (int i = 0; i < providers.getLength(); i++) {
                if ("POLICY_STORE".equals(((Element) providers.item(i)).getAttribute("type"))) {
                    return new JpsContext(true);
                }
            }
            return new JpsContext(false);
        } catch (Exception e) {
            throw new JpsException(e);
        }
    }
}
