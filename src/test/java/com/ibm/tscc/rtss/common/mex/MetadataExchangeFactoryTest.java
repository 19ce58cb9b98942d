/*
 * Exercises MetadataExchangeFactory by writing Metadata and GetMetadata objects to DOM elements,
 * printing them to text, parsing that text back and comparing fields. Further cases feed
 * hand-written XML. A wrong root or child element must raise IllegalArgumentException carrying the
 * bundle message for its key. A section without a Dialect attribute is refused, while a section
 * without element content is read with null content. GetMetadata children out of order must raise
 * IllegalStateException.
 */
package com.ibm.tscc.rtss.common.mex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.tscc.rtss.common.util.XMLUtil;
import com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages;
import com.ibm.tscc.rtss.resources.MsgUtil;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class MetadataExchangeFactoryTest {

    private static final String BUNDLE = SecurityCommonMessages.class.getName();

    /**
     * Prints the element and parses the text into a fresh document, so the parser sees only what
     * the serializer actually wrote and not the live objects.
     */
    private static Element reparse(Element e) throws Exception {
        return XMLUtil.parseString(XMLUtil.getString(e)).getDocumentElement();
    }

    @Test
    void metadataAndGetMetadataRoundTrip() throws Exception {
        Document d = XMLUtil.newDocument();
        Metadata md = new Metadata();
        MetadataSection section = new MetadataSection("urn:dialect", "Status");
        Element content = d.createElementNS("urn:x", "Content");
        content.setTextContent("OK");
        section.setMetadataContent(content);
        md.addMetadataSection(section);
        // A section made with only a dialect; only its dialect is checked after the round trip.
        md.addMetadataSection(new MetadataSection("urn:other"));
        md.getMetadataSections().get(1).setMetadataContent(d.createElementNS("urn:x", "Empty"));

        // The owner document d is the same one the content elements were created in, so
        // serializeMetadata can attach them.
        Metadata back = MetadataExchangeFactory.parseMetadata(reparse(MetadataExchangeFactory.serializeMetadata(d, md)));
        assertEquals(2, back.getMetadataSections().size());
        MetadataSection first = back.getMetadataSections().get(0);
        assertEquals("urn:dialect", first.getDialect());
        assertEquals("Status", first.getIdentifier());
        // The content element survives the text round trip; only its text is compared.
        assertEquals("OK", first.getMetadataContent().getTextContent());
        assertEquals("urn:other", back.getMetadataSections().get(1).getDialect());

        GetMetadata gm = new GetMetadata();
        gm.setDialect("urn:dialect");
        gm.setIdentifier("RegRequest");
        // A foreign element added to the request must come back as its single node, checked by
        // local name.
        gm.addNode(d.createElementNS("urn:x", "AppliesTo"));
        Element gmElem = MetadataExchangeFactory.serializeGetMetadata(d, gm);
        GetMetadata gmBack = MetadataExchangeFactory.parseGetMetadata(reparse(gmElem));
        assertEquals("urn:dialect", gmBack.getDialect());
        assertEquals("RegRequest", gmBack.getIdentifier());
        assertEquals(1, gmBack.getNodes().size());
        assertEquals("AppliesTo", gmBack.getNodes().get(0).getLocalName());
    }

    @Test
    void wrongRootsAreRefusedWithTheirMessages() throws Exception {
        // An element with no namespace and local name Other; both parsers must refuse it and put
        // that local name in the message as argument {0}.
        Element other = XMLUtil.parseString("<Other/>").getDocumentElement();
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> MetadataExchangeFactory.parseMetadata(other));
        // The expected text is built through MsgUtil from the same bundle, so the assertion holds
        // whatever the pattern wording or default locale.
        assertEquals(MsgUtil.getString(BUNDLE, "MISSING_METADATA", new Object[] {"Other"}), e.getMessage());
        e = assertThrows(IllegalArgumentException.class, () -> MetadataExchangeFactory.parseGetMetadata(other));
        assertEquals(MsgUtil.getString(BUNDLE, "MISSING_GETMETADATA", new Object[] {"Other"}), e.getMessage());
        // a Metadata element whose child is no MetadataSection
        Element md = XMLUtil.parseString("<m:Metadata xmlns:m='" + MetadataExchangeFactory.MEX_NS
                + "'><m:Other/></m:Metadata>").getDocumentElement();
        // Here the root is right, so the refusal must come from the child check, with
        // MISSING_METADATASECTION and the child's local name.
        e = assertThrows(IllegalArgumentException.class, () -> MetadataExchangeFactory.parseMetadata(md));
        assertEquals(MsgUtil.getString(BUNDLE, "MISSING_METADATASECTION", new Object[] {"Other"}), e.getMessage());
    }

    @Test
    void sectionsWithoutDialectOrContent() throws Exception {
        // The section has an Identifier and an element child but no Dialect attribute, and it must
        // be refused anyway.
        Element section = XMLUtil.parseString("<m:MetadataSection xmlns:m='" + MetadataExchangeFactory.MEX_NS
                + "' Identifier='Status'><x/></m:MetadataSection>").getDocumentElement();
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> MetadataExchangeFactory.parseMetadataSection(section));
        // MISSING_DIALECT is fetched without arguments, so MsgUtil returns the pattern as it
        // stands.
        assertEquals(MsgUtil.getString(BUNDLE, "MISSING_DIALECT"), e.getMessage());

        // The section holds only text and no child element; it must still parse, and its content
        // is null.
        Element noContent = XMLUtil.parseString("<m:MetadataSection xmlns:m='" + MetadataExchangeFactory.MEX_NS
                + "' Dialect='urn:d'>text</m:MetadataSection>").getDocumentElement();
        MetadataSection empty = MetadataExchangeFactory.parseMetadataSection(noContent);
        assertNull(empty.getMetadataContent());
        // Writing the section back keeps the Dialect attribute and adds no child node at all, so
        // the text read earlier is not written.
        Element written = MetadataExchangeFactory.serializeMetadataSection(XMLUtil.newDocument(), empty);
        assertEquals("urn:d", written.getAttribute("Dialect"));
        assertFalse(written.hasChildNodes());
    }

    @Test
    void identifierBeforeDialectIsRefused() throws Exception {
        // Identifier comes before Dialect; the parser must reject this order with
        // IllegalStateException, not the IllegalArgumentException it uses for wrong element names.
        Element gm = XMLUtil.parseString("<m:GetMetadata xmlns:m='" + MetadataExchangeFactory.MEX_NS
                + "'><m:Identifier>RegRequest</m:Identifier><m:Dialect>urn:d</m:Dialect></m:GetMetadata>")
                .getDocumentElement();
        assertThrows(IllegalStateException.class, () -> MetadataExchangeFactory.parseGetMetadata(gm));
    }
}
