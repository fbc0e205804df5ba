// Stand-in for the host's policy-store API: keeps the subject it is given.
package oracle.security.jps.service.policystore;

import javax.security.auth.Subject;

public class BindingPolicyStore implements PolicyStore {

    private Subject subject;

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    public Subject getSubject() {
        return subject;
    }
}
