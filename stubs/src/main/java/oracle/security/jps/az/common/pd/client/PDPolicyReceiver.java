// Stand-in for the host's policy-store API: receives a policy transaction.
package oracle.security.jps.az.common.pd.client;

import oracle.security.jps.az.common.notifier.RuntimeEvent;
import oracle.security.jps.service.policystore.PolicyStoreException;

public interface PDPolicyReceiver {

    boolean begin() throws PolicyStoreException;

    void accept(RuntimeEvent event) throws PolicyStoreException;

    void prepareToCommit() throws PolicyStoreException;

    void commit() throws PolicyStoreException;

    void rollback() throws PolicyStoreException;
}
