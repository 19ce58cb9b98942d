/*
 * Reads an XML file named by a -f argument, then looks one level inside each top-level
 * PolicyDistributionUpdate node for PolicySource children. Each PolicySource is parsed by
 * PolicySourceFactory into an object, serialized back into its own new DOM document, and printed
 * through an LSSerializer. Comparing input and output shows what the factory's parse and serialize
 * pair keeps.
 */
package com.ibm.tscc.rtss.common.policy;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;
import org.xml.sax.SAXException;

public class TestPolicySource {
	private static final String TestPolicySource_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
	private static final String TestPolicySource_java_copyright = "Licensed Materials - Property of Contoso Ltd\n"
			+ "5724-S24\n(C) Copyright Contoso Ltd 2008. All Rights Reserved.\n"
			+ "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Contoso Ltd.\n";

	public static void main(String[] args) {

		String filename = null;

		if (args[0].equalsIgnoreCase("-f")) {
			filename = args[1];
		}

		System.out.println("reading " + filename);

		DOMParser parser = new DOMParser();
		try {
			// Do not resolve external entities or DTDs
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// A parse failure prints a stack trace and ends the program before any output document
			// is built.
			parser.parse(filename);
		} catch (SAXException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		Document doc = parser.getDocument();

		NodeList nodes = doc.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node thisNode = nodes.item(i);
			if (thisNode.getNodeName().endsWith("PolicyDistributionUpdate")) {
				// Only direct children of the update element are searched. For children text,
				// PolicySource, text, PolicySource, the whitespace text nodes (named "#text") fail
				// the suffix test, and two documents are printed, one per PolicySource.
				NodeList nodes1 = thisNode.getChildNodes();
				for (int j = 0; j < nodes1.getLength(); j++) {
					// thisNode is reused for the child; the outer loop still works because it
					// rereads nodes.item(i) on each pass.
					thisNode = nodes1.item(j);
					if (thisNode.getNodeName().endsWith("PolicySource")) {
						Document doc1 = null;
						PolicySource ps = PolicySourceFactory
								.parsePolicySource((Element) thisNode);

						try {
							DocumentBuilder builder = DocumentBuilderFactory
									.newInstance().newDocumentBuilder();
							doc1 = builder.newDocument(); // Create from whole
															// cloth
						} catch (ParserConfigurationException e) {
						}
						Element e1 = PolicySourceFactory.serializePolicySource(
								doc1, ps);
						// The deep copy from importNode becomes doc1's only element, which is why
						// each PolicySource gets a fresh document rather than sharing one.
						Node node = doc1.importNode(e1, true);
						doc1.appendChild(node);

						DOMImplementationRegistry registry = null;
						try {
							registry = DOMImplementationRegistry.newInstance();
						} catch (ClassCastException e) {
							e.printStackTrace();
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}

						// Requesting the "LS" feature yields a DOM Load and Save implementation,
						// so the cast holds and createLSSerializer is available.
						DOMImplementationLS domimpl = (DOMImplementationLS) registry
								.getDOMImplementation("LS");

						LSSerializer writer = domimpl.createLSSerializer();

						String str = writer.writeToString(doc1);
						System.out.println(str);
					}
				}
			}

		}

	}
}
