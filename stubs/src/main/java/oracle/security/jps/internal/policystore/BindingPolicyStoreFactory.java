// Stand-in for the host's policy-store API: hands on one binding store.
package oracle.security.jps.internal.policystore;

import oracle.security.jps.service.policystore.BindingPolicyStore;

public class BindingPolicyStoreFactory {

    private static final BindingPolicyStore INSTANCE = new BindingPolicyStore();

    public static BindingPolicyStore getInstance() {
        return INSTANCE;
    }
}
