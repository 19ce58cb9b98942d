package com.ibm.tscc.rtss.common.util;

import com.ibm.tscc.rtss.common.pool.ObjectPool;
import com.ibm.ws.wssecurity.xss4j.domutil.ExclusiveCanonicalizer;
import com.ibm.ws.wssecurity.xss4j.domutil.XPathCanonicalizer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Static DOM helpers backed by three shared pools of DocumentBuilders, Transformers and
 * SAXParsers, all built when the class loads.
 */
public class XMLUtil {
   
    /**
     * Utility to provide for array based element locations.
    */
    public static class PathElement implements Serializable {
        /**
         * getPathElement stores null here for an element without a namespace, and toString then
         * prints "{null}".
         */
        private String _nameSpaceURI;
        private String _localName;
        
        // To reliably reference an element in a document,
        // typically a XPath expression is used.  This construct 
        // holds the position of the element among it's peers.
        // Consider the following XML:
        // <top>
        //    <element ...>
        //       <grandchild id="1"/>
        //    </element>
        //    <element ...>
        //       <grandchild id="2"/>
        //    </element>
        // </top>
        //
        // To locate the 2nd <grandchild> element an 
        // XPath similar to the following would be constructed:
        // /top/element[2]/grandchild
        // Notice the [2] after the element entry.  This translates
        // to position on the element in relation to it's peers.  So
        // in this case the _whichPeer would hold '2'.  This only 
        // comes into play when several peer elements are found within
        // the same parent elements (like above).
        private int _whichPeer = 0;
        
        /**
         * getWhichPeer counts from zero. In the example above, the second <element> gets 1 and
         * each <grandchild> gets 0, because only same-named siblings before an element are
         * counted.
         */
        public PathElement (String nameSpaceURI, String localName) {
            _nameSpaceURI = nameSpaceURI;
            _localName = localName;
        }
        
        public PathElement (String nameSpaceURI, String localName, int whichPeer) {
            _nameSpaceURI = nameSpaceURI;
            _localName = localName;
            _whichPeer = whichPeer;
        }
        
        public String getLocalName() { return _localName; }
        
        public String getNameSpaceURI() {
            return _nameSpaceURI;
        }
        
        public String toString() {
            // A namespace of "urn:a", local name "item" and peer 1 give "{urn:a}item[1]".
            return new StringBuilder().append("{").append(_nameSpaceURI).append("}").append(_localName).append("[").append(_whichPeer).append("]").toString();
        }
        
        public int getWhichPeer() {
            return _whichPeer;
        }
        
        public void setWhichPeer(int i) {
            _whichPeer = i;
        }
    }
    
    /**
     * This derivation of NodeList is a list based type.  
     */
    public static class ListNodeList implements NodeList {
        private List _list;
        
        public ListNodeList (List ra) {
            // The list is copied, so later changes to the caller's list are not seen here. An
            // index out of range throws IndexOutOfBoundsException rather than returning null.
            _list = new ArrayList(ra);
        }
        
        public Node item(int index) {
            return (Node)_list.get(index);
        }
        
        public int getLength() {
            return _list.size();
        }
    }
    
    /**
     * This derivation of NodeList is a array based type.
     */
    public static class ArrayNodeList implements NodeList {
        private Node[] _list;
        
        public ArrayNodeList (Node[] list) {
            // The array is kept as given, not copied.
            _list = list;
        }
        
        public Node item(int index) {
            return _list[index];
        }
        
        public int getLength() {
            return _list.length;
        }
    }
    
    private static final String XMLUtil_java_sourceCodeID =
        "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";

    private static final String XMLUtil_java_copyright =
        "Licensed Materials - Property of Example Corp\n5724-S24\n" +
        "(C) Copyright Example Corp 2009. All Rights Reserved.\n" +
        "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n" +
        "restricted by GSA ADP Schedule Contract with Example Corp.\n";
    
    public static final Logger _logger =
              Logger.getLogger(XMLUtil.class.getName());
    
    /**
     * These three values are read only by the static block below, at class load.
     */
    public static int INITIAL_OBJ_POOL_SIZE = 100;
    public static int MAX_OBJ_POOL_SIZE = 200;
    public static float POOL_LOAD_FACTOR = 0.75f;
    private static TransformerPool _transformerPool = null;
    private static DocumentBuilderPool _documentBuilderPool = null;
    private static SAXParserPool _saxParserPool = null;
    
    private static final String WAS5_XPATH_CANONICALIZER_CLASS_NAME =  
        "com.ibm.dom.util.XPathCanonicalizer";
    private static final String WAS6_XPATH_CANONICALIZER_CLASS_NAME =
        "com.ibm.ws.wssecurity.xss4j.domutil.XPathCanonicalizer";
        
