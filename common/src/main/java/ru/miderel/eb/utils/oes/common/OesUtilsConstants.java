/*
 * Shared names for the additional-condition obligation and the attribute that carries its
 * condition text.
 */
package ru.miderel.eb.utils.oes.common;

public interface OesUtilsConstants {

    public static final String ADDITIONAL_CONDITION_OBLIGATION_NAME = "ADDITIONAL_CONDITION";
    public static final String ADDITIONAL_CONDITION_OBLIGATION_ATTRIBUTE = "CONDITION_IN_XML";
}
