/*
 * Creates and checks enveloped XML signatures over DOM elements. sign finds each target element by
 * its id attribute and passes the elements, in id order, to signElements. signElements signs each
 * element separately, stores the certificate's subject name, serial number and expiry date as key
 * names, and appends each Signature under a caller-chosen element. verifySignatures reads those
 * key names back, finds the matching unexpired certificate in a key store, and checks every
 * Signature with its public key.
 */
package com.ibm.tscc.rtss.common.util;

import com.ibm.tscc.rtss.exception.RTSSRuntimeException;
import com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages;
import com.ibm.tscc.rtss.resources.MsgUtil;
import com.ibm.ws.wssecurity.xss4j.dsig.IDResolver;
import com.ibm.ws.wssecurity.xss4j.dsig.KeyInfo;
import com.ibm.ws.wssecurity.xss4j.dsig.Reference;
import com.ibm.ws.wssecurity.xss4j.dsig.SignatureContext;
import com.ibm.ws.wssecurity.xss4j.dsig.SignatureStructureException;
import com.ibm.ws.wssecurity.xss4j.dsig.TemplateGenerator;
import com.ibm.ws.wssecurity.xss4j.dsig.Validity;
import com.ibm.ws.wssecurity.xss4j.dsig.XSignatureException;

import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class SignatureUtils {
	private final String TSPMSigUtil_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $"; //$NON-NLS-1$
    private static final String className = "TSPMSigUtil"; //$NON-NLS-1$
    private static final String TSPMSigUtil_java_copyright = "Licensed Materials - Property of Example Vendor\n5724-S24\n(C) Copyright Example Vendor Corporation 2008. All Rights Reserved.\nU.S. Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Corp.\n"; //$NON-NLS-1$
    
    /**
     * Invalid signatures are logged at WARNING level, certificate problems
     * at FINE level and the method trace at FINER level.
     */
    public final static Logger _logger = Logger.getLogger(UUIDGenerator.class.getName());
    
    /**
     * These are the default algorithm URIs used by sign: exclusive canonicalization, RSA with
     * SHA-1 for the signature, and SHA-1 for digests, as defined by the XML Signature standards.
     */
    private static String CanonicalMethod = "http://www.w3.org/2001/10/xml-exc-c14n#";
    private static String SignatureMethod = "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
    private static String DigestMethod = "http://www.w3.org/2000/09/xmldsig#sha1";

    public static void sign(List<String> idlist, PrivateKey privatekey, Element inputElement, X509Certificate cert, Element appendElement) {
    	List<Element> elementlist = new ArrayList<Element>();
    	NodeList nodelist = null;
    	
    	Iterator<String> iditer = idlist.iterator();
    	while(iditer.hasNext()){
    		String curid = iditer.next();
	    	try {
				// Because // searches from the document root, this matches any element in
				// inputElement's document whose id attribute equals curid. Only the first match is
				// used, so when ids are duplicated only the earliest element in document order is
				// signed.
				nodelist = XPathAPI.selectNodeList(inputElement, "//*[@id="+xpathLiteral(curid)+"]");
			} catch (TransformerException e) {
				throw new RuntimeException(e);
			}
			Element e = (Element)nodelist.item(0);
			elementlist.add(e);
    	}
	    // The subject DN, serial number and notAfter date become the key names, and
	    // verifySignatures reads them back by position.
	    signElements(elementlist, idlist, SignatureMethod, DigestMethod, CanonicalMethod,	privatekey, cert.getSubjectDN().getName(), cert.getSerialNumber(), cert.getNotAfter(), appendElement);
	}

	// Quotes a value as an XPath string literal, using concat() when it holds both quote kinds.
	private static String xpathLiteral(String value) {
		String text = String.valueOf(value);
		if(text.indexOf('\'') < 0)
			return "'" + text + "'";
		if(text.indexOf('"') < 0)
			return "\"" + text + "\"";
		// For a'b"c the replace gives a',"'",'b"c, so the result is concat('a',"'",'b"c'), which
		// XPath evaluates back to the original text.
		return "concat('" + text.replace("'", "',\"'\",'") + "')";
	}

	/**
	 * el and idl must line up one to one, because both iterators advance together. If idl is
	 * shorter, iditer.next() throws NoSuchElementException. Each element gets its own template,
	 * reference and context, so each signature is independent of the others.
	 */
	public static void signElements(List<Element> el, List<String> idl, String xmlSignatureAlgorithm, String xmlDigestMethod, String xmlcanonMethod, PrivateKey privateKey, String name, BigInteger serialNumber, Date date, Element appendElement) {
		//Iterate through the list of xml elements to sign and sign them
		Iterator<Element> eliter = el.iterator();
		Iterator<String> iditer = idl.iterator();
		while(eliter.hasNext()){
			final Element elementToSign = eliter.next();
			// This sets various defaults.
			// Those can be switched by subsequent get/setUnits and get/setIndentations.
			
			final TemplateGenerator gen = new TemplateGenerator(elementToSign.getOwnerDocument(), xmlDigestMethod, xmlcanonMethod,
				xmlSignatureAlgorithm);
			gen.setIndentation(false);
			gen.setUnit(0);
			// Reference the element by its id within the same document.
			Reference ref = gen.createReference("#"+iditer.next()); //$NON-NLS-1$
			// The enveloped-signature transform leaves the Signature element out of the digest, so
			// the signature can sit inside the element it signs; canonicalization is applied after
			// it.
			ref.addTransform("http://www.w3.org/2000/09/xmldsig#enveloped-signature"); //$NON-NLS-1$
			ref.addTransform(xmlcanonMethod);
			gen.addReference(ref);
			SignatureContext sigContext = new SignatureContext();
			sigContext.setIDResolver(new IDResolver(){
				public Element resolveID(Document docz, String id) {
					return elementToSign;
				}
			});
			Element sigElement = gen.getSignatureElement();
			KeyInfo keyInfo = new KeyInfo();
			// The three key names are, in fixed order, the subject name, the serial number in
			// decimal, and the expiry date in Date.toString form.
			keyInfo.setKeyNames(new String[] {name, serialNumber.toString(), date.toString()});
			try {
				keyInfo.insertTo(sigElement);
			} catch (SignatureStructureException e1) {
				throw new RuntimeException(e1);
			}
			// The Signature element is attached to appendElement before signing, so it is already
			// in the tree when sigContext.sign fills in its values.
			appendElement.appendChild(sigElement);
			try {
				sigContext.sign(sigElement, privateKey);
			} catch (XSignatureException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Returns true only when there is at least one Signature and every one verifies; with zero
	 * signatures it returns false. It expects a KeyInfo whose first three child nodes each hold a
	 * text node with the name, serial and date written by signElements. Only the first KeyInfo is
	 * read, so every signature is checked against one certificate.
	 */
	public static boolean verifySignatures(Element inputEle, KeyStore keystore) throws KeyStoreException,
		DOMException, ParseException, RTSSRuntimeException {
		final String methodName = "verifySignatures";//$NON-NLS-1$
		Enumeration<String> aliases;
		X509Certificate curcert;
		PublicKey pubkey;
		NodeList nl=null;
		nl = inputEle.getElementsByTagName("Signature");
		NodeList knl=null;
		knl = inputEle.getElementsByTagName("KeyInfo");
		aliases = keystore.aliases();
		SignatureContext sigContext = new SignatureContext();
		sigContext.setIDResolver(new Idresolver(inputEle));
		
		Element keyinfo = (Element)knl.item(0);
		NodeList ckn = keyinfo.getChildNodes();
		NodeList chkn2 = ckn.item(0).getChildNodes();//cert name
		String certname = chkn2.item(0).getNodeValue();
		chkn2 = ckn.item(1).getChildNodes();//serial number
		String snStr = chkn2.item(0).getNodeValue();
		BigInteger sn = new BigInteger(snStr);
		chkn2 = ckn.item(2).getChildNodes(); // date
		String dateStr = chkn2.item(0).getNodeValue();
		
		String cur_alias = null;

		curcert=null;
		
		// Now iterate through our keystore
		_logger.finer("Looking for serial number ="+sn);
		// A keystore entry is accepted when its subject DN equals certname ignoring case and its
		// serial number is equal. For example, certname CN=a with serial 7 matches an entry with
		// DN cn=A and serial 7, but not one with the same DN and serial 8.
		while(aliases.hasMoreElements()){
			cur_alias = aliases.nextElement();
			curcert = (X509Certificate)keystore.getCertificate(cur_alias);
			Principal princ = curcert.getSubjectDN();

			// First try to match our cert name
			if(princ.getName().equalsIgnoreCase(certname)){
				_logger.finer("Matched cert name ="+princ.getName());
				// The name matches, so get the serial number and compare
				BigInteger cert_sn = curcert.getSerialNumber();
				_logger.finer("Comparing passed in serial number "+sn+" to serial number in cert ="+cert_sn);
				if(sn.equals(cert_sn)){
					// We match name and serial number so get out of this loop
					break;
				}
			}
			// Clearing curcert on each miss means it is non-null after the loop only if the break
			// was taken.
			curcert = null;
		}

		if(curcert==null){
			// So we are here because we are not finding our certificate in the keystore.
			// We will generate a message to inform this problem
			String msg = MsgUtil.getString(
					com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages.class
							.getName(), "CERTIFICATE_NOT_FOUND", //$NON-NLS-1$
							new Object[] { certname, dateStr });
			_logger.logp(Level.FINE, className, methodName, msg);
			throw new RTSSRuntimeException(msg);
		} else if(curcert.getNotAfter().before(new Date())){				
			String msg = MsgUtil.getString(
					com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages.class
							.getName(), "CERTIFICATE_HAS_EXPIRED", //$NON-NLS-1$
							new Object[] { certname, dateStr });
			_logger.logp(Level.FINE, className, methodName, msg);
			throw new RTSSRuntimeException(msg);				
		}
		
		pubkey = curcert.getPublicKey();
		Validity val=null;
		
		int ver_cnt = 0;
		for(int i=0; i<nl.getLength(); i++){
			val= sigContext.verify((Element)nl.item(i), pubkey);
			if(val.getCoreValidity()){
				ver_cnt++;
			} else {
				// A failed signature is logged with the URI of its first Reference and left out of
				// the count, and the loop goes on to check the rest.
				NodeList enl = ((Element)nl.item(i)).getElementsByTagName("Reference");
				NamedNodeMap anl = enl.item(0).getAttributes();
				String msg = MsgUtil.getString(
						com.ibm.tscc.rtss.i18n.msgs.SecurityCommonMessages.class
								.getName(), "SIGNATURE_NOT_VALID", //$NON-NLS-1$
								new Object[] { anl.getNamedItem("URI") });
				_logger.logp(Level.WARNING, className, methodName, msg);
			}	 
		}
		if(ver_cnt > 0 && ver_cnt==nl.getLength()) 
			return true;
		else
			return false;
	}

	/**
	 * True when any descendant at any depth has the tag name Signature.
	 */
	public static boolean isSigned(Element ele) {
		NodeList nl=null;
		nl = ele.getElementsByTagName("Signature");
		return nl.getLength()>0;
	}

	/**
	 * Writes the element with indentation to standard output; transformer failures are printed to
	 * standard error and otherwise ignored.
	 */
	public static void dumpXML(Element inputEle) {
		// Use a Transformer for output
	    TransformerFactory transformerFactory = TransformerFactory.newInstance();
	    Transformer transformer = null;
	  
		try {
			transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
			transformer.transform(new DOMSource(inputEle), new StreamResult(System.out));
		} catch (TransformerConfigurationException e2) {
			e2.printStackTrace();
		} catch (IllegalArgumentException e2) {
			e2.printStackTrace();
		} catch (TransformerException e2) {
			e2.printStackTrace();
		}    
	}
}