    static {
        // The pools are built once when the class loads, from the values of the public static
        // fields at that moment. Later assignments to those fields are not passed to them.
        _documentBuilderPool = new DocumentBuilderPool(INITIAL_OBJ_POOL_SIZE, MAX_OBJ_POOL_SIZE, POOL_LOAD_FACTOR);
        _transformerPool = new TransformerPool(INITIAL_OBJ_POOL_SIZE, MAX_OBJ_POOL_SIZE, POOL_LOAD_FACTOR);
        _saxParserPool = new SAXParserPool(INITIAL_OBJ_POOL_SIZE, MAX_OBJ_POOL_SIZE, POOL_LOAD_FACTOR);
    }

    /**
     * Method to help convert a passed in Element into a 
     * PathElement array.  An array of elements where each element name is encapsulated by 
     * a PathElement object and returned in the order of parentage.  The top most element
     * will be first and successive parents will be included to the 'el' Element in the array.
     * 
     * @param el Element parameter to be described by a SOAPElement entry in the array.
     * @return Array of PathElement objects describing the location of the passed in element.
     */
    public static PathElement[] getElementLocation (Element el) {
        
        // Return nothing if the parameter is nothing.
        if (el == null) {
            // A null element yields null, not an empty array.
            return null;
        }
        
        // Collects the PathElements.
        List<PathElement> elList = new ArrayList<PathElement>();
        
        // Gather the elements PathElements in order from bottom to top.
        Element currEl = el;
        // The walk stops at an element with no parent or at a non-element parent such as the
        // Document or a DocumentFragment. The first array entry is the document element only when
        // el is attached to a document.
        while (currEl != null) {        
            elList.add(getPathElement(currEl));
            Node n = currEl.getParentNode();
            
            // Get out if there are no more parents.
            if (n == null ) { break; }
            
            // Stack the stack :-).
            if (n != null && n.getNodeType() == Node.ELEMENT_NODE) {
                currEl = (Element)n; 
            }
            
            // Any non-element parent (e.g. the document node) marks the top.
            else {
                break;
            }
        }
        
        // Turn the stack list into an array.  This also reverses the direction.
        // The list was built with the least most element first.  Thus the top most element is 
        // last.  Reversing the order of it makes the top most element the first element
        // in the array.  The list was built as the least most first because it was easier to 
        // walk up from the bottom of the document's element hierarchy.
        PathElement[] result = new PathElement[elList.size()];
        int j = 0;
        // For the second <grandchild> in the PathElement example, the result is [top[0],
        // element[1], grandchild[0]].
        for (int i = elList.size() - 1; i > -1; i--) {
            result[j++] = elList.get(i);
        }
        
        // Return the list.
        return result;
    }
    

    /**
     * Returns a PathElement describing the passed in element.
     * @param el Element to contribute to the PathElement generation.
     * @return A PathElement object fill out with information about the element
     *         passed in.
     */
    public static PathElement getPathElement (Element el) {
        return getPathElement(el, true);
    }
    
    /**
     * Returns a PathElement describing the passed in element.
     * @param el Element to contribute to the PathElement generation.
     * @param whichPeer Calcualte the _whichPeer value when true.
     * @return A PathElement object fill out with information about the element
     *         passed in.
     */
    private static PathElement getPathElement (Element el, boolean whichPeer) {
        // Null for an element without a namespace.
        String uri = el.getNamespaceURI();
        String localName;
        // Elements created without namespace support have no local name, so the node name, which
        // may include a prefix, is used instead.
        if ((localName = el.getLocalName()) == null) {
            if ((localName = el.getNodeName()) == null) {
                localName = "";
            }
        }
        PathElement pe = new PathElement(uri, localName);
        // getWhichPeer calls in with false; passing true there would make the two methods call
        // each other without end.
        if (whichPeer) {
            pe.setWhichPeer(getWhichPeer(el));
        }
        return pe;
    }
    
    /**
     * Calculate and return the _whichPeer value described in the 
     * comment above the PathElement declaration.
     * @parm el Element to calculate the _whichPeer value.
     * @return Calculated position of this element among its peers.
     */
    public static int getWhichPeer(Element el) {
      
        // Tolerate null and get out.
        if (el == null) {
            // -1 marks a null element; real positions start at 0.
            return -1;
        }
        
        // Set the default return value.
        int whichPeer = 0;
        
        // Get the PathElement for this element.
        PathElement pe = getPathElement(el, false);
        
        // Get this element's parent.
        Node parentNode = el.getParentNode();
        
        // There's nothing very interesting about this being the document element
        // or really this maybe the only time this would occure other than for the 
        // sake of correctness.
        if (parentNode == null || parentNode.getNodeType() == Node.DOCUMENT_NODE) {
            // The document element, or an element with no parent, is always peer 0.
            return 0;
        }
        
        // Ok, you have a parent and it's not the document node so there's implications 
        // for the _whichPeer's position counter construct.
        else if (parentNode.getNodeType() == Node.ELEMENT_NODE) {
            
            // Cast to an element.
            Element e = (Element)parentNode;
            
            // Get parents children.
            NodeList nl = e.getChildNodes();
            
            // Iterate over the parent's children and search for elements
            // that match the local name and namespace of the passed in element 'el.'
            for (int i = 0; i < nl.getLength(); i++) {
                
                // Get current node.
                Node n = nl.item(i);
                
                // Search for elements only.
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    
                    // Is this the passed in element?  If it is you've found your index so just return it.
                    if (n == el) {
                        // The count holds only the same-named element siblings seen before el, so
                        // it is el's zero-based position among them. For siblings <a/><b/><a/>,
                        // the second <a> gets 1.
                        return whichPeer;
                    }
                    
                    // Count how many elements there are that match this name space and localpart.
                    else if (XMLUtil.isElement(n, pe.getNameSpaceURI(), pe.getLocalName())) {
                        whichPeer++;
                    }
                }
            }
        }
        
