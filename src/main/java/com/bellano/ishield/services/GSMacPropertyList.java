package com.bellano.ishield.services;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Helper class for parsing and retrieving data from property list files.
 *  
 */
public class GSMacPropertyList
{
	/**
	 * The property list element DATA reference.
	 */
	private static final String DATA = "data";

	/**
	 * The property list element DATE reference.
	 */
	private static final String DATE = "date";

	/**
	 * The property list element DICT reference.
	 */
	private static final String DICT = "dict";

	/**
	 * The property list element FALSE reference.
	 */
	private static final String FALSE = "false";

	/**
	 * The property list element KEY reference.
	 */
	private static final String KEY = "key";

	/**
	 * The property list element INTEGER reference.
	 */
	private static final String INTEGER = "integer";

	/**
	 * The property list element PLIST reference.
	 */
	private static final String PLIST = "plist";

	/**
	 * The property list element REAL reference.
	 */
	private static final String REAL = "real";

	/**
	 * The property list element STRING reference.
	 */
	private static final String STRING = "string";

	/**
	 * The property list element TRUE reference.
	 */
	private static final String TRUE = "true";
	
	/**
	 * The property list element ARRAY reference.
	 */
	private static final String ARRAY = "array";


	/**
	 * The property list file object.
	 */
	private Document m_document;



	/**
	 * Create a property list from the specified file.
	 */
	public GSMacPropertyList(File propertyListFile) throws IOException
	{
		// Is the property list file specifed ?
		if(propertyListFile == null)
			throw new IllegalArgumentException("Invalid property list file.");
		
		// Does the specified file exist ?
		if((!propertyListFile.exists()) || (!propertyListFile.isFile()))
			throw new IllegalArgumentException("Invalid property list file. The specified file doesn't exist or not a file.");

		// Parse property list file
		parsePropertyListFile(propertyListFile);
	}



	/**
	 * Gets the specific property by the given key.
	 * 
	 * @param key The key of the requested property.
	 * @return The value of the requested property.
	 */
	public String getProperty(String key)
	{
		// Is the specified property key valid ?
		if((key == null) || (key.length() <= 1) || (key.charAt(0) != '/'))
			throw new IllegalArgumentException("Invalid property key.");
		
		// Split property key into elements
		String[] path = splitPropertyKey(key);
		
		// Is the property key path valid ?
		if((path == null) || (path.length <= 0))
			return(null);
		
		// Get the root node
		Node node = getRootNode();
		
		// Is the root node valid ?
		if((node == null) || !isDictionaryNode(node))
			return(null);
		
		// Loop through the described node tree
		for(int i = 0; i < path.length; i++)
		{
			// Get the requested node
			node = getNode(node, path[i]);
			
			// Is the specified node found ?
			if(node == null)
				// Property key is not valid
				return(null);
			
			// Is an intermediary element ?
			if(isDictionaryNode(node) || isArrayNode(node))
				continue;
			
			// Is it the final element ?
			if(i == (path.length - 1))
				// Return with the selected node value
				return(getNodeValue(node));
				
			// Invalid key
			return(null);
		}
		
		// Return with null
		return(null);
	}

	
	
	/**
	 * Get the keys.
	 * @return The string array of the property keys.
	 */
	public String[] getKeys()
	{
		// Keys are joined with '|' and split again at the end, so a key that itself holds '|'
		// comes back as several entries.
		String keys = "";

		// Get the root node
		Node node = getRootNode();
		
		// Is the root node valid ?
		if((node == null) || !isDictionaryNode(node))
			return(null);
		
		// Get the list of the children
		NodeList children = node.getChildNodes();
		
		// Loop through the children
		for(int i = 0; i < children.getLength(); i++)
		{
			// Get the current node
			Node child = children.item(i);
			
			// Element ?
			if((child.getNodeType() == Node.ELEMENT_NODE) &&
			   (child.getNodeName().equals(KEY)))
			{
				// Get the node content
				Node content = child.getFirstChild();
				
				// Text node ?
				if((content != null) && (content.getNodeType() == Node.TEXT_NODE))
				{
					// Not the first one ?
					if(keys.length() > 0)
						// Set the value separator
						keys += "|";
					
					// Append the key
					keys += content.getNodeValue();
				}
			}
		}
		
		// Key found ?
		if(keys.equals(""))
			// Return null pointer
			return(null);
		
		// Split key list up
		String[] keysArray = keys.split("\\|");
		
		// Return with the keys array
		return(keysArray);
	}

	
	
