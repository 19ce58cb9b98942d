/*
 * Converts a RegResponse to and from a metadata element. parseRegResponse hands the element to
 * MetadataExchangeFactory.parseMetadata, picks the Status, StatusMessage and SignedCertificate
 * sections by identifier and copies their text into a new RegResponse. It rejects the input when
 * the count of matched sections is not three. serializeRegResponse does the reverse: it builds one
 * section per field and serializes the Metadata into the given Document.
 */
package com.ibm.tscc.rtss.common.register;

import com.ibm.tscc.rtss.common.mex.Metadata;
import com.ibm.tscc.rtss.common.mex.MetadataExchangeFactory;
import com.ibm.tscc.rtss.common.mex.MetadataSection;
import com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages;
import com.ibm.tscc.rtss.resources.MsgUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RegResponseFactory {

    final String RegResponseFactory_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";

    public static final String RegResponseFactory_java_copyright = "Licensed Materials - Property of IBM\n5724-S24\n(C) Copyright IBM Corporation 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public final static Logger _logger = Logger
    .getLogger(RegResponseFactory.class.getName());
    
    /**
     * Returns a filled RegResponse or throws IllegalArgumentException; sections with other
     * identifiers are skipped and not counted.
     */
    public static RegResponse parseRegResponse(Element regResponseElement){

        Metadata md = MetadataExchangeFactory.parseMetadata(regResponseElement);
        RegResponse regrsp = new RegResponse();
        List<MetadataSection> mdlist = md.getMetadataSections();
        Iterator<MetadataSection> mdl_iter = mdlist.iterator();
        // Counts matches, not distinct identifiers: two Status sections plus one SignedCertificate
        // reach 3 and pass even with no StatusMessage section.
        int sec_cnt = 0;
        while(mdl_iter.hasNext()){
            MetadataSection mdsec = mdl_iter.next();
            if(mdsec.getIdentifier().equals("Status")){
                Element e = mdsec.getMetadataContent();
                NodeList nodeList = e.getChildNodes();
                // Each child's node value overwrites the previous one, so the last child decides.
                // A lone text node gives its text, while an element child has a null node value
                // under DOM and yields null.
                for (int i= 0; i< nodeList.getLength(); i++) {
                    Node thisNode = nodeList.item(i);
                    regrsp.setStatus(thisNode.getNodeValue());
                }
                sec_cnt++;
            }
            
            if(mdsec.getIdentifier().equals("StatusMessage")){
                Element e = mdsec.getMetadataContent();
                NodeList nodeList = e.getChildNodes();
                for (int i= 0; i< nodeList.getLength(); i++) {
                    Node thisNode = nodeList.item(i);
                    regrsp.setStatusMsg(thisNode.getNodeValue());
                }
                sec_cnt++;
            }
            
            if(mdsec.getIdentifier().equals("SignedCertificate")){
                Element e = mdsec.getMetadataContent();
                NodeList nodeList = e.getChildNodes();
                for (int i= 0; i< nodeList.getLength(); i++) {
                    Node thisNode = nodeList.item(i);
                    regrsp.setSignedCert(thisNode.getNodeValue());
                }
                sec_cnt++;
            }
            
        }
        
        // This counts the three known sections, whether or not they hold text.
        if (sec_cnt != 3) {
            // Passes the expected count 3 and the actual count, for example "2" when one of the
            // three sections is missing.
            String msg = MsgUtil.getString(SecurityCommonMessages.class.getName(), "METADATA_SECTIONS_ERROR",
                    new Object[] {"3", Integer.toString(sec_cnt)}, "Unexpected number of Metadata sections in Response", Locale.getDefault());
            throw new IllegalArgumentException(msg);
        }        

    	return regrsp;
    }
    
/**
 * Writes SignedCertificate, Status and StatusMessage in that order, though parseRegResponse does
 * not depend on the order. A null or empty value leaves its element with no child node, which
 * parseRegResponse reads back as null.
 */
public static Element serializeRegResponse(Document d, RegResponse req) {
    	
        Metadata md = new Metadata();
        Element e = null;
        // The second argument equals the identifier parseRegResponse matches, so renaming it on
        // one side breaks the round trip.
        MetadataSection msec = new MetadataSection("RegistrationResponse", "SignedCertificate");
        // The element name is not read back; parseRegResponse only looks at this element's child
        // nodes.
        e = d.createElement("SIGNEDCERT");
        e.setTextContent(req.getSignedCert());
        msec.setMetadataContent(e);
        md.addMetadataSection(msec);
        
        msec = new MetadataSection("RegistrationResponse", "Status");
        e = d.createElement("STATUS");
        e.setTextContent(req.getStatus());
        msec.setMetadataContent(e);
        md.addMetadataSection(msec);
        
        msec = new MetadataSection("RegistrationResponse", "StatusMessage");
        e = d.createElement("STATUSMSG");
        e.setTextContent(req.getStatusMsg());
        msec.setMetadataContent(e);
        md.addMetadataSection(msec);
      
        return MetadataExchangeFactory.serializeMetadata(d, md);
    }
}