        // The parent is neither nothing, the document node nor an element node,
        // so the _whichPeer value isn't pertinent.
        else {
            // Other parent types, such as an entity reference, give 0.
            return whichPeer;
        }
        
        // Return the whichPeer value. 
        return whichPeer;
    }
    
    /**
     * This returns a document when parsing through use of an input stream.
     * @param inStream
     * @return Document
     * @throws SAXException
     * @throws IOException
     */
    public static Document parse(InputStream inStream)
                                    throws SAXException, IOException {
        DocumentBuilder db = null;
        Document doc = null;
        try
        {
           // The builder is borrowed from the shared pool and goes back in finally, even when
           // parsing throws.
           db = (DocumentBuilder) _documentBuilderPool.getObject();
           // A null stream makes DocumentBuilder.parse throw IllegalArgumentException.
           doc = db.parse(inStream);           
        }
        finally
        {
           _documentBuilderPool.returnObject(db);
        }
        
        return doc;
    }
    
    // Parses a document directly from a file.
    public static Document parseFile(File file) 
                                     throws Exception {
        DocumentBuilder db = null;
        Document doc = null;
        try
        {
           db = (DocumentBuilder) _documentBuilderPool.getObject();
           // A null file makes DocumentBuilder.parse throw IllegalArgumentException.
           doc = db.parse(file);        
        }
        finally
        {
           _documentBuilderPool.returnObject(db);
        }
        
        return doc;
    }

    public static Document newDocument(){
        DocumentBuilder db = null;
        Document doc = null;
        try
        {
           db = (DocumentBuilder) _documentBuilderPool.getObject();
           // The new document is empty and comes from a namespace-aware builder.
           doc = db.newDocument();
        }
        finally
        {
           _documentBuilderPool.returnObject(db);
        }
        return doc;
    }
    
    /**
     * This returns a document when parsing through use of a string.
     * @param xmlString
     * @return Document
     * @throws SAXException
     * @throws IOException
     */
    public static Document parseString(String xmlString)
    						throws SAXException, IOException {
        DocumentBuilder db = null;
        Document doc = null;
        try
        {
           db = (DocumentBuilder) _documentBuilderPool.getObject();
           // The string is re-encoded as UTF-8 bytes, and the parser decodes the bytes by the XML
           // declaration. A string whose declaration names another encoding is therefore misread
           // for non-ASCII characters. A null string throws NullPointerException, and the builder
           // is still returned in finally.
           doc = db.parse( new ByteArrayInputStream(xmlString.getBytes("UTF-8")) );
        }
        finally
        {
           _documentBuilderPool.returnObject(db);
        }
        return doc;
    }
    
    /**
     * This is a generic method, any tag and its attributed tag for id search,
     * the attribute may have prefix.
     * 
     * @param doc
     * @param elQName, null will search all the elements in the doc
     * @param idAttributeQName, inlcuding prefix. null will search all attributes for the value of id
     * @param id - value of the 'id' attribute
     * @return
     */
    public static Element getElementById(Document doc, QName elQName, QName idAttributeQName, String id) {
        // A null id never matches. A null doc throws NullPointerException.
        if (id == null) return null;
        Element toch = null;
        // XML Schema defines the "ID" type to be derived from the "NCName"
        // datatype, and attributes with type "ID" must have unique values within
        // a document. So, we don't need a
        // "map" for this -- we can get the element we want by tag name and look
        // at their attribute ID and see if the value equals
        	NodeList allElems = null;
        	// The "*" wildcards for namespace and local name match every element in document
        	// order, with or without a namespace.
        	if (elQName == null) { // search every elements.
        		allElems = doc.getElementsByTagNameNS("*", "*");
        	} else {
        		allElems = doc.getElementsByTagNameNS(elQName.getNamespaceURI(), elQName.getLocalPart());
        	}
        	int len = allElems.getLength();
        	for (int i = 0; i<len; i++) {
        		toch = (Element) allElems.item(i);
        		String elId = null;
        		// With no attribute name given, any attribute whose value equals id counts,
        		// including namespace declarations. The first such element in document order wins.
        		if (idAttributeQName==null) {
        			NamedNodeMap nnm = toch.getAttributes();
        			for (int n=0, m=nnm.getLength(); n<m; n++) {
        				Node node = nnm.item(n);
        				if (node instanceof Attr) {
        					Attr attr = (Attr) node;
        					String attrValue = attr.getValue();
        					if (attrValue!=null&&attrValue.equals(id)) {
        						return toch;
        					}
        				}
        			}
        		} else if (idAttributeQName.getNamespaceURI().length()==0) {
        			// QName reports "no namespace" as an empty string, never null, so this branch
        			// looks the attribute up by its plain name.
        			elId = toch.getAttribute(idAttributeQName.getLocalPart());
        		} else {
        			elId = toch.getAttributeNS(idAttributeQName.getNamespaceURI(), idAttributeQName.getLocalPart());
        		}
        		// Both attribute lookups return "" for an absent attribute, so an empty id matches
        		// the first element that lacks it.
        		if (id.equals(elId)) {
        			return toch;
        		}
        	}
        return null;
    }
    
    // The WAS5 canonicalizer is only reached through reflection; it is used when
    // the WAS6 canonicalizer class is not available.
    private static boolean was6XPathCanonicalizerExists() {
        boolean exists = false;
        try {
            // Class.forName never returns null; a missing class ends in the catch and gives false.
            // The check runs again on every call of getStringUnchanged.
            exists = (Class.forName(WAS6_XPATH_CANONICALIZER_CLASS_NAME) != null);
        } catch (Exception e) {
            // eat the exception since WAS6 XPathCanonicalizer does not exist.
        }
        return exists;
    }

    private static byte[] was5SerializeSubset(Node node) {
        byte[] returnValue = null;
        try {
            Class xPathCanonicalizerClass = Class.forName(WAS5_XPATH_CANONICALIZER_CLASS_NAME);
            Method method = xPathCanonicalizerClass.getMethod("serializeSubset", new Class[]{Node.class, Boolean.TYPE});    
            // This is a static method, so the invoke target is null. The second argument is true,
            // as in the direct calls. Any reflection failure leaves null.
            returnValue = (byte[]) method.invoke(null, new Object[]{node, new Boolean(true)});
        } catch (Exception e) {
            // eat the exception since either WAS5 XPathCanonicalizer does not exist or
            // it does not have "serializeSubset".
        }
        return returnValue;
    }
    private static byte[] was5SerializeAll(Document document) {
        byte[] returnValue = null;
        try {
            Class xPathCanonicalizerClass = Class.forName(WAS5_XPATH_CANONICALIZER_CLASS_NAME);
            Method method = xPathCanonicalizerClass.getMethod("serializeAll", new Class[]{Document.class, Boolean.TYPE});    
            returnValue = (byte[]) method.invoke(null, new Object[]{document, new Boolean(true)});
        } catch (Exception e) {
            // eat the exception since either WAS5 XPathCanonicalizer does not exist or
            // it does not have "serializeAll".
        }
        return returnValue;
    }
    
    private static String was5GetStringUnchanged(Node node) {
        if (node == null){
            return null;
        }
        
        byte[] data;
        switch (node.getNodeType()) {
            case Node.ELEMENT_NODE: {
                data = was5SerializeSubset((Element)node);
                break;
            }

            case Node.DOCUMENT_NODE: {
                data = was5SerializeAll((Document)node);
                break;
            }

            default:
            {
               return null;
            }
        }
        return new String(data, StandardCharsets.UTF_8);
    }
    /**
     * Faithful to the spirit in XSS, transform the node back to its string form.
     * It is designed for the case that preserve all the non-significant characters from the 
     * content. E.g. # -> &#35; > -> &gt;.
     * @param node, can be ele or Document. Char_data of the node don't care.
     * @return
     */
    public static String getStringUnchanged(Node node) {
        // The class check comes first, so the direct XPathCanonicalizer calls below run only when
        // that class is present. Otherwise the WAS5 class is reached by name through reflection.
        if (!was6XPathCanonicalizerExists()) {
            return was5GetStringUnchanged(node);
        }
                
        if (node == null){
            return null;
        }
        
        byte[] data;
        switch (node.getNodeType()) {
            case Node.ELEMENT_NODE: {
                // Only elements and documents are serialized; any other node type yields null.
                data = XPathCanonicalizer.serializeSubset((Element)node, true);
                break;
            }

            case Node.DOCUMENT_NODE: {
                data = XPathCanonicalizer.serializeAll((Document)node, true);
                break;
            }

            default:
            {
               return null;
            }
        }
        // The canonical form is UTF-8.
        return new String(data, StandardCharsets.UTF_8);
    }
    /**
     * 
     * @param node -  node to exclusively c14n
     * @param nsMappings Map<Prefix, URI> : Two entries, one for default namespace, the other to the namespace -- Prefix: Prefix for the namespace
     *                                                                                                           URI: the URI to map to the Prefix
     * @return
     */
    public static String excanonicalizeElement(final Node node, Map nsMappings){
        if (node == null){
            return null;
        }
        
        byte[] data;
        switch (node.getNodeType()) {
            case Node.ELEMENT_NODE: {
                // The mappings are copied into a Hashtable, which rejects nulls. A null map, or an
                // entry with a null prefix or URI, throws NullPointerException.
                data = ExclusiveCanonicalizer.serializeSubset(new Hashtable(nsMappings), (Element)node, true);
                break;
            }

            case Node.DOCUMENT_NODE: {
                data = ExclusiveCanonicalizer.serializeAll(new Hashtable(nsMappings), (Document)node, true);
                break;
            }

            default:
            {
               return null;
            }
        }
        // The canonical form is UTF-8.
        return new String(data, StandardCharsets.UTF_8);
    }
    
    /**
     * @param e element whose direct children are searched
     * @param includeCDATA also accept a CDATA section as text
     * @return text in the content
     */
    public static String getElementText(Element e, boolean includeCDATA) {
        String ret = null;
        NodeList all = e.getChildNodes();
        int allLength = all.getLength();

        // return the first text node.
        for (int i = 0; i < allLength; i++) {
            Node aNode = all.item(i);
            // Only the first text (or CDATA) child is returned. Text split by a comment gives just
            // the first piece, and whitespace-only text before a CDATA child is what comes back.
            // Null when there is no such child.
            if (aNode.getNodeType() == Node.TEXT_NODE) {
                ret = ((Text) aNode).getNodeValue();
                break;
            }
            else if (includeCDATA && aNode.getNodeType() == Node.CDATA_SECTION_NODE) {
                ret = ((CDATASection) aNode).getNodeValue();
                break;
            }
        }

        return ret;
    }

    /**
     * Create a sax parser
     * 
     * @return
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    public static SAXParser newSAXParser()
                    throws ParserConfigurationException, SAXException {
        SAXParser p = null;
        try {
            // A new parser, not a pooled one, because the caller keeps it. The pool ignores the
            // return of a parser that it did not lend.
            p = (SAXParser) _saxParserPool.createObject(0);
        } finally {
            _saxParserPool.returnObject(p);
        }
        return p;
    }

    public static void saxParse(InputStream is, DefaultHandler dh)
                    throws SAXException, IOException {
        SAXParser p = null;
        try {
            p = (SAXParser) _saxParserPool.getObject();
            // The parser goes back to the pool in finally, even when parse or the handler throws.
            p.parse(is, dh);
        } finally {
            _saxParserPool.returnObject(p);
        }
    }
    public static void transform(DOMSource ds, StreamResult sr)
   	{
   		// The transformer is taken before the try, and finally returns it even when the transform
   		// fails. Pooled transformers come from newTransformer(), which copies the source to the
   		// result unchanged.
   		Transformer transformer = (Transformer) _transformerPool.getObject();
   		try
           {
               transformer.transform(ds, sr);
           } catch (TransformerConfigurationException e)
           {
               // TransformerConfigurationException extends TransformerException, so it must be
               // caught first or this does not compile.
               throw new RuntimeException(e);
           } catch (TransformerFactoryConfigurationError e)
           {
               throw new RuntimeException(e);
           } catch (TransformerException e)
           {
               throw new RuntimeException(e);
           }
           finally
           {
           	_transformerPool.returnObject(transformer);
           }
   	}

    /**
     * @param top:
     *            parent element
     * @param uri:
     *            namespaceURI
     * @param localPart:
     *            localName
     * @return: the first occurance, which is always the directly matched, even
     *          if there are two namespace declaration(http://www.w3.org/2000/09/xmldsig#,
     *          http://www.w3.org/2009/09/xmldsig#), but one of them is not used at all
     *          and even have no prefix name for this namespace.
     */
    public static Element getFirstOccurance(Element top, String uri, String localPart) {
        Element result = null;
        // All descendants of top are searched in document order, not only direct children, and
        // never top itself. Null when nothing matches.
        NodeList nList = top.getElementsByTagNameNS(uri, localPart);
        if (nList != null && nList.getLength() > 0) {
            result = (Element) nList.item(0);
        }
        return result;
    }
    
    /***
     * Transform back the node to string
     * @param a DOM node
     * @param format if use indentation to format the xml
     * @return the string structure
     * @throws RuntimeException
     */
    public static String getString(Node node, boolean format)
    throws RuntimeException
    {
       // The two forms differ. print writes no XML declaration, trims text and drops comments,
       // CDATA sections and processing instructions. The identity transform keeps them and by
       // default writes an XML declaration.
       if (format) {
          return print(node);
       } else {
         StringWriter sw = new StringWriter();
         Transformer t = (Transformer) _transformerPool.getObject();
           
         try {
             t.transform(new DOMSource(node), new StreamResult(sw));
         }
         catch (TransformerConfigurationException e) {
             throw new RuntimeException(e);
         }
         catch (TransformerFactoryConfigurationError e) {
             throw new RuntimeException(e);
         }
         catch (TransformerException e) {
             throw new RuntimeException(e);
         }
         finally {
             _transformerPool.returnObject(t);
         }
         return sw.toString();
       }
    }
    
    /***
     * Transform back the node to string
     * @param a DOM node
     * @return the string structure
     * @throws RuntimeException
     */
    public static String getString(Node node)
    throws RuntimeException
    {
       return getString(node, false); 
    }
    
    private static StringBuffer print(Node node, StringBuffer sb, int deep) {
       if(sb==null) sb = new StringBuffer();
       
       boolean endTagAdded = false;
       if (node == null ) {
          return null;
       }
       int type = node.getNodeType();
       
       if (type == Node.DOCUMENT_NODE) {
          // A Document is printed from its document element, so the prolog, doctype and top-level
          // comments are left out.
          node = ((Document)node).getDocumentElement();
          type = node.getNodeType();
       }
       switch (type) {
       case Node.ELEMENT_NODE: {
          sb.append( indent(deep) );
          sb.append( '<' );
          sb.append(node.getNodeName());
          
          NamedNodeMap attrs = node.getAttributes();
          for (int i = 0; i < attrs.getLength(); i++) {
             sb.append(' ');
             sb.append(attrs.item(i).getNodeName());
             sb.append("=\"");
             sb.append(attrs.item(i).getNodeValue());
             sb.append('"');
          }
          NodeList children = node.getChildNodes();
          // Any child node gives an open and a close tag, even whitespace-only text that prints as
          // nothing. Only a childless element is written as "<x/>".
          if (children != null && children.getLength()>0) {
             sb.append('>');
          } else {
             endTagAdded = true;
             sb.append("/>");
          }
          sb.append("\n");
          
          if (children != null) {
             int len = children.getLength();
             for (int i = 0; i < len; i++) {
                print(children.item(i), sb, deep+1);
             }
          }
          break;
       }
       
       case Node.TEXT_NODE:{
          //might have something indescribable, if char_data code conversion is done
          String tn = node.getNodeValue().trim();
          if ( tn.length()>0 ) {
             sb.append( indent(deep) + tn + "\n");
          }
          break;
       }
       }
       
       
       if (type == Node.ELEMENT_NODE && !endTagAdded) {
          sb.append( indent(deep) );
          sb.append("</");
          sb.append(node.getNodeName());
          sb.append('>');
          sb.append('\n');
       }
      
    return sb;
    }
    
    private static String indent(int num) {
       // Each level adds three spaces; depth 2 gives 6.
       String indent = "   ";
       StringBuffer sb = new StringBuffer ();
       for(int i=0; i<num; i++) sb.append(indent);
       
       return sb.toString();
    }

   /**
    * Description: formated print method
    * @param node
    * @return
    */
   public static String print(Node node) {
       // A null node gives a null buffer, so print(null) throws NullPointerException here.
       StringBuffer sb =  print(node, null, 0);
       return sb.toString();
   }
    
    /**
     * Return true if (uri, name) matches this element.
     */
    public static boolean isElement (Node node, String uri, String name) {
        boolean result = false;
        // A null uri matches an element without a namespace. A null name or node always gives
        // false, as does any non-element node.
        if (name != null && node != null && node.getNodeType() == Node.ELEMENT_NODE) {
            Element e = (Element)node;
            String eURI = e.getNamespaceURI();
            String eName = null;
            // Elements created without namespace support have no local name, so the node name,
            // which may include a prefix, is compared instead.
            if ((eName = e.getLocalName()) == null) {
                if ((eName = e.getNodeName()) == null) {
                    eName = "";
                }
            }                        
            if (Objects.equals(uri, eURI) && name.equals(eName)) {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * Will return the text value for the passed in Element.  The children (first level)
     * are traversed and the values of all text and CDATA nodes are concatenated.
     * @param el Element as an entry point for processing.
     * @Return The concatenated text of the text and CDATA children of the passed in Element.
     */
    public static String  getText (Element el) {
        StringBuffer result = new StringBuffer();
        Node child = null;
        // Only direct children are read. The result is "" when none are text or CDATA.
        child = el.getFirstChild();
        
        while (child != null) {
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                result.append(child.getNodeValue());
            }
            // Need to break out of loop when child or sibling is no more.
            if ((child = child.getNextSibling()) == null) { break; }
        }
        return result.toString();
    }
    
    /**
     * Return the NodeList objects that is associated with
     * the given path. Note, this will return a list of like 
     * elements only for the first path element (the top-level element)
     * 
     * @param node Starting point for search which must be a Node.ELEMENT_NODE or Node.DOCUMENT_NODE
     * @param path This is a list of PathElements for inspection.
     * @return A list of all Elements with the same name that matches the last PathElement in the list.
     */
    public static NodeList getElementsByPath (Node node, PathElement[] path) {
       Element start;
       
       // A null node throws NullPointerException. path[0] is taken to describe the start element
       // itself and is never compared with it, so resolution starts at path[1].
       if (node.getNodeType() == Node.ELEMENT_NODE) {
           start = (Element)node;
       } else if (node.getNodeType() == Node.DOCUMENT_NODE){
           start = ((Document)node).getDocumentElement();
       } else {
          return new ListNodeList(Collections.EMPTY_LIST);
       }

       // With a one-entry path, the result is just the start element.
       NodeList nextInLine = new ArrayNodeList(new Node[] { start });

        for (int i = 1; i < path.length; i++) {
            // Bail out when resolution has gone nothing.
            if (start == null) {
                return new ListNodeList(Collections.EMPTY_LIST);
            }
            PathElement next = path[i];
            nextInLine = getChildren(start, next.getNameSpaceURI(), next.getLocalName());
            // Each step keeps only the whichPeer-th match as the parent for the next step, but the
            // whole list of matches from the last step is returned. For path [top, element[1],
            // grandchild[0]] on the PathElement example, step 1 lists both <element> children and
            // picks index 1, and step 2 lists its one <grandchild>.
            if (nextInLine != null && nextInLine.getLength() > next.getWhichPeer()) {
                start = (Element)nextInLine.item(next.getWhichPeer());
            } else {
                start = null;
            }
        }
        return nextInLine;
    }
    
    /**
     * Returns the first element proxy node with the same structure as 'el' or null if not found.
     * @param path Path of element to search for.
     * @return Top most elment of the path or null if not found.
     */
    public static Element getElementByPath (Node node, PathElement[] path) {
        
        // No point play otherwise.
        if (node == null || path == null) { return null; }
        
        // Go get the list of elements that match the path.
        NodeList nl = getElementsByPath(node, path);
        
        // No match at all gives null.
        if (nl.getLength() == 0) {
           return null;
        }
        
        // Grab the last path element.
        PathElement pe = path[path.length - 1];
        
        // A null last entry gives null.
        if (pe == null) { return null; }
        
        // 'el' specifies a position of the one of the top most element that is greater
        // than the number of returned results.  
        // Meaning 'top' for example has two 'element' child entries and 
        // the search is for the 3rd 'element' child of the 'top' element.
        // Calling getElementByPath(docNode, [top]element[3]) will result in null.
        // Expected value is 'element[2]' 
        if (nl.getLength() <= pe.getWhichPeer()) { return null; } 
        
        // Get the element at return it.
        return (Element)nl.item(pe.getWhichPeer());
    }
    
    /**
     * Gets a list of children from the passed in ns and localName.
     * @param el Top most element used to retrieve child elements.
     * @param ns Namespace of the elements to retrieve.
     * @param ln Localname of the element to retrieve.
     * @return A list of children as described by namespace and localame or an empty list.
     */
    public static NodeList getChildren (Element el, String ns, String ln) {
        
        // Return the empty list when there are no children.
        if (!el.hasChildNodes()) {
            // Only direct children are searched, in document order. A null ns matches children
            // without a namespace, and a null ln matches nothing, as in isElement.
            return new ListNodeList(Collections.EMPTY_LIST);
        }
        // Get the first element.
        Node firstChild = el.getFirstChild();
        
        // Building the return list.
        List retList = new ArrayList();
        
        do {
            // Use the isElement method to determine if it is an element proxy and is namespace and localName attributes match what was passed in.
            if (isElement(firstChild, ns, ln)) {
                retList.add(firstChild);
            }
            
            // Get the next sibling here.
            firstChild = firstChild == null ? null : firstChild.getNextSibling();
        } while(firstChild != null);
        
        return new ListNodeList(retList);
    }

    private static class DocumentBuilderPool extends ObjectPool {
        
        public DocumentBuilderPool(int initialObjectSize, int maxObjectSize,
                float loadFactor) {
            super(initialObjectSize, maxObjectSize, loadFactor);
        }
        
        /**
         * The factory is namespace aware so that parsed nodes carry a local name and namespace
         * URI. isElement, getChildren and getElementById rely on both.
         */
        protected Object createObject(int objectNum) {
            DocumentBuilder db = null;
            
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            
            // Do not resolve external entities or DTDs.
            try {
                // If the factory does not recognise one of these features, the exception is
                // printed and the builder is still created without that setting.
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            try {
                db = dbf.newDocumentBuilder();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null when the builder cannot be created.
            return db;
        }
        
        public Object getObject() {
            return super.getObject(true);
        }
        
        public int getNumObjectsInPool() {
            return super.getNumObjectsInPool();
        }
        
        public synchronized void markForPoolRemoval(Object o) {
            super.markForPoolRemoval(o);
        }
        
        public void returnObject(Object o) {
            super.returnObject(o);
        }    
    }
    
    private static class TransformerPool extends ObjectPool {
        
        public TransformerPool(int initialObjectSize, int maxObjectSize,
                float loadFactor) {
            super(initialObjectSize, maxObjectSize, loadFactor);
        }
    
        protected Object createObject(int objectNum) {
            TransformerFactory tFactory = TransformerFactory.newInstance();
            Transformer transformer = null;
            try {
                // The no-argument transformer is an identity copy. Null if creation fails.
                transformer = tFactory.newTransformer();
            } catch (TransformerConfigurationException e1) {
                e1.printStackTrace();
            }
            return transformer;
        }
        
        public Object getObject() {
            return super.getObject(true);
        }
        
        public int getNumObjectsInPool() {
            return super.getNumObjectsInPool();
        }
        
        public synchronized void markForPoolRemoval(Object o) {
            super.markForPoolRemoval(o);
        }
        
        public void returnObject(Object o) {
            super.returnObject(o);
        }    
    }
    
    private static class SAXParserPool extends ObjectPool {
        
        public SAXParserPool(int initialObjectSize, int maxObjectSize,
                float loadFactor) {
            super(initialObjectSize, maxObjectSize, loadFactor);
        }
        
        protected Object createObject(int objectNum) {
            Object obj = null;
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                // Do not resolve external entities or DTDs.
                try {
                    // As in DocumentBuilderPool, an unrecognised feature is printed and the parser
                    // is still created without it.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                obj = factory.newSAXParser();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null when the parser cannot be created.
            return obj;
        }
        
        public Object getObject() {
            return super.getObject(true);
        }
        
        public int getNumObjectsInPool() {
            return super.getNumObjectsInPool();
        }
        
        public synchronized void markForPoolRemoval(Object o) {
            super.markForPoolRemoval(o);
        }
        
        public void returnObject(Object o) {
            super.returnObject(o);
        }    
    }

    /**
     * Copy a copy of all declared namespaces from Element's ancestores to the passed in Element el
     * @param el
     */
    public static void addParentsDeclaredNamespacesToElement(Element el) {
    	// return if there is not current element
    	if (el == null) {
    		return;
    	}
    	// Declarations are gathered from el itself and then from each element ancestor, nearest
    	// first. importNode copies each one into el's document before it is set. A null el returns
    	// with no change.
    	List namespacesList = new ArrayList();
    	// get list of current declared namespaces
    	getParentsDeclaredNamespaces(el, namespacesList);

    	// add those namespaces to target element
    	Document doc = el.getOwnerDocument();
    	for (int i=0; i<namespacesList.size(); i++) {
    		Attr attr = (Attr) namespacesList.get(i);
    		Attr importedAttr = (Attr)doc.importNode(attr, true);
    		el.setAttributeNode(importedAttr);
    	}
    }

    /**
     * Gather all the namespaces declared in Element 'el' and its ancestors of type Element
     * Return the result in namespacesList
     * @param el  the current element
     * @param namespacesList container list of namespaces to pass the invocation result
     */
    private static void getParentsDeclaredNamespaces(Element el, List namespacesList) {
    	if (el == null) {
    		return;
    	}
    	// temp holder of the xmln namespaces from this el
    	NamedNodeMap nnm = el.getAttributes();
    	for (int i=0; i<nnm.getLength(); i++) {
    		Attr attr = (Attr) nnm.item(i);
    		// This matches every attribute name starting with "xmlns" except the bare default
    		// declaration.
    		if ( ! attr.getName().equals("xmlns") && 
    				attr.getName().startsWith("xmlns") ) {
    			// only prefixed declarations; the default xmlns declaration is ignored
    			namespacesList.add(attr);
    		}
    	}
    	// continue parsing if ancestor is of type element node

    	Node parent = el.getParentNode();
    	if (parent != null && parent.getNodeType() == Node.ELEMENT_NODE) {
    		getParentsDeclaredNamespaces((Element)parent, namespacesList);
    	}

    }

    public static Node getElement(Node parent, String localName, String ns, String attr, String[] attrValues)  	
    {
    	// Note: attr and attrValues are both optional, which can be null
    	NodeList nl = parent.getChildNodes();
    	Element ret = null;
    	for (int i=0; i < nl.getLength(); i++) {
    		Node n = nl.item(i);
    		// The local name is compared, so elements created without namespace support never
    		// match. localName must be non-null.
    		if (n.getNodeType() == Node.ELEMENT_NODE &&
    			localName.equals(n.getLocalName())) {
    			
    			// A null ns accepts any namespace, including none.
    			if (ns != null) {
    		    	String uri = n.getNamespaceURI();
    		    	if (!ns.equals(uri)) {
    		    		continue;
    		    	}
    		    }
    			
    			if (attr != null) {
    				// now we will check the attributes for matches
    				String v = ((Element)n).getAttribute(attr);
    				boolean found = false;
    				for (int j=0; j<attrValues.length; j++) {
    					if (v.equals(attrValues[j])) {
    						found = true;
    						break;
    					}
    				}
    				if (!found) continue;
    			}
    			// The first matching child in document order wins.
    			ret = (Element)n;
    			break;
    		}
    	}
    	if (ret == null) {
    		// A miss is logged at INFO and null is returned.
    		_logger.log(Level.INFO, "Failed to find element ["
    				+ localName + "] in " + parent.getLocalName());
    	}
    	return ret;
    }

}
