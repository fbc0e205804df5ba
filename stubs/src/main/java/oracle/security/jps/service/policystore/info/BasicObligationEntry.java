// Stand-in for the host's policy-store API: an obligation with attributes.
package oracle.security.jps.service.policystore.info;

import java.util.List;

public class BasicObligationEntry implements ObligationEntry {

    private final String name;
    private final List<AttributeAssignment<? extends DataType>> attributes;

    /**
     * displayName and description are dropped in this stub, while the library's entry keeps them.
     */
    public BasicObligationEntry(String name, String displayName, String description, List<AttributeAssignment<? extends DataType>> attributes) {
        this.name = name;
        this.attributes = attributes;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<AttributeAssignment<? extends DataType>> getAttributeAssignments() {
        return attributes;
    }
}
