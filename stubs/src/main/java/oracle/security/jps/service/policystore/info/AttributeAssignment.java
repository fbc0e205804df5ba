// Stand-in for the host's policy-store API: a named attribute value.
package oracle.security.jps.service.policystore.info;

public class AttributeAssignment<T extends DataType> {

    private final String name;
    private final T value;

    public AttributeAssignment(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public T getValue() {
        return value;
    }
}
