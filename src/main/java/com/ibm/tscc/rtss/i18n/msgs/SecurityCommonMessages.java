/*
 * Supplies the message patterns of the common security helpers as a list bundle that MsgUtil loads
 * by this class's name. Each key maps to a MessageFormat pattern whose {0} and {1} slots take the
 * arguments the caller passes. MsgUtil runs a pattern through MessageFormat only when arguments
 * are given, so MISSING_DIALECT and NO_CONTEXT_IN_HEADER come back as written.
 */
package com.ibm.tscc.rtss.i18n.msgs;

import java.util.ListResourceBundle;

/**
 * Messages of the common security helpers, read through MsgUtil by the class name of this bundle.
 */
public class SecurityCommonMessages extends ListResourceBundle {

    /**
     * Each inner array is one entry, key first and pattern second, which is the layout
     * ListResourceBundle expects.
     */
    private static final Object[][] CONTENTS = {
        {"MISSING_METADATA", "Expected a Metadata element, found {0}."},
        {"MISSING_METADATASECTION", "Expected a MetadataSection element, found {0}."},
        {"MISSING_DIALECT", "The MetadataSection element has no Dialect attribute."},
        {"MISSING_GETMETADATA", "Expected a GetMetadata element, found {0}."},
        {"PARSE_ERROR_UNKNOWN_ELEM", "Expected a {0} element, found {1}."},
        {"PARSE_ERROR_GENERIC", "The {0} element could not be parsed."},
        {"XML_SERIALIZE_ERROR_GENERIC", "The element could not be written as XML."},
        {"FORMAT_NOT_VALID", "The message is not a valid {0}: found {1}."},
        {"METADATA_SECTIONS_ERROR", "Expected {0} metadata sections, found {1}."},
        {"CERTIFICATE_NOT_FOUND", "The certificate {0}, valid until {1}, is not in the keystore."},
        {"CERTIFICATE_HAS_EXPIRED", "The certificate {0} expired on {1}."},
        {"SIGNATURE_NOT_VALID", "The signature of {0} is not valid."},
        {"NO_CONTEXT_IN_HEADER", "The message header holds no context id."},
    };

    /**
     * ListResourceBundle builds its lookup table from these rows, so changing an entry here
     * changes what MsgUtil returns.
     */
    protected Object[][] getContents() {
        return CONTENTS;
    }
}
