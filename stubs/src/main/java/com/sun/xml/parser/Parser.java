// Stands in for com.sun.xml.parser.Parser, as the project calls it: parses with the JDK's JAXP
// SAX parser and hands the events to the XmlDocumentBuilder set on it. No DTD is fetched.
package com.sun.xml.parser;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Parser
{
	private ContentHandler m_handler;

	public void setContentHandler(ContentHandler handler)
	{
		m_handler = handler;
	}

	public void parse(InputSource source) throws SAXException, IOException
	{
		try
		{
			XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			reader.setContentHandler(m_handler);
			reader.parse(source);
		}
		catch (ParserConfigurationException pcex)
		{
			throw new SAXException(pcex);
		}
	}
}
