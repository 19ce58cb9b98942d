/*
 * Checks that NamespaceConstants maps prefixes and URIs both ways. Known pairs look up in either
 * direction, and unknown or null keys give null. Every listed URI's prefix leads back to itself
 * through its URI, the prefix iterator lists the same set of prefixes, and the exposed
 * prefix-to-URI map refuses writes.
 */
package com.ibm.tscc.rtss.common.constants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

class NamespaceConstantsTest {

    @Test
    void prefixesAndUrisMirrorEachOther() {
        assertEquals(NamespaceConstants.NSPREFIX_SOAP_ENVELOPE,
                NamespaceConstants.getNSPrefix(NamespaceConstants.NSURI_SOAP_ENVELOPE));
        assertEquals("wsa", NamespaceConstants.getNSPrefix(NamespaceConstants.NSURI_SCHEMA_WSA));
        assertEquals(NamespaceConstants.NSURI_SCHEMA_DS, NamespaceConstants.getNSURI("ds"));
        assertNull(NamespaceConstants.getNSPrefix("urn:unknown"));
        assertNull(NamespaceConstants.getNSURI(null));

        // Collects the prefix of each listed URI so the loops below can check that the mapping is
        // one to one and that getPrefixes covers exactly these prefixes.
        List<String> prefixes = new ArrayList<String>();
        for (Iterator<String> it = NamespaceConstants.getNSURIs(); it.hasNext();) {
            prefixes.add(NamespaceConstants.getNSPrefix(it.next()));
        }
        for (String prefix : prefixes) {
            assertEquals(prefix, NamespaceConstants.getNSPrefix(NamespaceConstants.getNSURI(prefix)));
        }
        List<String> listed = new ArrayList<String>();
        NamespaceConstants.getPrefixes().forEachRemaining(listed::add);
        // Comparing as sets ignores the order in which the two iterators return their entries.
        assertEquals(new HashSet<String>(prefixes), new HashSet<String>(listed));
        assertThrows(UnsupportedOperationException.class,
                () -> NamespaceConstants.getPrefixToURIMap().put("x", "urn:x"));
    }
}
