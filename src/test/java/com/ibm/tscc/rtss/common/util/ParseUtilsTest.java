/*
 * Checks that ParseUtils.getTextContent joins only the direct text children of an element and
 * returns null for a null element, and that UUIDGenerator yields distinct lower-case version 4
 * UUID strings.
 */
package com.ibm.tscc.rtss.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class ParseUtilsTest {

    @Test
    void textContentAndUuids() throws Exception {
        Element a = XMLUtil.parseString("<a>x<b>y</b><![CDATA[c]]>z</a>").getDocumentElement();
        // Only direct text nodes count: y inside b and the CDATA section c are skipped, which
        // leaves x and z.
        assertEquals("xz", ParseUtils.getTextContent(a));
        assertEquals("", ParseUtils.getTextContent(XMLUtil.parseString("<a><b/></a>").getDocumentElement()));
        assertNull(ParseUtils.getTextContent(null));

        String uuid = UUIDGenerator.generateUUID();
        // The 4 that starts the third group marks a version 4 UUID, and the pattern only allows
        // lower-case hex.
        assertTrue(uuid.matches("[0-9a-f]{8}-[0-9a-f]{4}-4[0-9a-f]{3}-[0-9a-f]{4}-[0-9a-f]{12}"), uuid);
        assertNotEquals(uuid, UUIDGenerator.generateUUID());
    }
}
