// Stand-in for the host's policy-store API: a condition and its text.
package oracle.security.jps.service.policystore.info;

public class RuleExpressionEntry {

    private final String expression;

    public RuleExpressionEntry(String expression) {
        this.expression = expression;
    }

    @Override
    public String toString() {
        return expression;
    }
}
