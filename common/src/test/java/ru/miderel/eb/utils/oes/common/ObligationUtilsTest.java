/*
 * Checks ObligationUtils on PolicyEntry objects: replacing the additional-condition obligation
 * with a fresh one that carries a rule expression, and the lookups and delete that find nothing.
 * Condition obligations are recognised by a name prefix plus a "_" suffix, and attributes by exact
 * name.
 */
package ru.miderel.eb.utils.oes.common;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import oracle.security.jps.service.policystore.info.AttributeAssignment;
import oracle.security.jps.service.policystore.info.BasicObligationEntry;
import oracle.security.jps.service.policystore.info.DataType;
import oracle.security.jps.service.policystore.info.ObligationEntry;
import oracle.security.jps.service.policystore.info.OpssString;
import oracle.security.jps.service.policystore.info.PolicyEntry;
import oracle.security.jps.service.policystore.info.RuleExpressionEntry;

import org.junit.Test;

public class ObligationUtilsTest implements OesUtilsConstants {

    /**
     * Uses the name for name, display name and description, with one string attribute whose value
     * is "old".
     */
    private static ObligationEntry obligation(String name, String attributeName) {
        List<AttributeAssignment<? extends DataType>> attributes = new ArrayList<>();
        attributes.add(new AttributeAssignment<>(attributeName, new OpssString("old")));
        return new BasicObligationEntry(name, name, name, attributes);
    }

    @Test
    public void replacesConditionObligation() throws Exception {
        PolicyEntry policy = new PolicyEntry();
        ObligationEntry other = obligation("AUDIT", "LEVEL");
        policy.addObligation(other);
        // The old condition obligation carries a suffix after the base name, so replacement must
        // find it by prefix rather than exact name.
        policy.addObligation(obligation(ADDITIONAL_CONDITION_OBLIGATION_NAME + "_old", ADDITIONAL_CONDITION_OBLIGATION_ATTRIBUTE));

        // The unrelated AUDIT obligation must stay first and untouched; only the condition
        // obligation is swapped.
        ObligationUtils.replaceObligation(policy, new RuleExpressionEntry("hour > 9"), ADDITIONAL_CONDITION_OBLIGATION_NAME, ADDITIONAL_CONDITION_OBLIGATION_ATTRIBUTE);

        // Two entries, not three, shows the old condition obligation was removed before the new
        // one was appended.
        assertEquals(2, policy.getObligations().size());
        assertSame(other, policy.getObligations().get(0));
        ObligationEntry stored = policy.getObligations().get(1);
        // The new name gets a generated "_" suffix, so only the prefix is fixed and checked.
        assertTrue(stored.getName().startsWith(ADDITIONAL_CONDITION_OBLIGATION_NAME + "_"));
        // The expression's text, "hour > 9", is stored as the OpssString value of the condition
        // attribute.
        OpssString value = (OpssString) ObligationUtils.getObligationAttribute(stored, ADDITIONAL_CONDITION_OBLIGATION_ATTRIBUTE).getValue();
        assertEquals("hour > 9", value.getValue());
    }

    @Test
    public void matchesNamesByPrefixAndAttributesExactly() throws Exception {
        PolicyEntry policy = new PolicyEntry();
        ObligationEntry withoutAttribute = obligation(ADDITIONAL_CONDITION_OBLIGATION_NAME + "_1", "OTHER");
        policy.addObligation(withoutAttribute);

        // A name that matches nothing gives false instead of the PolicyStoreException that
        // PolicyEntry.deleteObligation throws, and the list is left as it was.
        assertFalse(ObligationUtils.deleteObligation(policy, "MISSING"));
        assertEquals(1, policy.getObligations().size());
        // The name matches by prefix but the obligation lacks the condition attribute, so no entry
        // is returned.
        assertNull(ObligationUtils.getObligationEntryWithAttrubute(policy, ADDITIONAL_CONDITION_OBLIGATION_NAME, ADDITIONAL_CONDITION_OBLIGATION_ATTRIBUTE));
        // Attribute names compare case-sensitively: "other" does not find "OTHER".
        assertNull(ObligationUtils.getObligationAttribute(withoutAttribute, "other"));
    }
}
