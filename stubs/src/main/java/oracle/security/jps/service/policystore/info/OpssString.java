// Stand-in for the host's policy-store API: a string attribute value.
package oracle.security.jps.service.policystore.info;

public class OpssString implements DataType {

    private final String value;

    public OpssString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