	/**
	 * Gets the sub-keys of a given key.
	 * @param key The main key.
	 * @return The string array of the sub keys.
	 */
	public String[] getSubKeys(String key)
	{
		// Same '|' joining as getKeys; only the first key whose text matches is used.
		String keys = "";

		// Get the root node
		Node node = getRootNode();
		
		// Is the root node valid ?
		if((node == null) || !isDictionaryNode(node))
			return(null);
		
		// Get the list of the children
		NodeList children = node.getChildNodes();
		
		// Loop through the children
		for(int i = 0; i < children.getLength(); i++)
		{
			// Get the current node
			Node child = children.item(i);
			
			// Element ?
			if((child.getNodeType() == Node.ELEMENT_NODE) &&
			   (child.getNodeName().equals(KEY)))
			{
				// Get the node content
				Node content = child.getFirstChild();
				
				// Text node ?
				if((content == null) || (content.getNodeType() != Node.TEXT_NODE))
					continue;
					
				// Is it the searched key ?
				if(!content.getNodeValue().equals(key))
					continue;
				
				// Get the next node
				int j = i + 1;
				while((j < children.getLength()) && (children.item(j).getNodeType() != Node.ELEMENT_NODE))
					j++;
				
				// Is the index of the next node within the list ?
				if(j >= children.getLength())
					continue;

				// Get the node
				Node childDict = children.item(j);
				
				// Is it a valid node ?
				if(!isDictionaryNode(childDict))
					continue;

				// Get the children of the sub-key
				NodeList childrenSub = childDict.getChildNodes();
				
				//Loop through sub-key elements
				for(int k = 0; k < childrenSub.getLength(); k++)
					// Get the current node
					if((childrenSub.item(k).getNodeType() == Node.ELEMENT_NODE) &&
					   (childrenSub.item(k).getNodeName().equals(KEY)))
					{
						// Get the node content
						Node contentSub = childrenSub.item(k).getFirstChild();
						
						// Text node ?
						if((contentSub != null) && (contentSub.getNodeType() == Node.TEXT_NODE))
						{
							// Not the first one ?
							if(keys.length() > 0)
								// Set the value separator
								keys += "|";
							
							// Append the key
							keys += contentSub.getNodeValue();
						}
					}
				
				// Key found ?
				if(keys.equals(""))
					// Return null pointer
					return(null);
				
				// Split key list up
				String[] keysArray = keys.split("\\|");
				
				// Return the sub-keys array
				return(keysArray);
			}
		}
		
		// Return with NULL
		return(null);
	}
	
	
	
