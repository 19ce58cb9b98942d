/*
 * Tests the registration request and response types and their factories. A fully filled RegRequest
 * is written, printed, reparsed and compared field by field, and a wrong root is refused with
 * FORMAT_NOT_VALID. convert2mex wraps the request in a GetMetadata SOAP element that
 * MetadataExchangeFactory reads back with dialect VMS and identifier RegRequest. RegResponse is
 * round-tripped with and without a signed certificate, and a response missing one of its three
 * metadata sections is refused with METADATA_SECTIONS_ERROR.
 */
package com.ibm.tscc.rtss.common.register;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.tscc.rtss.common.mex.GetMetadata;
import com.ibm.tscc.rtss.common.mex.MetadataExchangeFactory;
import com.ibm.tscc.rtss.common.util.XMLUtil;
import com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages;
import com.ibm.tscc.rtss.resources.MsgUtil;

import java.util.Locale;

import javax.xml.soap.SOAPElement;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class RegistrationTest {

    private static final String BUNDLE = SecurityCommonMessages.class.getName();

    /**
     * Gives each field its own value, so a field that the factory swaps or drops shows up in
     * requestRoundTrip.
     */
    private static RegRequest request() {
        RegRequest req = new RegRequest();
        req.setHost("rtss.example.org");
        req.set_reg_ver("1.0");
        req.set_name("node-a");
        req.setPort("9080");
        req.set_https_port("9443");
        req.setPluginId("plugin-7");
        req.set_Administrator_id("admin");
        req.set_Admin_pw("pw");
        req.set_cert_sign_req("MIIB");
        req.set_valid_days("365");
        req.set_operation("Register");
        req.set_pdtPluginExt("ext");
        req.set_regPDT("yes");
        return req;
    }

    private static Element reparse(Element e) throws Exception {
        return XMLUtil.parseString(XMLUtil.getString(e)).getDocumentElement();
    }

    @Test
    void requestRoundTrip() throws Exception {
        Element e = RegRequestFactory.serializeRegRequest(XMLUtil.newDocument(), request());
        RegRequest back = RegRequestFactory.parseRegRequest(reparse(e));
        assertEquals("rtss.example.org", back.getHost());
        assertEquals("1.0", back.get_reg_ver());
        assertEquals("node-a", back.get_name());
        assertEquals("9080", back.getPort());
        assertEquals("9443", back.get_https_port());
        // The plugin id was set with setPluginId but is read back through getPdtPluginId.
        assertEquals("plugin-7", back.getPdtPluginId());
        assertEquals("admin", back.get_Administrator_id());
        assertEquals("pw", back.get_Admin_pw());
        assertEquals("MIIB", back.get_cert_sign_req());
        assertEquals("365", back.get_valid_days());
        assertEquals("Register", back.get_operation());
        assertEquals("ext", back.get_pdtPluginExt());
        assertEquals("yes", back.get_regPDT());
    }

    @Test
    void requestWithWrongRootIsRefused() throws Exception {
        Element other = XMLUtil.parseString("<r:Other xmlns:r='urn:r'/>").getDocumentElement();
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> RegRequestFactory.parseRegRequest(other));
        // MsgUtil gets a null default here, so an unknown key would give null and fail the
        // comparison instead of falling back to the key text.
        assertEquals(MsgUtil.getString(BUNDLE, "FORMAT_NOT_VALID", new Object[] {"RegistrationRequest", "Other"},
                null, Locale.getDefault()), e.getMessage());
    }

    @Test
    void requestWrappedAsGetMetadataSoapElement() throws Exception {
        Document doc = XMLUtil.newDocument();
        // convert2mex takes the serialized request together with the document that owns it.
        SOAPElement soap = RegRequestFactory.convert2mex(RegRequestFactory.serializeRegRequest(doc, request()), doc);
        assertEquals("GetMetadata", soap.getLocalName());
        assertEquals(MetadataExchangeFactory.MEX_NS, soap.getNamespaceURI());
        // convert2mex also makes the GetMetadata element the root of doc.
        assertEquals("GetMetadata", doc.getDocumentElement().getLocalName());

        // The SOAP element is read as a plain DOM element by the metadata exchange parser.
        GetMetadata gm = MetadataExchangeFactory.parseGetMetadata(soap);
        assertEquals(RegRequestFactory.VMS, gm.getDialect());
        assertEquals("RegRequest", gm.getIdentifier());
        assertEquals(1, gm.getNodes().size());
        // The single node is the request element, and it parses back on its own.
        RegRequest back = RegRequestFactory.parseRegRequest((Element) gm.getNodes().get(0));
        assertEquals("node-a", back.get_name());
    }

    @Test
    void responseRoundTrip() throws Exception {
        RegResponse resp = new RegResponse();
        resp.setSignedCert("CERT");
        resp.setStatus("0");
        resp.setStatusMsg("registered");
        RegResponse back = RegResponseFactory.parseRegResponse(
                reparse(RegResponseFactory.serializeRegResponse(XMLUtil.newDocument(), resp)));
        assertEquals("CERT", back.getSignedCert());
        assertEquals("0", back.getStatus());
        assertEquals("registered", back.getStatusMsg());
    }

    @Test
    void responseWithoutTextIsReadAndAMissingSectionIsRefused() throws Exception {
        RegResponse resp = new RegResponse();
        resp.setStatus("1");
        resp.setStatusMsg("refused");
        Element e = reparse(RegResponseFactory.serializeRegResponse(XMLUtil.newDocument(), resp));
        RegResponse back = RegResponseFactory.parseRegResponse(e);
        // No signed certificate was set, and the parsed response reports null for it.
        assertNull(back.getSignedCert());
        assertEquals("refused", back.getStatusMsg());

        // a section is missing, and another holds two text nodes
        e.removeChild(e.getElementsByTagNameNS("*", "MetadataSection").item(2));
        // getElementsByTagName matches the qualified name, so this finds STATUS only because the
        // writer puts it without a prefix; the extra text node does not change the error reported.
        Element status = (Element) e.getElementsByTagName("STATUS").item(0);
        status.appendChild(status.getOwnerDocument().createTextNode("2"));
        IllegalArgumentException ex = assertThrows(IllegalArgumentException.class,
                () -> RegResponseFactory.parseRegResponse(e));
        assertEquals(MsgUtil.getString(BUNDLE, "METADATA_SECTIONS_ERROR", new Object[] {"3", "2"}, null,
                Locale.getDefault()), ex.getMessage());
    }
}
