/*
 * Tests the readers and writers of PolicySourceFactory, PolicyDistributionUpdateFactory and
 * PolicyDistributionEventsFactory. Fixed XML built from SOURCE and update() is parsed and checked
 * field by field. It is then written into a new document, printed, reparsed and checked again. The
 * cases pin down rules of the update format: Origin is taken from the source's reference
 * parameters even when a top-level Origin is present, a Type of Authz replaces the dialect, and a
 * source without an Address has no endpoint reference. Two tests run the command-line tools on a
 * sample file with System.out captured and parse what they print.
 */
package com.ibm.tscc.rtss.common.policy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.tscc.rtss.common.util.XMLUtil;
import com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages;
import com.ibm.tscc.rtss.resources.MsgUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class PolicyDistributionTest {

    /**
     * Default namespace of the test XML; reference parameters inherit it, which is why they are
     * looked up with QName(NS, ...).
     */
    static final String NS = "http://security.tivoli.ibm.com/policy/distribution";

    /**
     * A source whose endpoint reference carries context id, version, origin, application and
     * instance as reference parameters, plus two Protocol elements whose order must survive
     * parsing.
     */
    static final String SOURCE = "<PolicySource xmlns='" + NS + "'>"
            + "<wsa:EndpointReference xmlns:wsa='http://schemas.xmlsoap.org/ws/2004/08/addressing'>"
            + "<wsa:Address>https://pdp.example.org/policy</wsa:Address><wsa:ReferenceParameters>"
            + "<ContextId>ctx-1</ContextId><Version>2</Version><Origin>admin</Origin>"
            + "<Application>Orders</Application><Instance>i-9</Instance>"
            + "</wsa:ReferenceParameters></wsa:EndpointReference>"
            + "<Protocol>SOAP</Protocol><Protocol>HTTPS</Protocol></PolicySource>";

    /**
     * Builds an update with context ctx-1, dialect urn:dialect and event revert. The extra text
     * goes after EventType and before the source; for example, update("tx-2",
     * "<Type>Authz</Type>") adds a Type element.
     */
    static String update(String transactionId, String extra) {
        return "<PolicyDistributionUpdate xmlns='" + NS + "'><ContextId>ctx-1</ContextId>"
                + "<PolicyDialect>urn:dialect</PolicyDialect><TransactionId>" + transactionId + "</TransactionId>"
                + "<EventType>revert</EventType>" + extra + SOURCE + "</PolicyDistributionUpdate>";
    }

    private static Element parse(String xml) throws Exception {
        return XMLUtil.parseString(xml).getDocumentElement();
    }

    /**
     * Printing and parsing again checks only what the writer actually put into the text.
     */
    private static Element reparse(Element e) throws Exception {
        return parse(XMLUtil.getString(e));
    }

    @Test
    void policySourceRoundTrip() throws Exception {
        PolicySource ps = PolicySourceFactory.parsePolicySource(parse(SOURCE));
        assertEquals("https://pdp.example.org/policy", ps.getEndpointReference().getAddress().getURI().toString());
        // A reference parameter is looked up by qualified name and returns its text.
        assertEquals("ctx-1", ps.getEndpointReference().getReferenceParameter(new QName(NS, "ContextId")));
        assertEquals(Arrays.asList("SOAP", "HTTPS"), ps.getProtocols());

        PolicySource back = PolicySourceFactory.parsePolicySource(
                reparse(PolicySourceFactory.serializePolicySource(XMLUtil.newDocument(), ps)));
        assertEquals("https://pdp.example.org/policy", back.getEndpointReference().getAddress().getURI().toString());
        assertEquals("ctx-1", back.getEndpointReference().getReferenceParameter(new QName(NS, "ContextId")));
        // Version was not checked before the trip; checking it here shows that reference
        // parameters other than ContextId are written too.
        assertEquals("2", back.getEndpointReference().getReferenceParameter(new QName(NS, "Version")));
        assertEquals(Arrays.asList("SOAP", "HTTPS"), back.getProtocols());
    }

    @Test
    void policySourceWithoutAddressHasNoEndpointReference() throws Exception {
        // An EndpointReference with no Address child; the parser must drop the reference entirely,
        // while the protocols are still read.
        String source = "<PolicySource xmlns='" + NS + "'>"
                + "<wsa:EndpointReference xmlns:wsa='http://schemas.xmlsoap.org/ws/2004/08/addressing'/>"
                + "<Protocol>SOAP</Protocol></PolicySource>";
        PolicySource ps = PolicySourceFactory.parsePolicySource(parse(source));
        assertNull(ps.getEndpointReference());
        assertEquals(Arrays.asList("SOAP"), ps.getProtocols());

        // The same source inside an update that has only EventType: there are no reference
        // parameters, so the origin is null, and the missing ContextId and TransactionId elements
        // do not stop parsing.
        PolicyDistributionUpdate pdup = PolicyDistributionUpdateFactory.parsePolicyDistributionUpdate(parse(
                "<PolicyDistributionUpdate xmlns='" + NS + "'>" + source + "<EventType>apply</EventType></PolicyDistributionUpdate>"));
        assertNull(pdup.getOrigin());
        assertEquals("apply", pdup.getEventType());
    }

    @Test
    void updateRoundTripTakesOriginFromTheSource() throws Exception {
        // A top-level Origin of ignored is present, yet getOrigin must report admin, taken from
        // the source's reference parameters.
        PolicyDistributionUpdate pdup = PolicyDistributionUpdateFactory.parsePolicyDistributionUpdate(
                parse(update("tx-1", "<Origin>ignored</Origin>")));
        assertEquals("ctx-1", pdup.getContextId());
        assertEquals("urn:dialect", pdup.getDialect());
        assertEquals("tx-1", pdup.getTransactionID());
        assertEquals("revert", pdup.getEventType());
        assertEquals("admin", pdup.getOrigin());
        assertEquals("Orders", pdup.getApplication());
        assertEquals("i-9", pdup.getInstance());

        Element written = reparse(PolicyDistributionUpdateFactory.serializePolicyDistributionUpdate(
                XMLUtil.newDocument(), pdup));
        // The writer puts the transaction id into the root's id attribute.
        assertEquals("tx-1", written.getAttribute("id"));
        // The first Origin element in NS, searched anywhere in the written tree, holds admin.
        assertEquals("admin", XMLUtil.getElementText((Element) written.getElementsByTagNameNS(NS, "Origin").item(0), false));
        PolicyDistributionUpdate back = PolicyDistributionUpdateFactory.parsePolicyDistributionUpdate(written);
        assertEquals("ctx-1", back.getContextId());
        assertEquals("urn:dialect", back.getDialect());
        assertEquals("revert", back.getEventType());
        assertEquals("admin", back.getOrigin());
        assertEquals("Orders", back.getApplication());
        assertEquals("i-9", back.getInstance());
        assertEquals(Arrays.asList("SOAP", "HTTPS"), back.getPolicySource().getProtocols());
    }

    @Test
    void deprecatedTypeAuthzBecomesTheXacmlDialect() throws Exception {
        // Type Authz overrides the urn:dialect given in PolicyDialect with the XACML 2.0 policy
        // schema URN; Audit, the other Type tried, leaves the dialect as given.
        PolicyDistributionUpdate pdup = PolicyDistributionUpdateFactory.parsePolicyDistributionUpdate(
                parse(update("tx-2", "<Type>Authz</Type>")));
        assertEquals("urn:oasis:names:tc:xacml:2.0:policy:schema:os", pdup.getDialect());
        pdup = PolicyDistributionUpdateFactory.parsePolicyDistributionUpdate(
                parse(update("tx-2", "<Type>Audit</Type>")));
        assertEquals("urn:dialect", pdup.getDialect());
    }

    @Test
    void wrongRootsAreRefused() throws Exception {
        // The namespace is right but the local name is not; each parser must refuse the element by
        // name, with its expected name as {0} and Other as {1}.
        Element other = parse("<p:Other xmlns:p='" + NS + "'/>");
        String bundle = SecurityCommonMessages.class.getName();
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> PolicySourceFactory.parsePolicySource(other));
        assertEquals(MsgUtil.getString(bundle, "PARSE_ERROR_UNKNOWN_ELEM", new Object[] {"PolicySource", "Other"}),
                e.getMessage());
        e = assertThrows(IllegalArgumentException.class,
                () -> PolicyDistributionUpdateFactory.parsePolicyDistributionUpdate(other));
        assertEquals(MsgUtil.getString(bundle, "PARSE_ERROR_UNKNOWN_ELEM",
                new Object[] {"PolicyDistributionUpdate", "Other"}), e.getMessage());
        e = assertThrows(IllegalArgumentException.class,
                () -> PolicyDistributionEventsFactory.parsePolicyDistributionEvents(other));
        assertEquals(MsgUtil.getString(bundle, "PARSE_ERROR_UNKNOWN_ELEM",
                new Object[] {"PolicyDistributionEvents", "Other"}), e.getMessage());
    }

    @Test
    void eventsRoundTripAndUnsignedText() throws Exception {
        // Two updates with an XML comment between them; the comment must not count as an event, so
        // the size is 2.
        PolicyDistributionEvents events = PolicyDistributionEventsFactory.parsePolicyDistributionEvents(parse(
                "<tpd:PolicyDistributionEvents xmlns:tpd='" + NS + "'>" + update("tx-1", "") + "<!-- note -->"
                        + update("tx-2", "") + "</tpd:PolicyDistributionEvents>"));
        assertEquals(2, events.size());
        assertEquals("tx-2", events.get(1).getTransactionID());

        Document d = XMLUtil.newDocument();
        // The written element is made the root of d before serializePolicyDistributionEventsToXML
        // prints it, and that text must equal XMLUtil.getString of the same element.
        Element written = PolicyDistributionEventsFactory.serializePolicyDistributionEvents(d, events);
        d.appendChild(written);
        String xml = PolicyDistributionEventsFactory.serializePolicyDistributionEventsToXML(written);
        assertEquals(XMLUtil.getString(written), xml);
        PolicyDistributionEvents back = PolicyDistributionEventsFactory.parsePolicyDistributionEvents(parse(xml));
        assertEquals(2, back.size());
        assertEquals("tx-1", back.get(0).getTransactionID());
        assertEquals("revert", back.get(1).getEventType());
    }

    /**
     * Runs one of the two tools with -f on the sample file and returns everything it printed.
     * System.out is swapped for an autoflushing UTF-8 buffer and restored in finally, so a tool
     * that throws cannot leave later tests writing into the buffer. The buffer is then decoded
     * with the same charset.
     */
    private static String runTool(boolean source) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            String[] args = {"-f", "examples/policy-update.xml"};
            if (source) {
                TestPolicySource.main(args);
            } else {
                TestPolicyDistribution.main(args);
            }
        } finally {
            System.setOut(out);
        }
        return buffer.toString("UTF-8");
    }

    @Test
    void updateToolWritesTheSampleBack() throws Exception {
        String out = runTool(false);
        // The tool prints text before the XML, so the output is cut at the first '<', and the
        // parser gets only what follows the declaration's '?>'.
        String xml = out.substring(out.indexOf('<'));
        PolicyDistributionUpdate pdup = PolicyDistributionUpdateFactory.parsePolicyDistributionUpdate(parse(
                xml.substring(xml.indexOf("?>") + 2)));
        assertEquals("ctx-orders", pdup.getContextId());
        assertEquals("tx-1001", pdup.getTransactionID());
        assertEquals("apply", pdup.getEventType());
        // Origin and Instance are checked in the printed text as unprefixed elements rather than
        // through the parsed object.
        assertTrue(xml.contains("<Origin>policy-admin</Origin>"), xml);
        assertTrue(xml.contains("<Instance>orders-01</Instance>"), xml);
        assertEquals(Arrays.asList("SOAP", "HTTPS"), pdup.getPolicySource().getProtocols());
    }

    @Test
    void sourceToolWritesEachSourceBack() throws Exception {
        String out = runTool(true);
        // Here the output is cut just after the first '?>' and trimmed, leaving the source element
        // alone.
        String xml = out.substring(out.indexOf("?>") + 2).trim();
        PolicySource ps = PolicySourceFactory.parsePolicySource(parse(xml));
        assertEquals("https://policy.example.org:9443/pdt/services/PolicyDistribution",
                ps.getEndpointReference().getAddress().getURI().toString());
        // The address with its port and the Version 3 come from the sample file.
        assertEquals("3", ps.getEndpointReference().getReferenceParameter(new QName(NS, "Version")));
        assertEquals(Arrays.asList("SOAP", "HTTPS"), ps.getProtocols());
    }
}