	/**
	 * Parse the specified property list file.
	 * 
	 * @param propertyListFile The property list file to parse.
	 * @throws IOException Failed to parse the specified property list file.
	 */
	private void parsePropertyListFile(File propertyListFile) throws IOException
	{		
		// Create document builder factory
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// The null check stops parsing early rather than failing with a NullPointerException.
		if( factory == null )
		    throw new IOException("Failed to parse the specified property list file.");
		// Coalescing joins CDATA with adjacent text, so getNodeText finds a value in one text
		// node.
		factory.setCoalescing(true);
		// Entity references are expanded, so key and value text appear as plain text nodes.
		factory.setExpandEntityReferences(true);
		// The DOCTYPE is not validated; with the resolver below no DTD is fetched.
		factory.setValidating(false);
		
		// Create document builder
		DocumentBuilder builder = null;
		// A configuration failure is turned into the IOException the constructor declares.
		try
		{
			// The builder is made only after the factory settings, which apply only to builders
			// made afterwards.
			builder = factory.newDocumentBuilder();
		}
		catch( ParserConfigurationException pcex )
		{
		    // The original exception is dropped; only the fixed message reaches the caller.
		    throw new IOException("Failed to parse the specified property list file.");
		}
		
		// Set entity resolver that resolves every external entity to empty content
		builder.setEntityResolver(new EntityResolver()
		{
			// Every external entity, including the plist DTD, resolves to empty content, so
			// parsing needs no network or file lookup.
			@Override
			public InputSource resolveEntity(String publicId, String systemId)
			{
				// A new empty stream is returned each time because a stream can be read only once.
				return(new InputSource(new ByteArrayInputStream(new byte[0])));
			}
		});
		
		// SAX errors become IOException; an IOException from reading the file passes through
		// unchanged.
		try
		{
			// Parse the file
			m_document = builder.parse(propertyListFile);
		}
		catch(SAXException saxex)
		{
		    throw new IOException("Failed to parse the specified property list file.");
		}
	}
	
	
	
	/**
	 * Gets the root node reference.
	 * 
	 * @return The reference of the root element.
	 */
	private Node getRootNode()
	{
		// Is the document object ready ?
		if(m_document != null)
		{
			// Get the root element
			Element root = m_document.getDocumentElement();
			
			// Is the root node valid ?
			if((root != null) && root.getNodeName().equals(PLIST))
			{
				// Get the child nodes
				NodeList children = root.getChildNodes();
				
				// Is the child node list valid ?
				if((children != null) && (children.getLength() > 0))
					// Loop through the childern
					for(int i = 0; i < children.getLength(); i++)
					{
						// Get the current child
						Node node = children.item(i);
						
						// Element node & dict node ?
						if((node.getNodeType() == Node.ELEMENT_NODE) &&
						   node.getNodeName().equals(DICT))
							// Return with the found node
							return(node);
					}
			}
		}
		
		// Root node not found
		return(null);
	}



	/**
	 * Returns the node reference selected by the previous node and the actual key.
	 * 
	 * @param context The previous node.
	 * @param key The searched key.
	 * @return The next node reference.
	 */
	private Node getNode(Node context, String key)
	{
		// Get the child nodes of the context
		NodeList childNodes = context.getChildNodes();
		
		// Loop through chilren nodes
		for(int i = 0; i < childNodes.getLength(); i++)
		{
			// Get the current child node
			Node node = childNodes.item(i);
			
			// Child element found ?
			if((node.getNodeType() == Node.ELEMENT_NODE) && node.getNodeName().equals(KEY))
			{
				// Get the first chilren of the node
				Node content = node.getFirstChild();
				
				// Key equals with special 'null' constant ?
				if(key.equals("null"))
				{
					// Is this the requested key ?
					if(content == null)
					{
						// Loop for the next sibling that is an element
						do
						{
							// Get the next node
							node = node.getNextSibling();
							
							// Is there no next node or is it an element ?
							if((node == null) || (node.getNodeType() == Node.ELEMENT_NODE))
								// Exit the loop
								break;
						}
						while(true);
						
						// Return the specific node
						return(node);
					}
				}
				else
				{
					// Is the found key valid & is it the requested key ?
					if((content != null) &&
					   (content != null) &&
					   (content.getNodeType() == Node.TEXT_NODE) &&
					   (content.getNodeValue().equals(key)))
					{
						// Loop for the next sibling that is an element
						do
						{
							// Get the next node
							node = node.getNextSibling();
							
							// Is there no next node or is it an element ?
							if((node == null) || (node.getNodeType() == Node.ELEMENT_NODE))
								// Exit the loop
								break;
						}
						while(true);
						
						// Return with the specific node
						return(node);
					}
				}
			}
		}
		
		// Return NULL if not found
		return(null);
	}
	
	
	
