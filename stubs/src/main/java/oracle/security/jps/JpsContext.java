// Stand-in for the host's policy-store API: the services a config declares.
package oracle.security.jps;

import oracle.security.jps.internal.policystore.BindingPolicyStoreFactory;
import oracle.security.jps.service.policystore.PolicyStore;

public class JpsContext {

    private final boolean policyStoreDeclared;

    JpsContext(boolean policyStoreDeclared) {
        this.policyStoreDeclared = policyStoreDeclared;
    }

    public <T> T getServiceInstance(Class<T> serviceType) {
        if (serviceType == PolicyStore.class && policyStoreDeclared) {
            return serviceType.cast(BindingPolicyStoreFactory.getInstance());
        }
        return null;
    }
}
