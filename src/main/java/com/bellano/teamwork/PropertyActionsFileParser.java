/*
 * Turns a property-actions XML file into a list of PropertyAction objects, in the order they
 * appear in the file. parse builds a fresh list and runs a SAX parser with this object as the
 * handler. startElement appends a RemovePropertyAction or SetPropertyAction for each matching
 * element and ignores all other elements. A missing mandatory attribute raises a SAXException that
 * names the attribute, the element and, when known, line and column. parse wraps that exception,
 * and all parser setup and I/O failures, in PropertyActionsFileParserException. The list lives in
 * a field, so one instance should not parse two files at once.
 */
package com.bellano.teamwork;

import com.bellano.teamwork.actions.RemovePropertyAction;
import com.bellano.teamwork.actions.SetPropertyAction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PropertyActionsFileParser extends DefaultHandler
{
	public PropertyActionsFileParser()
	{}

	public List<PropertyAction> parse(File file) throws PropertyActionsFileParserException
	{
		if (file == null)
			throw new IllegalArgumentException("Invalid property action file: file is null.");

		// A new list per call keeps actions from an earlier parse out of this result.
		m_actions = new ArrayList<PropertyAction>();

		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// external entities are never resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// The parser calls setDocumentLocator before element events, which lets getLocation
			// report positions.
			factory.newSAXParser().parse(file, this);
		}
		catch (ParserConfigurationException pcex)
		{
			throw new PropertyActionsFileParserException("Failed to parse property actions file.", pcex);
		}
		catch (SAXException saxex)
		{
			throw new PropertyActionsFileParserException("Failed to parse property actions file.", saxex);
		}
		catch (IOException ioex)
		{
			throw new PropertyActionsFileParserException("Failed to parse property actions file.", ioex);
		}

		return m_actions;
	}

	@Override
	public void setDocumentLocator(Locator locator)
	{
		m_locator = locator;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// Matching uses qName regardless of nesting; the factory is not set namespace-aware, so a
		// prefixed name such as "x:set-property" does not match.
		if (qName.equals(ELEMENTNAME_PROPERTYACTIONS))
		{
			return;
		}
		else if (qName.equals(ELEMENTNAME_REMOVEPROPERTY))
		{
			String targetPropertyName = getMandatoryAttribute(qName, attributes, ATTRIBUTE_TARGETPROPERTYNAME);
			String condition = getOptionalAttribute(qName, attributes, ATTRIBUTE_CONDITION);

			m_actions.add(new RemovePropertyAction(targetPropertyName, condition));
		}
		else if (qName.equals(ELEMENTNAME_SETPROPERTY))
		{
			String targetPropertyName = getMandatoryAttribute(qName, attributes, ATTRIBUTE_TARGETPROPERTYNAME);
			String condition = getOptionalAttribute(qName, attributes, ATTRIBUTE_CONDITION);
			// value is mandatory only for set-property; an absent condition stays null.
			String value = getMandatoryAttribute(qName, attributes, ATTRIBUTE_VALUE);

			m_actions.add(new SetPropertyAction(targetPropertyName, condition, value));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// no op
	}

	private String getMandatoryAttribute(String elementName, Attributes attributes, String attributeName) throws SAXException
	{
		// getValue returns null only when the attribute is absent, so an empty string is accepted.
		String value = attributes.getValue(attributeName);
		if (value == null)
		{
			String location = getLocation();
			if (location != null)
				throw new SAXException("Mandatory attribute missing. (Attribute-name: '" + attributeName + "', element-name: '" + elementName + "' location: " + location + ")");
			else
				throw new SAXException("Mandatory attribute missing. (Attribute-name: '" + attributeName + "', element-name: '" + elementName + "')");
		}

		return value;
	}

	private String getOptionalAttribute(String elementName, Attributes attributes, String attributeName)
	{
		// Returns null when absent, and the action receives that null as its condition.
		return attributes.getValue(attributeName);
	}
	
	/**
	 * Builds "line:column", e.g. "12:5", or returns null when the parser supplied no locator.
	 */
	private String getLocation()
	{
		if (m_locator != null)
		{
			StringBuilder location = new StringBuilder(20);
			location.append(m_locator.getLineNumber());
			location.append(':');
			location.append(m_locator.getColumnNumber());
			
			return location.toString();
		}
		else
			return null;
	}

	private static final String ELEMENTNAME_PROPERTYACTIONS = "property-actions";
	private static final String ELEMENTNAME_REMOVEPROPERTY = "remove-property";
	private static final String ELEMENTNAME_SETPROPERTY = "set-property";

	private static final String ATTRIBUTE_CONDITION = "condition";
	private static final String ATTRIBUTE_TARGETPROPERTYNAME = "target-property-name";
	private static final String ATTRIBUTE_VALUE = "value";

	private ArrayList<PropertyAction> m_actions;
	private Locator m_locator;
}
