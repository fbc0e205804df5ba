// Stand-in for the host's policy-store API: announces a policy change.
package oracle.security.jps.az.common.notifier;

public class RuntimeEvent {

    private final String change;

    public RuntimeEvent(String change) {
        this.change = change;
    }

    public String getChange() {
        return change;
    }
}