	/**
	 * Splits a property key into a specific element path.
	 * 
	 * @param key The complete property key.
	 * @return The path elements.
	 */
	private static String[] splitPropertyKey(String key)
	{
		// Remove slash from the beginning
		key = key.substring(1);
		
		// keyParts counts slashes; the array holds one more element than there are slashes.
		int keyParts = 0;
		// last is the start of the current element; index is the next slot to fill.
		int last = 0;
		// For "/a/b" the key becomes "a/b", giving parts {"a", "b"}. For "/a/" the last slot stays
		// null, and getNode then throws on key.equals.
		int index = 0;

		// Get the length of the given key
		int keyLength = key.length();

		// Loop through the string
		for(int i = 0; i < keyLength; i++)
		{
			// Is the actual character a slash ?
			if(key.charAt(i) == '/')
				// Increment the number of the path parts
				keyParts++;
		}

		// Create the element array
		String[] parts = new String[keyParts + 1];
		
		// Loop through the string
		for(int i = 0; i < keyLength; i++)
		{
			// Is the actual character a slash ?
			if(key.charAt(i) == '/')
			{
				// Get the current key element
				parts[index++] = key.substring(last, i);
				// Store the key index
				last = i + 1;
			}
		}

		// Anything more after last slash ?
		if(last < keyLength)
			// Get the last element
			parts[index++] = key.substring(last);
		
		// Return with the path elements array
		return(parts);
	}
	
	
	
	/**
	 * Check if the specified node is a dictionary node.
	 * 
	 * @param node The DOM node to check.
	 * @return <code>true</code> if the node is a dictionary node; <code>false</code> otherwise.
	 */
	private static boolean isDictionaryNode(Node node)
	{
		// Shared by getProperty and getSubKeys to decide where a lookup may go further down.
		return((node.getNodeType() == Node.ELEMENT_NODE) && node.getNodeName().equals(DICT));
	}
	
	
	
	/**
	 * Check if the specified node is an array node.
	 * 
	 * @param node The DOM node to check.
	 * @return <code>true</code> if the node is an array node; <code>false</code> otherwise.
	 */
	private static boolean isArrayNode(Node node)
	{
		// An array counts as an intermediary node in getProperty, but getNode only searches key
		// elements, so an array child is never matched by index.
		return((node.getNodeType() == Node.ELEMENT_NODE) && node.getNodeName().equals(ARRAY));
	}
	
	
	
	/**
	 * Gets the value of a given node. 
	 * 
	 * @param node The node to get the value from.
	 * @return The node value or <code>null</code>.
	 */
	private static String getNodeValue(Node node)
	{
		// Is a valid node ?
		if(node.getNodeType() == Node.ELEMENT_NODE)
		{
			// Get the local name of the nodes
			String localName = node.getNodeName();
			
			// Get the real content of the node
			if(localName.equals(DATA) || localName.equals(DATE) || localName.equals(INTEGER) ||
			   localName.equals(REAL) || localName.equals(STRING))
			{
				// Get the text content of the node
				return(getNodeText(node));
			}
			// Get 'false'
			else if(localName.equals(FALSE))
				return(Boolean.toString(false));
			
			// Get 'true'
			else if(localName.equals(TRUE))
				return(Boolean.toString(true));
		}
			
		// Return with NULL
		return(null);
	}
	
	
	
	/**
	 * Gets the node text by a given node.
	 * 
	 * @param node The node to get the chilren from.
	 * @return The node text or <code>null</code>.
	 */
	private static String getNodeText(Node node)
	{
		// Get the list of children of the specified node
		NodeList children = node.getChildNodes();
		
		// Loop through the children
		for(int i = 0; i < children.getLength(); i++)
		{
			// Get the current chilren
			Node child = children.item(i);
			
			// Text node ?
			if(child.getNodeType() == Node.TEXT_NODE)
				// Return the text content
				return(child.getNodeValue());
		}
		
		// Return NULL
		return(null);
	}
}
