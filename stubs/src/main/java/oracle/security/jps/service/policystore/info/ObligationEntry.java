// Stand-in for the host's policy-store API.
package oracle.security.jps.service.policystore.info;

import java.util.List;

public interface ObligationEntry {

    String getName();

    List<AttributeAssignment<? extends DataType>> getAttributeAssignments();
}
