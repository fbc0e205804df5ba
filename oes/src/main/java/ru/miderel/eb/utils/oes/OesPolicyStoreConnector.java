/*
 * Abstracts opening a binding policy store, letting connection failures surface as JpsException.
 */
package ru.miderel.eb.utils.oes;

import oracle.security.jps.JpsException;
import oracle.security.jps.service.policystore.BindingPolicyStore;

public interface OesPolicyStoreConnector {
    public BindingPolicyStore connectPolicyStore() throws JpsException;
}
