/*
 * Reads an XML file named by a -f argument and round-trips each top-level PolicyDistributionUpdate
 * node: PolicyDistributionUpdateFactory parses the element into an object, serializes that object
 * into a new DOM document, and an LSSerializer prints the result to standard output. Comparing
 * input and output shows what the factory's parse and serialize pair keeps.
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

public class TestPolicyDistribution {
	private static final String TestPolicyDistribution_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
	private static final String TestPolicyDistribution_java_copyright = "Licensed Materials - Property of Contoso Ltd\n"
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
			// Parse errors are printed, and the program then ends.
			parser.parse(filename);
		} catch (SAXException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		Document doc = parser.getDocument();

		// Only direct children of the document node are checked, so the match is against the root
		// element; comments, named "#comment", never match.
		NodeList nodes = doc.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node thisNode = nodes.item(i);
			// Matching by suffix also accepts prefixed names, so both "PolicyDistributionUpdate"
			// and "pd:PolicyDistributionUpdate" pass.
			if (thisNode.getNodeName().endsWith("PolicyDistributionUpdate")) {
				Document doc1 = null;
				PolicyDistributionUpdate pdup = PolicyDistributionUpdateFactory
						.parsePolicyDistributionUpdate((Element) thisNode);

				try {
					DocumentBuilder builder = DocumentBuilderFactory
							.newInstance().newDocumentBuilder();
					doc1 = builder.newDocument(); // Create from whole cloth
				} catch (ParserConfigurationException e) {
				}
				Element e1 = PolicyDistributionUpdateFactory
						.serializePolicyDistributionUpdate(doc1, pdup);
				// importNode makes a deep copy owned by doc1, and appending it makes that copy
				// doc1's document element; a document holds only one element, so each match builds
				// its own doc1.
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

				// The "LS" feature asks the registry for an implementation with DOM Load and Save
				// support, which is what allows this cast and createLSSerializer.
				DOMImplementationLS domimpl = (DOMImplementationLS) registry
						.getDOMImplementation("LS");

				LSSerializer writer = domimpl.createLSSerializer();

				String str = writer.writeToString(doc1);
				System.out.println(str);
			}

		}

	}
}
