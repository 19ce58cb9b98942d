/*
 * Exercises XMLUtil's DOM helpers on small documents: parsing from a string, a stream and a file,
 * and writing plain, indented and exclusive canonical text. It also covers finding elements by ID,
 * by path and by name, reading text, the SAX entry points, and Idresolver's lookup of elements by
 * id value. The shared XML puts the default namespace urn:t and the prefixed urn:p in one tree,
 * with ids on the element and grandchild elements, so most lookups must handle namespaces.
 */
package com.ibm.tscc.rtss.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class XMLUtilTest {

    /**
     * Two element children under top; the second holds a CDATA section and a leaf in namespace p
     * with one prefixed and one unprefixed attribute.
     */
    private static final String XML = "<top xmlns='urn:t' xmlns:p='urn:p'>"
            + "<element id='e1'><grandchild id='1'>one</grandchild></element>"
            + "<element id='e2'><grandchild id='2'>two<![CDATA[ & more]]></grandchild>"
            + "<p:leaf p:ref='x' kind='b'/></element></top>";

    /**
     * Finds an element by its id value with an Idresolver rooted at the document element; the
     * document argument is null here, and resolveID works without it.
     */
    private static Element byId(Document doc, String id) {
        return new Idresolver(doc.getDocumentElement()).resolveID(null, id);
    }

    @Test
    void idResolverFindsElementsById() throws Exception {
        Document doc = XMLUtil.parseString(XML);
        Element second = new Idresolver(doc.getDocumentElement()).resolveID(doc, "2");
        // getText joins the text node and the CDATA section: two followed by " & more".
        assertEquals("two & more", XMLUtil.getText(second));
        assertNull(new Idresolver(doc.getDocumentElement()).resolveID(doc, "none"));
        // An id value holding an apostrophe must still be found, so quote characters in the value
        // do not break the lookup.
        Document quoted = XMLUtil.parseString("<a><b id=\"it's\"/></a>");
        assertEquals("b", byId(quoted, "it's").getLocalName());
    }

    @Test
    void parsesFromStreamStringAndFile(@TempDir Path dir) throws Exception {
        File file = dir.resolve("doc.xml").toFile();
        Files.write(file.toPath(), XML.getBytes(StandardCharsets.UTF_8));
        // All three entry points must parse with namespaces, giving urn:t and the local name top.
        Document fromFile = XMLUtil.parseFile(file);
        Document fromStream = XMLUtil.parse(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)));
        Document fromString = XMLUtil.parseString(XML);
        for (Document doc : new Document[] {fromFile, fromStream, fromString}) {
            assertEquals("urn:t", doc.getDocumentElement().getNamespaceURI());
            assertEquals("top", doc.getDocumentElement().getLocalName());
        }
        Document fresh = XMLUtil.newDocument();
        fresh.appendChild(fresh.createElementNS("urn:n", "n:root"));
        // The XML declaration is removed before comparing; the writer itself adds the xmlns:n
        // declaration the new element needs.
        assertEquals("<n:root xmlns:n=\"urn:n\"/>", XMLUtil.getString(fresh).replaceFirst("<\\?xml[^>]*>", ""));
    }

    @Test
    void writesPlainFormattedAndCanonicalText() throws Exception {
        Document doc = XMLUtil.parseString("<a xmlns='urn:a' xmlns:u='urn:unused' z='1' b='2'><c>x<!--note--></c></a>");
        // Plain output keeps the comment.
        assertTrue(XMLUtil.getString(doc).contains("<c>x<!--note--></c>"));
        // Indented output sorts attributes and namespace declarations by name, indents by three
        // spaces, puts text on its own line and drops the comment.
        assertEquals("<a b=\"2\" xmlns=\"urn:a\" xmlns:u=\"urn:unused\" z=\"1\">\n   <c>\n      x\n   </c>\n</a>\n",
                XMLUtil.getString(doc, true));

        Element c = (Element) doc.getDocumentElement().getFirstChild();
        // getStringUnchanged writes namespace declarations first and sorts the attributes, keeping
        // the comment and adding no XML declaration.
        assertEquals("<a xmlns=\"urn:a\" xmlns:u=\"urn:unused\" b=\"2\" z=\"1\"><c>x<!--note--></c></a>",
                XMLUtil.getStringUnchanged(doc));
        // Writing c alone repeats the namespaces in scope from its ancestors, including the unused
        // urn:unused.
        assertEquals("<c xmlns=\"urn:a\" xmlns:u=\"urn:unused\">x<!--note--></c>", XMLUtil.getStringUnchanged(c));

        Map<String, String> keep = new HashMap<String, String>();
        // Exclusive canonicalization keeps only the namespaces c uses; the map names additional
        // prefixes to keep.
        assertEquals("<c xmlns=\"urn:a\">x<!--note--></c>", XMLUtil.excanonicalizeElement(c, keep));
        keep.put("u", "urn:unused");
        // Putting prefix u in the map brings its declaration back.
        assertEquals("<c xmlns=\"urn:a\" xmlns:u=\"urn:unused\">x<!--note--></c>", XMLUtil.excanonicalizeElement(c, keep));
    }

    @Test
    void elementPathsAndPeers() throws Exception {
        Document doc = XMLUtil.parseString(XML);
        Element grandchild = byId(doc, "2");
        // There is one PathElement per level from the document element down; each is the qualified
        // name plus the index among siblings of the same name.
        XMLUtil.PathElement[] path = XMLUtil.getElementLocation(grandchild);
        assertEquals(3, path.length);
        assertEquals("{urn:t}top[0]", path[0].toString());
        assertEquals("{urn:t}element[1]", path[1].toString());
        assertEquals("{urn:t}grandchild[0]", path[2].toString());
        // e2 is the second element child of top, so its peer index, counted from 0, is 1.
        assertEquals(1, XMLUtil.getWhichPeer(byId(doc, "e2")));

        assertSame(grandchild, XMLUtil.getElementByPath(doc, path));
        // For the last step the index is ignored: the path to element[1] returns both element
        // siblings.
        assertSame(doc.getDocumentElement(), XMLUtil.getElementsByPath(doc, new XMLUtil.PathElement[] {path[0]}).item(0));
        assertEquals(2, XMLUtil.getElementsByPath(doc, new XMLUtil.PathElement[] {path[0], path[1]}).getLength());
        // There is no third element, so an index out of range gives null instead of an exception.
        path[1].setWhichPeer(2);
        assertNull(XMLUtil.getElementByPath(doc, path));

        // ArrayNodeList presents an array as a NodeList in the same order.
        XMLUtil.ArrayNodeList list = new XMLUtil.ArrayNodeList(new org.w3c.dom.Node[] {grandchild, byId(doc, "e1")});
        assertSame(byId(doc, "e1"), list.item(1));

        // elements without a namespace
        Document plain = XMLUtil.parseString("<a><b/><b id='x'/></a>");
        Element second = byId(plain, "x");
        // Without a namespace the peer index still counts siblings of the same name, so this
        // second b has index 1.
        assertEquals(1, XMLUtil.getWhichPeer(second));
        assertSame(second, XMLUtil.getElementByPath(plain, XMLUtil.getElementLocation(second)));
    }

    @Test
    void findsByIdFirstOccurrenceChildrenAndAttribute() throws Exception {
        Document doc = XMLUtil.parseString(XML);
        Element top = doc.getDocumentElement();
        // getElementById filters by element name and attribute name when they are given; only the
        // element with id e2 qualifies here.
        assertEquals("e2", XMLUtil.getElementById(doc, new QName("urn:t", "element"), new QName("id"), "e2").getAttribute("id"));
        // A null element name searches every element, and a namespaced attribute name matches
        // p:ref.
        assertEquals("leaf", XMLUtil.getElementById(doc, null, new QName("urn:p", "ref"), "x").getLocalName());
        // With no attribute name, any attribute holding the value counts, so kind with value b is
        // found.
        assertEquals("leaf", XMLUtil.getElementById(doc, null, null, "b").getLocalName());
        assertNull(XMLUtil.getElementById(doc, null, new QName("id"), "missing"));

        // getFirstOccurance searches below the start element in document order, so grandchild 1
        // comes before grandchild 2.
        assertEquals("1", XMLUtil.getFirstOccurance(top, "urn:t", "grandchild").getAttribute("id"));
        // The start element is not a candidate itself.
        assertNull(XMLUtil.getFirstOccurance(top, "urn:t", "top"));
        // getChildren matches both namespace and local name, so the same name in urn:p finds
        // nothing.
        assertEquals(2, XMLUtil.getChildren(top, "urn:t", "element").getLength());
        assertEquals(0, XMLUtil.getChildren(top, "urn:p", "element").getLength());

        Element second = byId(doc, "e2");
        // Finds the leaf in urn:p whose kind attribute is one of the given values.
        assertEquals("leaf", XMLUtil.getElement(second, "leaf", "urn:p", "kind", new String[] {"a", "b"}).getLocalName());
        // The value a alone does not match kind b.
        assertNull(XMLUtil.getElement(second, "leaf", "urn:p", "kind", new String[] {"a"}));
        // The wrong namespace gives null.
        assertNull(XMLUtil.getElement(second, "leaf", "urn:t", null, null));
        // A null namespace and no attribute filter return the first element child named element,
        // which is e1.
        assertEquals("e1", ((Element) XMLUtil.getElement(top, "element", null, null, null)).getAttribute("id"));
    }

    @Test
    void elementText() throws Exception {
        Document doc = XMLUtil.parseString("<a><![CDATA[cdata]]>text<b/>tail</a>");
        Element a = doc.getDocumentElement();
        // With true, the text of the CDATA section is returned.
        assertEquals("cdata", XMLUtil.getElementText(a, true));
        // With false, the first plain text node is returned; the tail after b is not included.
        assertEquals("text", XMLUtil.getElementText(a, false));
        assertEquals("cdatatexttail", XMLUtil.getText(a));
        // An element with no text gives null, not an empty string.
        assertNull(XMLUtil.getElementText((Element) a.getElementsByTagName("b").item(0), true));
    }

    @Test
    void transformsAndSaxParses() throws Exception {
        Document doc = XMLUtil.parseString(XML);
        StringWriter out = new StringWriter();
        XMLUtil.transform(new DOMSource(doc), new StreamResult(out));
        // The transformer may write the attributes in either order, so both orders are accepted.
        assertTrue(out.toString().contains("<p:leaf kind=\"b\" p:ref=\"x\"/>") || out.toString().contains("<p:leaf p:ref=\"x\" kind=\"b\"/>"),
                out.toString());

        List<String> names = new ArrayList<String>();
        // The handler records each start element as {namespace}local name, so filled-in URIs show
        // that the SAX parser reports namespaces.
        XMLUtil.saxParse(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)), new DefaultHandler() {
            public void startElement(String uri, String localName, String qName, Attributes atts) {
                names.add("{" + uri + "}" + localName);
            }
        });
        assertEquals("{urn:t}top", names.get(0));
        // Elements arrive in document order, so top comes first and the leaf last.
        assertEquals("{urn:p}leaf", names.get(names.size() - 1));
        assertTrue(XMLUtil.newSAXParser().isNamespaceAware());
    }

    @Test
    void copiesPrefixedNamespacesOfTheParents() throws Exception {
        Document doc = XMLUtil.parseString("<a xmlns='urn:a' xmlns:x='urn:x'><b xmlns:y='urn:y'><c/></b></a>");
        Element c = (Element) doc.getElementsByTagNameNS("urn:a", "c").item(0);
        // Copies the prefixed declarations of b and a onto c.
        XMLUtil.addParentsDeclaredNamespacesToElement(c);
        assertEquals("urn:x", c.getAttributeNS("http://www.w3.org/2000/xmlns/", "x"));
        assertEquals("urn:y", c.getAttributeNS("http://www.w3.org/2000/xmlns/", "y"));
        // The default namespace declaration is not copied.
        assertTrue(!c.hasAttribute("xmlns"));
    }
}
