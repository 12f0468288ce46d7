// Stands in for com.sun.xml.tree.XmlDocumentBuilder, as the project calls it: builds a DOM
// document from the events of its parser, through the JDK's JAXP.
package com.sun.xml.tree;

import com.sun.xml.parser.Parser;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;

import org.w3c.dom.Document;

public class XmlDocumentBuilder
{
	private DOMResult m_result = new DOMResult();

	public void setParser(Parser parser)
	{
		try
		{
			TransformerHandler handler = ((SAXTransformerFactory)TransformerFactory.newInstance()).newTransformerHandler();
			handler.setResult(m_result);
			parser.setContentHandler(handler);
		}
		catch (TransformerConfigurationException tcex)
		{
			throw new IllegalStateException(tcex);
		}
	}

	/**
	 * Null until the parser has parsed a document.
	 */
	public Document getDocument()
	{
		return (Document)m_result.getNode();
	}
}
