/*
 * Reads and rewrites obligations attached to a policy entry, finding them by name prefix. Added
 * obligations are named with the given name plus "_" and a random UUID, which is why every lookup
 * uses startsWith rather than equality. replaceObligation removes the first matching obligation,
 * then adds a new one holding the condition's string form as a single string attribute. Each
 * lookup returns the first match in getObligations order, or null when none matches.
 */
package ru.miderel.eb.utils.oes.common;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.info.AttributeAssignment;
import oracle.security.jps.service.policystore.info.BasicObligationEntry;
import oracle.security.jps.service.policystore.info.DataType;
import oracle.security.jps.service.policystore.info.ObligationEntry;
import oracle.security.jps.service.policystore.info.OpssString;
import oracle.security.jps.service.policystore.info.PolicyEntry;
import oracle.security.jps.service.policystore.info.RuleExpressionEntry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObligationUtils {

    private static Logger log = LoggerFactory.getLogger(ObligationUtils.class);

    public ObligationUtils() {
    }

    /**
     * Only the first obligation whose name starts with obligationName is deleted. With
     * "ADDITIONAL_CONDITION_a" and "ADDITIONAL_CONDITION_b" both present, one of them stays beside
     * the newly added entry.
     */
    public static void replaceObligation(PolicyEntry policyEntry, RuleExpressionEntry condition, String obligationName, String attributeName) throws PolicyStoreException {
        deleteObligation(policyEntry, obligationName);
        addAddConditionObligationToPolicy(policyEntry, condition, obligationName, attributeName);
    }

    /**
     * Returns true when a match was found and removed, false when nothing matched. The full stored
     * name, suffix included, is what gets deleted.
     */
    public static boolean deleteObligation(PolicyEntry policyEntry, String obligationName) throws PolicyStoreException {
        ObligationEntry storedObligationEntry = getObligationEntry(policyEntry, obligationName);
        if (storedObligationEntry != null) {
            policyEntry.deleteObligation(storedObligationEntry.getName());
            return true;
        }
        return false;
    }

    /**
     * Each call adds a new entry without checking for existing ones, so two calls leave two
     * obligations sharing the same prefix.
     */
    public static void addAddConditionObligationToPolicy(PolicyEntry policyEntry, RuleExpressionEntry condition, String obligationName, String attributeName) throws PolicyStoreException {
        List<AttributeAssignment<? extends DataType>> addingAttributes = new ArrayList<>();
        // The condition's toString output becomes the attribute value verbatim; this string is
        // also logged at info level.
        String attributeValue = condition.toString();
        log.info("Generating obligation '{}' with attribute '{}' with value '{}'", new Object[]{obligationName, attributeName, attributeValue});
        addingAttributes.add(new AttributeAssignment(attributeName, new OpssString(attributeValue)));
        // The UUID suffix keeps names distinct. "ADDITIONAL_CONDITION" becomes
        // "ADDITIONAL_CONDITION_" followed by a 36-character UUID. The bare name fills both
        // remaining string arguments.
        policyEntry.addObligation(new BasicObligationEntry(obligationName + "_" + UUID.randomUUID(), obligationName, obligationName, addingAttributes));
    }

    /**
     * Matches only when both conditions hold: the name prefix matches and an attribute with
     * exactly attributeName exists.
     */
    public static ObligationEntry getObligationEntryWithAttrubute(PolicyEntry policyEntry, String obligationName, String attributeName) {
        ObligationEntry resultObligationEntry = null;
        for (ObligationEntry obligationEntry : policyEntry.getObligations()) {
            // Any name beginning with obligationName matches, including ones that merely share the
            // prefix, such as "ADDITIONAL_CONDITION2".
            if (obligationEntry.getName().startsWith(obligationName) && isExistObligationAttribute(obligationEntry, attributeName)) {
                resultObligationEntry = obligationEntry;
                break;
            }
        }
        return resultObligationEntry;
    }

    /**
     * Uses the same prefix rule as getObligationEntryWithAttrubute but skips the attribute check.
     */
    public static ObligationEntry getObligationEntry(PolicyEntry policyEntry, String obligationName) {
        ObligationEntry resultObligationEntry = null;
        for (ObligationEntry obligationEntry : policyEntry.getObligations()) {
            if (obligationEntry.getName().startsWith(obligationName)) {
                resultObligationEntry = obligationEntry;
                break;
            }
        }
        return resultObligationEntry;
    }

    /**
     * Attribute names are compared exactly and case-sensitively; returns the first match, or null
     * when none matches.
     */
    public static AttributeAssignment<? extends DataType> getObligationAttribute(ObligationEntry obligationEntry, String attributeName) {
        AttributeAssignment<? extends DataType> obligationAttribute = null;
        for (AttributeAssignment<? extends DataType> attribute : obligationEntry.getAttributeAssignments()) {
            if (attribute.getName().equals(attributeName)) {
                obligationAttribute = attribute;
                break;
            }
        }
        return obligationAttribute;
    }

    private static boolean isExistObligationAttribute(ObligationEntry obligationEntry, String attributeName) {
        return getObligationAttribute(obligationEntry, attributeName) != null;
    }

}
