/*
 * Keeps an XML configuration file editable without reformatting it. The raw text is held in
 * m_content and a DOM tree in m_document, and m_locations maps each element, text and CDATA node
 * to the character offsets of its tags or text in that raw text. load reads the file text, then
 * replays a StAX event stream, building DOM nodes and giving each event the span up to the next
 * event's offset. getProperty resolves a dot-separated path against the DOM only, while
 * setProperty and removeProperty change the DOM, splice the matching span of m_content and shift
 * all later offsets by the change in length. save writes m_content rather than the DOM, so
 * comments and layout outside the edited spans stay as read; a configuration has to be loaded, or
 * started by a first setProperty, before lookups find anything.
 */
package com.bellano.teamwork;

import com.ctc.wstx.stax.WstxInputFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;

public class XmlConfiguration
{
  /**
   * Whitespace characters shared by the indentation parsing, the line-ending detection and the
   * text written for new elements; in the LineEnding switch further down, the case labels CR and
   * LF name enum constants, while append(CR) and append(LF) use these chars.
   */
  private static final char        TAB                            = '\t';
  private static final char        CR                             = '\r';
  private static final char        LF                             = '\n';
  
  /**
   * Name of the document element: setProperty creates a root with this name when no document
   * exists, and load rejects a file whose root element has any other name. Paths are resolved from
   * the children of this element, so 'a.b' means element a directly under it.
   */
  private final static String      ELEMENTNAME_CONFIGURATION      = "configuration";

  //****************************************************************************
  // Private types and constants

  private abstract static class NodeLocation
  {
    /**
     * Kind tags passed up by the two subclass constructors; elsewhere the class tells the kinds
     * apart with instanceof checks.
     */
    public static final int ELEMENT_LOCATION = 1;
    public static final int TEXT_LOCATION    = 2;
    
    protected NodeLocation(final int type)
    {
      m_type = type;
    }
    
    public int getLocationType()
    {
      return m_type;
    }
    
    /**
     * Keeps stored offsets in step after an edit to m_content; location is the first offset that
     * moves and shift is the signed change in length, negative for deletions.
     */
    public abstract void adjust(final int location, final int shift);
    
    protected int m_type;
  }

  /**
   * Offsets into m_content of an element's start tag and end tag, each as a start and end index;
   * from load the end index is the last character of the span, one before the next event's offset.
   * An element written as a single tag has both pairs equal, and ensureContent tests startStart ==
   * endStart to recognise that case.
   */
  private static class ElementLocation extends NodeLocation
  {
    public ElementLocation(final int startElementStartLocation, final int startElementEndLocation, final int endElementStartLocation, final int endElementEndLocation)
    {
      super(ELEMENT_LOCATION);
      setStartElementLocation(startElementStartLocation, startElementEndLocation);
      setEndElementLocation(endElementStartLocation, endElementEndLocation);
    }
    
    /**
     * Gives a location whose end-tag pair equals its start-tag pair; startElement uses it before
     * the end tag has been seen, and ensureContent uses it for new elements written as '<name/>'.
     */
    public ElementLocation(final int startLocation, final int endLocation)
    {
      this(startLocation, endLocation, startLocation, endLocation);
    }
    
    public int getStartElementStartLocation()
    {
      return m_startElementStartLocation;
    }
    
    public int getStartElementEndLocation()
    {
      return m_startElementEndLocation;
    }
    
    public int getEndElementStartLocation()
    {
      return m_endElementStartLocation;
    }
    
    public int getEndElementEndLocation()
    {
      return m_endElementEndLocation;
    }
  
    public void setStartElementLocation(final int startLocation, final int endLocation)
    {
      // Offsets index m_content, so negatives and reversed ranges are rejected before either field
      // is assigned, which leaves the old pair intact when an exception is thrown.
      if (startLocation < 0)
      {
        throw new IllegalArgumentException("Invalid start element start location: start location must be greater than or equal to 0.");
      }
      if (endLocation < 0)
      {
        throw new IllegalArgumentException("Invalid start element end location: end location must be greater than or equal to 0.");
      }
      if (endLocation < startLocation)
      {
        throw new IllegalArgumentException("Invalid start element end location: end location must be greater than or equal to start location.");
      }
      
      m_startElementStartLocation = startLocation;
      m_startElementEndLocation = endLocation;
    }
    
    public void setEndElementLocation(final int startLocation, final int endLocation)
    {
      if (startLocation < 0)
      {
        throw new IllegalArgumentException("Invalid end element start location: start location must be greater than or equal to 0.");
      }
      if (endLocation < 0)
      {
        throw new IllegalArgumentException("Invalid end element end location: end location must be greater than or equal to 0.");
      }
      if (endLocation < startLocation)
      {
        throw new IllegalArgumentException("Invalid end element end location: end location must be greater than or equal to start location.");
      }
      
      m_endElementStartLocation = startLocation;
      m_endElementEndLocation = endLocation;
    }
    
    /**
     * Every stored offset at or after location moves by shift. Offsets before it stay unchanged.
     */
    public void adjust(final int location, final int shift)
    {
      // Because updateContent passes its edit start plus one as location, an offset sitting
      // exactly at the edit start is not moved, while everything after it is.
      if (m_startElementStartLocation >= location)
      {
        m_startElementStartLocation += shift;
      }
      if (m_startElementEndLocation >= location)
      {
        m_startElementEndLocation += shift;
      }
      if (m_endElementStartLocation >= location)
      {
        m_endElementStartLocation += shift;
      }
      if (m_endElementEndLocation >= location)
      {
        m_endElementEndLocation += shift;
      }
    }
    
    @Override
    public boolean equals(Object object)
    {
      if (object instanceof ElementLocation)
      {
        final ElementLocation elementLocation = (ElementLocation) object;
        
        return m_startElementStartLocation == elementLocation.m_startElementStartLocation
        && m_startElementEndLocation == elementLocation.m_startElementEndLocation
        && m_endElementStartLocation == elementLocation.m_endElementStartLocation
        && m_endElementEndLocation == elementLocation.m_endElementEndLocation;
      }
      else
      {
        return false;
      }
    }
    
    /**
     * Returns a separate copy so ensureContent can set the expanded tag offsets on it while
     * adjustLocations shifts the instance still stored in m_locations; the copy then replaces that
     * instance in the map.
     */
    public Object clone()
    {
      return new ElementLocation(m_startElementStartLocation, m_startElementEndLocation, m_endElementStartLocation, m_endElementEndLocation);
    }
    
    public String toString()
    {
      final StringBuilder stringBuilder = new StringBuilder();
      
      stringBuilder.append(this.getClass().getName());
      stringBuilder.append("[");
      stringBuilder.append("start element start location = ").append(m_startElementStartLocation);
      stringBuilder.append(", ");
      stringBuilder.append("start element end location = ").append(m_startElementEndLocation);
      stringBuilder.append(", ");
      stringBuilder.append("end element start location = ").append(m_endElementStartLocation);
      stringBuilder.append(", ");
      stringBuilder.append("end element end location = ").append(m_endElementEndLocation);
      stringBuilder.append("]");
      
      return stringBuilder.toString();
    }

    private int m_startElementStartLocation;
    private int m_startElementEndLocation;
    private int m_endElementStartLocation;
    private int m_endElementEndLocation;
  }

  /**
   * Start and end offsets in m_content of a text or CDATA event; from load the end is inclusive,
   * the last character before the next event. setProperty writes a CDATA span back with its
   * '<![CDATA[' and ']]>' markers, so it treats that span as including them.
   */
  private static class TextLocation extends NodeLocation
  {
    public TextLocation(final int startLocation, final int endLocation)
    {
      super(TEXT_LOCATION);
      
      if (startLocation < 0)
      {
        throw new IllegalArgumentException("Invalid start location: start location must be greater than or equal to 0.");
      }
      if (endLocation < 0)
      {
        throw new IllegalArgumentException("Invalid end location: end location must be greater than or equal to 0.");
      }
      if (endLocation < startLocation)
      {
        throw new IllegalArgumentException("Invalid end location: end location must be greater than or equal to start location.");
      }
      
      m_startLocation = startLocation;
      m_endLocation = endLocation;
    }
    
    public int getStartLocation()
    {
      return m_startLocation;
    }
    
    public int getEndLocation()
    {
      return m_endLocation;
    }
    
    /**
     * Example: with location 21 and shift 2, a span 20..22 becomes 20..24, so a rewritten text
     * grows in place while keeping its start.
     */
    public void adjust(final int location, final int shift)
    {
      if (m_startLocation >= location)
      {
        m_startLocation += shift;
      }
      if (m_endLocation >= location)
      {
        m_endLocation += shift;
      }
    }
    
    @Override
    public boolean equals(Object object)
    {
      if (object instanceof TextLocation)
      {
        final TextLocation textLocation = (TextLocation) object;
        
        return m_startLocation == textLocation.m_startLocation
        && m_endLocation == textLocation.m_endLocation;
      }
      else
      {
        return false;
      }
    }
    
    public Object clone()
    {
      return new TextLocation(m_startLocation, m_endLocation);
    }
    
    public String toString()
    {
      final StringBuilder stringBuilder = new StringBuilder();
      
      stringBuilder.append(this.getClass().getName());
      stringBuilder.append("[");
      stringBuilder.append("start location = ").append(m_startLocation);
      stringBuilder.append(", ");
      stringBuilder.append("end location = ").append(m_endLocation);
      stringBuilder.append("]");
      
      return stringBuilder.toString();
    }

    private int m_startLocation;
    private int m_endLocation;
  }

  /**
   * Whitespace that precedes a tag on its line, kept as the string plus separate counts of tabs
   * and of all other whitespace characters, which are counted as spaces. getIndentation uses it to
   * derive one nesting step from two existing lines and repeat that step for new elements.
   */
  private static class Indentation
  {
    /**
     * Takes the counts as given without checking them against the string; difference and clone
     * call it with counts they have already worked out.
     */
    private Indentation(final String indentation, final int spaces, final int tabs)
    {
      m_indentation = indentation;
      m_spaces = spaces;
      m_tabs = tabs;
    }
    
    public Indentation(final String indentation)
    {
      if (indentation == null)
      {
        throw new IllegalArgumentException("Invalid indentation: indentation is null.");
      }
      
      m_indentation = indentation;
      
      // An empty string is accepted and gives zero counts, the same as the no-argument
      // constructor.
      if (indentation.length() > 0)
      {
        int spaces = 0;
        int tabs = 0;
        
        for (int i = 0, size = indentation.length(); i < size; i++)
        {
          char c = indentation.charAt(i);
          
          // Any whitespace other than a tab, CR or LF, for example a space or a form feed, is
          // counted in spaces; line breaks and non-whitespace characters make the whole string
          // invalid.
          if (Character.isWhitespace(c))
          {
            if (c == LF || c == CR)
            {
              // line break characters are not allowed
              throw new IllegalArgumentException("Invalid indentation: '" + indentation + "': indentation contains invalid characters.");
            }
            
            if (c == TAB)
            {
              tabs++;
            }
            else
            {
              spaces++;
            }
          }
          else
          {
            // don't let non white spaces in the indentation
            throw new IllegalArgumentException("Invalid indentation: '" + indentation + "': indentation contains invalid characters.");
          }
        }
        
        m_spaces = spaces;
        m_tabs = tabs;
      }
      else
      {
        m_spaces = 0;
        m_tabs = 0;
      }
    }
    
    public Indentation()
    {
      m_indentation = "";
      m_spaces = 0;
      m_tabs = 0;
    }
    
    public String getIndentation()
    {
      return m_indentation;
    }
    
    public int getSpaces()
    {
      return m_spaces;
    }
    
    public int getTabs()
    {
      return m_tabs;
    }
    
    /**
     * Removes from this indentation as many tabs and as many non-tab characters as the other one
     * holds, scanning left to right and keeping the rest in order. Example: this is two tabs then
     * two spaces and the other is one tab and one space, so the first tab and the first space are
     * dropped and the result is one tab and one space. If this has no more of either kind than the
     * other, the result is empty.
     */
    public Indentation difference(final Indentation indentation)
    {
      if (m_spaces <= indentation.m_spaces && m_tabs <= indentation.m_tabs)
      {
        return new Indentation("", 0, 0);
      }
      
      final StringBuffer stringBuffer = new StringBuffer();
      // spaces and tabs become the number of each kind to skip, the smaller of the two counts;
      // newSpaces and newTabs are what is left over and become the counts of the result.
      int spaces = m_spaces > indentation.m_spaces ? indentation.m_spaces : m_spaces;
      int tabs = m_tabs > indentation.m_tabs ? indentation.m_tabs : m_tabs;
      final int newSpaces = m_spaces - spaces;
      final int newTabs = m_tabs - tabs;

      for (int i = 0, size = m_indentation.length(); i < size; i++)
      {
        final char c = m_indentation.charAt(i);
        
        if (c == TAB)
        {
          if (tabs == 0)
          {
            stringBuffer.append(c);
          }
          else
          {
            tabs--;
          }
        }
        else
        {
          if (spaces == 0)
          {
            stringBuffer.append(c);
          }
          else
          {
            spaces--;
          }
        }
      }
      
      return new Indentation(stringBuffer.toString(), newSpaces, newTabs);
    }
    
    /**
     * Mutates and returns this instance. getIndentation calls it on a clone because the step it
     * appends can be the very same object as the ancestor indentation, and appending an object to
     * itself would double the string on every pass.
     */
    public Indentation append(final Indentation indentation)
    {
      m_indentation += indentation.m_indentation;
      m_spaces += indentation.m_spaces;
      m_tabs += indentation.m_tabs;
      
      return this;
    }
    
    /**
     * Compares the counts only, so two indentations holding the same tabs and spaces in a
     * different order are equal.
     */
    @Override
    public boolean equals(final Object object)
    {
      if (object instanceof Indentation)
      {
        Indentation indentation = (Indentation) object;
        
        return m_spaces == indentation.m_spaces && m_tabs == indentation.m_tabs;
      }
      else
      {
        return false;
      }
    }
    
    @Override
    public String toString()
    {
      final StringBuffer stringBuffer = new StringBuffer();

      stringBuffer.append(this.getClass().getName());
      stringBuffer.append('[');
      stringBuffer.append("indentation = '" + m_indentation + "'");
      stringBuffer.append(" ,");
      stringBuffer.append("spaces = ");
      stringBuffer.append(m_spaces);
      stringBuffer.append(" ,");
      stringBuffer.append("tabs = ");
      stringBuffer.append(m_tabs);
      stringBuffer.append(']');
      
      return stringBuffer.toString();
    }
    
    /**
     * Copies the string and counts into a new object; since append assigns a new String rather
     * than changing the old one, later appends to the copy leave this instance as it was.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
      return new Indentation(m_indentation, m_spaces, m_tabs);
    }
    
    private String m_indentation;
    private int m_spaces;
    private int m_tabs;
  }

  // Private types and constants
  //****************************************************************************

  //****************************************************************************
  // Constructor
  
  /**
   * Create XmlConfiguration.
   */
  public XmlConfiguration()
  {
  }
  
  // Constructor
  //****************************************************************************

  //****************************************************************************
  // Public interface
  
  /**
   * Get property value.
   * <p>
   * Get property value.
   * </p>
   * 
   * @param propertyString The property string in dot delimited format (xml style like Xpath: e.g.: A.B or A.B.C or A.B.D.E.F. ...).
   * @return The property value or <code>null</code> if property value doesn't exists.
   * @throws XmlConfigurationException in case of error.
   * @see #setProperty(String, String)
   * @see #load(File)
   */
  public String getProperty(final String propertyString) throws XmlConfigurationException
  {
    PropertyNameUtils.checkPropertyName(propertyString);
    
    // Without a loaded or created document there is nothing to look up and null is returned; the
    // same happens when any inner segment or the final leaf of the path is not found.
    if (m_document != null)
    {
      final Node node = getPropertyNode(propertyString);
      
      if (node != null)
      {
        // For an attribute the node value is the attribute value; for a text or CDATA node it is
        // the character data as decoded by the parser or as last set through setProperty, not the
        // escaped form stored in m_content.
        return node.getNodeValue();
      }
    }
    
    return null;
  }
  
  /**
   * Set property value.
   * <p>
   * Set property value.
   * </p>
   * 
   * @param propertyName The property string in dot delimited format (xml style like Xpath: e.g.: A.B or A.B.C or A.B.D.E.F. ...).
   * @param propertyValue  The property value.
   * @throws XmlConfigurationException in case of error.
   * @see #getProperty(String)
   * @see #save(File)
   */
  public void setProperty(final String propertyName, final String propertyValue) throws XmlConfigurationException
  {
    PropertyValueUtils.checkPropertyValue(propertyValue);
    PropertyNameUtils.checkPropertyName(propertyName);

    try
    {
      // First use without load: a document holding only the root element is created, together with
      // matching text in m_content and the root's offsets.
      if (m_document == null)
      {
        // getDOMImplementation with an empty feature string asks the registry for any available
        // DOM implementation; the registry's reflective lookup is where the
        // ClassNotFoundException, IllegalAccessException and InstantiationException caught below
        // come from.
        m_document = DOMImplementationRegistry.newInstance().getDOMImplementation("").createDocument("", ELEMENTNAME_CONFIGURATION, null);
        
        // When m_content is null or empty at this point, getLineEnding falls back to CRLF.
        String lineEnding = getLineEndingAsString();
        final String xmlHeader = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + lineEnding;
        final String configurationElement = "<" + ELEMENTNAME_CONFIGURATION + ">" + lineEnding;
        m_content = new StringBuilder(xmlHeader + configurationElement + "</" + ELEMENTNAME_CONFIGURATION + ">");

        m_locations = new HashMap<Node, NodeLocation>();
        // getFirstChild is the root element, the document's only child here. With CRLF the header
        // is 40 characters, so the recorded offsets are 40 and 55 for the start tag and 57 and 73
        // for the end tag, 73 being the length of the whole text.
        m_locations.put(m_document.getFirstChild(), new ElementLocation(xmlHeader.length(), xmlHeader.length() + "<configuration>".length(), xmlHeader.length() + configurationElement.length(), xmlHeader.length() + configurationElement.length() + "</configuration>".length()));
      }
      
      // Looks for an existing attribute or a leaf element's single text or CDATA child; when that
      // fails, createPropertyNode adds the missing elements and a new attribute to the DOM and
      // ensureContent writes their text, so the attribute branch below finds a ' name=""'
      // placeholder to overwrite.
      Node node = getPropertyNode(propertyName);
      
      if (node == null)
      {
        node = createPropertyNode(propertyName);
        
        if (node != null)
        {
          ensureContent(node);
        }
        else
        {
          throw new XmlConfigurationException("Internal error: failed to create property node.");
        }
      }
      
      // Element whose tag text holds the property: the owner element of an attribute, or the
      // parent of a text or CDATA node.
      final Node anchor = getAnchorNode(node);

      switch (node.getNodeType())
      {
        case Node.ATTRIBUTE_NODE:
          node.setNodeValue(propertyValue);
          final ElementLocation elementLocation = getElementLocation(anchor);
          final String attribString = " " + ((Attr) node).getName() + "=\"";
          
          // The attribute is found by searching for ' name="' from the anchor's start tag, and a
          // match only counts if it begins before the recorded end of that start tag, so an
          // attribute of the same name on a later element is not taken.
          int start = m_content.indexOf(attribString, elementLocation.getStartElementStartLocation());
          if (start != -1 && start < elementLocation.getStartElementEndLocation())
          {
            // end is the quote that closes the old value; the replaced span runs from the space
            // before the name through that quote. Example: in '<a x="1">', setting x to 22
            // replaces ' x="1"' (6 characters) with ' x="22"' (7), so updateContent shifts later
            // offsets by one.
            int end = m_content.indexOf("\"", start + attribString.length());
            
            if (end != -1 && end < elementLocation.getStartElementEndLocation())
            {
              updateContent(start, end + 1, attribString + normalize(propertyValue) + "\"");
            }
            else
            {
              throw new XmlConfigurationException("Internal error: property location is not found.");
            }
          }
          else
          {
            throw new XmlConfigurationException("Internal error: property location is not found.");
          }
          break;
          
        case Node.TEXT_NODE:
          node.setNodeValue(propertyValue);
          final TextLocation textLocation = getTextLocation(node);
          // The text span is inclusive at its end, hence end + 1 as the exclusive end handed to
          // updateContent. Example: text 'abc' at 20..22 replaced by 'hello' shifts offsets from
          // 21 on by 2, so the stored span becomes 20..24.
          updateContent(textLocation.getStartLocation(), textLocation.getEndLocation() + 1, normalize(propertyValue));
          break;
          
        case Node.CDATA_SECTION_NODE:
          node.setNodeValue(propertyValue);
          final TextLocation cdataLocation = getTextLocation(node);
          // The value goes between CDATA markers without normalize, since markup characters inside
          // a CDATA section are taken literally.
          updateContent(cdataLocation.getStartLocation(), cdataLocation.getEndLocation() + 1, "<![CDATA[" + propertyValue + "]]>");
          break;
          
        default:
          throw new XmlConfigurationException("Internal error: invalid node.");
      }
    }
    catch (XmlConfigurationException exception)
    {
      throw new XmlConfigurationException("Failed to set property: '" + propertyName + "'.", exception);
    }
    catch (ClassNotFoundException exception)
    {
      throw new XmlConfigurationException("Failed to set property: '" + propertyName + "'.", exception);
    }
    catch (IllegalAccessException exception)
    {
      throw new XmlConfigurationException("Failed to set property: '" + propertyName + "'.", exception);
    }
    catch (InstantiationException exception)
    {
      throw new XmlConfigurationException("Failed to set property: '" + propertyName + "'.", exception);
    }
  }
  
  /**
   * Remove property.
   * <p>
   * Remove property.
   * </p>
   * 
   * @param propertyString The property string in dot delimited format (xml style like Xpath: e.g.: A.B or A.B.C or A.B.D.E.F. ...).
   * @return <code>true</code> if property is removed, else <code>false</code>.
   * @throws XmlConfigurationException in case of error.
   * @see #setProperty(String, String)
   * @see #getProperty(String)
   */
  public boolean removeProperty(final String propertyString) throws XmlConfigurationException
  {
    PropertyNameUtils.checkPropertyName(propertyString);

    try
    {
      // Returns false when nothing is loaded or the path does not resolve, leaving both the DOM
      // and m_content unchanged.
      if (m_document != null)
      {
        final Node note = getPropertyNode(propertyString);
        
        if (note == null)
        {
          return false;
        }
        
        // Text edits are made within the span of the element that contains the property.
        final Node anchor = getAnchorNode(note);
        
        switch (anchor.getNodeType())
        {
          case Node.ELEMENT_NODE:
            // An attribute is removed through its owner element by name, while a text or CDATA
            // node is detached from its parent element.
            if (note.getNodeType() == Node.ATTRIBUTE_NODE)
            {
              ((Element) anchor).removeAttribute(((Attr) note).getName());
            }
            else
            {
              anchor.removeChild(note);
            }
            
            // removeEmptyParents detaches ancestors left with no children and no attributes,
            // starting at the removed node's parent, and returns the outermost one it detached, or
            // null when none was.
            Node emptyNode = removeEmptyParents(note);
            
            if (emptyNode != null)
            {
              final ElementLocation elementLocation = getElementLocation(emptyNode);
              // When a whole element was pruned, its text is cut from the first character of its
              // start tag through the last character of its end tag.
              updateContent(elementLocation.getStartElementStartLocation(), elementLocation.getEndElementEndLocation() + 1, "");
            }
            else
            {
              final ElementLocation elementLocation = getElementLocation(anchor);

              if (note.getNodeType() == Node.ATTRIBUTE_NODE)
              {
                final Attr attr = (Attr) note;
                // Same search as in setProperty: ' name="' must begin inside the anchor's start
                // tag and its closing quote must lie inside it too; the cut includes the leading
                // space, so no double space is left behind.
                final String attribString = " " + attr.getName() + "=\"";
                
                int start = m_content.indexOf(attribString, elementLocation.getStartElementStartLocation());
                if (start != -1 && start < elementLocation.getStartElementEndLocation())
                {
                  int end = m_content.indexOf("\"", start + attribString.length());
                  
                  if (end != -1 && end < elementLocation.getStartElementEndLocation())
                  {
                    updateContent(start, end + 1, "");
                  }
                  else
                  {
                    throw new XmlConfigurationException("Property location is not found.");
                  }
                }
                else
                {
                  throw new XmlConfigurationException("Property location is not found.");
                }
              }
              else
              {
                // For a removed text node the anchor element's whole span, start tag through end
                // tag, is cut from m_content.
                updateContent(elementLocation.getStartElementStartLocation(), elementLocation.getEndElementEndLocation() + 1, "");
              }
            }
            break;
            
          case Node.TEXT_NODE:
          case Node.CDATA_SECTION_NODE:
            anchor.getParentNode().removeChild(anchor);
            final Node empNode = removeEmptyParents(anchor);
            
            if (empNode != null)
            {
              final ElementLocation elementLocation = getElementLocation(empNode);
              updateContent(elementLocation.getStartElementStartLocation() - 1, elementLocation.getEndElementEndLocation(), "");
            }
            else
            {
              final TextLocation textLocation = getTextLocation(anchor);
              updateContent(textLocation.getStartLocation(), textLocation.getEndLocation(), "");
            }
            break;
            
            default:
              return false;
        }
      }
      else
      {
        return false;
      }
    }
    catch (XmlConfigurationException exception)
    {
      throw new XmlConfigurationException("Failed to remove property: '" + propertyString + "'.", exception);
    }
    
    return true;
  }
  
  /**
   * Load xml configuration from file.
   * <p>
   * Load xml configuration from file.
   * </p>
   * 
   * @param file The file to load.
   * @throws XmlConfigurationException in case of error.
   * @throws IllegalArgumentException if file is null.
   * @see #save(File)
   * @see java.io.File
   * @see org.w3c.dom.Document
   */
  public void load(final File file) throws XmlConfigurationException
  {
    if (file == null)
    {
      throw new IllegalArgumentException("Invalid file: file is null.");
    }
    
    // The raw text is read in full before parsing: save writes it back, edits splice it, and the
    // last event's end offset is taken from its length.
    m_content = new StringBuilder();
    
    InputStreamReader streamReader = null;

    try
    {
      // Read as UTF-8, the same charset the second pass parses with and save writes, so character
      // offsets reported by the parser index this same text.
      streamReader = new InputStreamReader(new FileInputStream(file), "utf-8");
      final char[] buffer = new char[4192];
      int size = 0;
      
      // read returns -1 at end of file, which ends the loop.
      while ((size = streamReader.read(buffer)) > 0)
      {
        m_content.append(buffer, 0, size);
      }
    }
    catch (IOException exception)
    {
      throw new XmlConfigurationException("Failed to load xml configuration file: '" + file.getAbsolutePath() + "' : failed to load file content.", exception);
    }
    finally
    {
      if (streamReader != null)
      {
        try
        {
          streamReader.close();
        }
        catch (IOException exception)
        {
        }
      }
      
      streamReader = null;
    }
    
    try
    {
      // A second stream over the same file feeds the parser; the first one was only for collecting
      // the text.
      streamReader = new InputStreamReader(new FileInputStream(file), "utf-8");
      // Woodstox is set to ignore namespaces, to coalesce adjacent character data into one event
      // and not to load external entities.
      XMLInputFactory xmlFactory = new WstxInputFactory();
      xmlFactory.setProperty(xmlFactory.IS_NAMESPACE_AWARE, Boolean.FALSE);
      xmlFactory.setProperty(xmlFactory.IS_COALESCING, Boolean.TRUE);
      xmlFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
      
      final XMLEventReader reader = xmlFactory.createXMLEventReader(xmlFactory.createXMLStreamReader(streamReader));

      // Offsets recorded by any earlier load are discarded and rebuilt from this parse.
      m_locations = new HashMap<Node, NodeLocation>();
      
      while (reader.hasNext())
      {
        final XMLEvent event = reader.nextEvent();
        
        if (event != null)
        {
          // Offset of the event's first character, as reported by the parser's location for the
          // event.
          final int startOffset = event.getLocation().getCharacterOffset();
          // An event's span ends one character before the next event begins, and the last event's
          // span ends at the last character of the text. Example: in a text starting '<a>x</a>',
          // the start tag gets 0..2 and the text 3..3, since the end tag's event begins at 4.
          final XMLEvent peekEvent = reader.peek();
          int endOffset = 0;
          
          if (peekEvent != null)
          {
            endOffset = peekEvent.getLocation().getCharacterOffset() - 1;
          }
          else
          {
            endOffset = m_content.length() - 1;
          }
          
          // Clamp for events that share a position with the next one, which would otherwise give a
          // reversed range and make the location constructors throw.
          if (endOffset < startOffset)
          {
            endOffset = startOffset;
          }
          
          processEvent(event, startOffset, endOffset);
        }
      }
      
      if (!m_document.getDocumentElement().getNodeName().equals(ELEMENTNAME_CONFIGURATION))
      {
        throw new XmlConfigurationException("Invalid xml configuration.");
      }
    }
    catch (XmlConfigurationException exception)
    {
      throw new XmlConfigurationException("Failed to load xml configuration file: '" + file.getAbsolutePath() + "' : file doesn't found.", exception);
    }
    catch (FileNotFoundException exception)
    {
      throw new XmlConfigurationException("Failed to load xml configuration file: '" + file.getAbsolutePath() + "' : file doesn't found.", exception);
    }
    catch (XMLStreamException exception)
    {
      throw new XmlConfigurationException("Failed to load xml configuration file: '" + file.getAbsolutePath() + "' : failed to parse xml.", exception);
    }
    catch (IOException exception)
    {
      throw new XmlConfigurationException("Failed to load xml configuration file: '" + file.getAbsolutePath() + "' : failed to parse xml.", exception);
    }
    finally
    {
      if (streamReader != null)
      {
        try
        {
          streamReader.close();
        }
        catch (IOException exception)
        {
        }
        
        streamReader = null;
      }
    }
  }
  
  /**
   * Save xml configuration to file.
   * <p>
   * Save xml configuration to file.
   * </p>
   * 
   * @param file The file to save.
   * @throws XmlConfigurationException in case of error.
   * @throws IllegalArgumentException if file is null.
   * @see #load(File)
   * @see java.io.File
   * @see org.w3c.dom.Document
   */
  public void save(final File file) throws XmlConfigurationException
  {
    if (file == null)
    {
      throw new IllegalArgumentException("Invalid file: file is null.");
    }
    
    OutputStreamWriter writer = null;
    
    try
    {
      writer = new OutputStreamWriter(new FileOutputStream(file), "utf-8");
      // Writes the text buffer as UTF-8, not a serialisation of the DOM, so all text outside the
      // spans changed by setProperty or removeProperty goes out as it was read.
      writer.write(m_content.toString());
    }
    catch (IOException exception)
    {
      throw new XmlConfigurationException("Failed to save xml configuration file: '" + file.getAbsolutePath() + "'.", exception);
    }
    finally
    {
      if (writer != null)
      {
        try
        {
          writer.close();
        }
        catch (IOException exception)
        {
        }
        
        writer = null;
      }
    }
  }

  // Public interface
  //****************************************************************************

  //****************************************************************************
  // Private methods and data
  
  private void processEvent(XMLEvent event, int startOffset, int endOffset) throws XmlConfigurationException
  {
    // Dispatches by event type; comments, processing instructions and other event types fall to
    // default and get no DOM node or location, though their text stays in m_content.
    switch (event.getEventType())
    {
      case XMLStreamConstants.START_ELEMENT:
        startElement(event, startOffset, endOffset);
        break;
        
      case XMLStreamConstants.END_ELEMENT:
        endElement(event, startOffset, endOffset);
        break;
        
      case XMLStreamConstants.CHARACTERS:
        characters(event, startOffset, endOffset);
        break;
        
      case XMLStreamConstants.SPACE:
        space(event, startOffset, endOffset);
        break;
        
      case XMLStreamConstants.START_DOCUMENT:
        startDocument(event, startOffset, endOffset);
        break;
        
      case XMLStreamConstants.END_DOCUMENT:
        endDocument(event, startOffset, endOffset);
        break;
        
      case XMLStreamConstants.CDATA:
        cdata(event, startOffset, endOffset);
        break;
        
      default:
        break;
    }
  }

  private void startDocument(XMLEvent event, int startOffset, int endOffset) throws XmlConfigurationException
  {
  }

  /**
   * Clears the parse cursor once the stream has ended.
   */
  private void endDocument(XMLEvent event, int startOffset, int endOffset) throws XmlConfigurationException
  {
    m_node = null;
  }

  /**
   * Creates the DOM element for a start tag, attaches it under the cursor m_node, records its span
   * and makes it the new cursor. While no document exists, the element creates the document itself
   * and so becomes the document element rather than a separate node.
   */
  private void startElement(XMLEvent event, int startOffset, int endOffset) throws XmlConfigurationException
  {
    Element elementNew = null;
    final StartElement startElement = event.asStartElement();

    if (m_document == null)
    {
      try
      {
        m_document = DOMImplementationRegistry.newInstance().getDOMImplementation("").createDocument("", startElement.getName().getLocalPart(), null);
      }
      catch (Exception exception)
      {
        throw new XmlConfigurationException("Failed to create dom document.", exception);
      }
      
      elementNew = m_document.getDocumentElement();
    }
    else
    {
      elementNew = m_document.createElement(startElement.getName().getLocalPart());
    }
    
    Attribute attributeNext = null;
    
    // Attributes are copied by the local part of their name and their value only.
    for (Iterator<?> i = startElement.getAttributes(); i.hasNext(); )
    {
      attributeNext = (Attribute) i.next();
      elementNew.setAttribute(attributeNext.getName().getLocalPart(), attributeNext.getValue());
    }
    
    // With no cursor, as for the root element, the new element is not attached to any parent.
    if (m_node != null)
    {
      m_node.appendChild(elementNew);
    }
    
    // Both pairs are set to the start tag's span until endElement sees the matching end tag.
    m_locations.put(elementNew, new ElementLocation(startOffset, endOffset));
    m_node = elementNew;
  }

  /**
   * Completes the span of the element at the cursor and moves the cursor up to its parent.
   */
  private void endElement(XMLEvent event, int startOffset, int endOffset) throws XmlConfigurationException
  {
    if (m_node != null)
    {
      final ElementLocation elementLocation = (ElementLocation) m_locations.get(m_node);

      if (elementLocation != null)
      {
        // Equal start offsets mean the end event was reported at the same position as the start
        // event, which is how an element written as one tag is recognised; the start event's span
        // was clamped to one character, so both pairs are set to the end event's span and stay
        // equal, as ensureContent expects for such elements.
        if (elementLocation.getStartElementStartLocation() == startOffset)
        {
          elementLocation.setStartElementLocation(startOffset, endOffset);
          elementLocation.setEndElementLocation(startOffset, endOffset);
        }
        else
        {
          elementLocation.setEndElementLocation(startOffset, endOffset);
        }
      }
      
      // For the root element the parent is the Document node.
      m_node = m_node.getParentNode();
    }
  }

  /**
   * Each text run becomes a Text child of the current element with its span recorded;
   * getLeafByName and setProperty rely on these nodes to read and rewrite element text.
   */
  private void characters(XMLEvent event, int startOffset, int endOffset) throws XmlConfigurationException
  {
    final Characters characters = event.asCharacters();
    
    if (characters != null)
    {
      Text textNode = null;
      
      if (m_document != null)
      {
        textNode = m_document.createTextNode(characters.getData());
      }
      
      if (m_node != null)
      {
        m_node.appendChild(textNode);
      }
      
      m_locations.put(textNode, new TextLocation(startOffset, endOffset));
    }
  }

  /**
   * Works like characters, but the node is a CDATASection so setProperty rewrites it with CDATA
   * markers.
   */
  private void cdata(XMLEvent event, final int startOffset, final int endOffset) throws XmlConfigurationException
  {
    final Characters characters = event.asCharacters();
    
    if (characters != null)
    {
      CDATASection cdataNode = null;
      
      if (m_document != null)
      {
        cdataNode = m_document.createCDATASection(characters.getData());
      }
      
      if (m_node != null)
      {
        m_node.appendChild(cdataNode);
      }
      
      m_locations.put(cdataNode, new TextLocation(startOffset, endOffset));
    }
  }

  /**
   * Whitespace reported as a SPACE event gets no node and no location; it stays in m_content only.
   */
  private void space(XMLEvent event, final int startOffset, final int endOffset) throws XmlConfigurationException
  {
    // Nothing to do.
  }

  /**
   * Applies one shift to every recorded location, whatever node it belongs to, so each call costs
   * time in proportion to the number of recorded nodes; each edit of m_content has to be paired
   * with a call here or offsets after the edit point go stale.
   */
  private void adjustLocations(int location, int adjustment)
  {
    final Iterator<NodeLocation> i = m_locations.values().iterator();
    
    while (i.hasNext())
    {
      final NodeLocation nodeLocation = i.next();
      
      nodeLocation.adjust(location, adjustment);
    }
  }
  
  /**
   * Replaces m_content[start, end) with newContent and moves offsets from start + 1 on by
   * newContent.length() - (end - start); an offset equal to start is left alone, so a text span
   * being rewritten keeps its start. Example: replacing 6 characters at 10 with 7 moves every
   * offset from 11 on by +1, and deleting them moves those offsets by -6.
   */
  private void updateContent(int startLocation, int endLocation, String newContent)
  {
    adjustLocations(startLocation + 1, newContent.length() - (endLocation - startLocation));
    m_content.replace(startLocation, endLocation, newContent);
  }

  /**
   * Writes text for DOM nodes that createPropertyNode has just added and that have no location
   * yet. It first walks from the given node up to the document, collecting every attribute and
   * every node without a location, outermost first. It then handles them in that order, so each
   * new element already has offsets when its children or attributes are written under it; in the
   * reverse order getElementLocation would throw for a parent not yet placed.
   */
  private void ensureContent(final Node node)  throws XmlConfigurationException
  {
    final ArrayList<Node> missingLeafs = new ArrayList<Node>();
    Node child = node;
    
    do
    {
      // The Document node has no location of its own and is only passed over.
      if (isDocumentNode(child))
      {
        child = child.getParentNode();
      }
      else if (isAttributeNode(child))
      {
        // Attributes are always collected since they have no location entry, and the walk
        // continues from the owner element because a DOM attribute has no parent node.
        missingLeafs.add(0, child);
        child = ((Attr) child).getOwnerElement();
      }
      else
      {
        final NodeLocation nodeLocation = getNodeLocation(child);
        
        if (nodeLocation == null)
        {
          missingLeafs.add(0, child);
        }
        
        child = child.getParentNode();
      }
    }
    while(child != null);
    
    for (Iterator<Node> i = missingLeafs.iterator(); i.hasNext(); )
    {
      final Node nextLeaf = i.next();
      final Node anchor = isAttributeNode(nextLeaf) ? ((Attr) nextLeaf).getOwnerElement() : nextLeaf.getParentNode();
      ElementLocation elementLocation = getElementLocation(anchor);
      
      if (isAttributeNode(nextLeaf))
      {
        int adjust;
        
        // New attributes go just before the closing of the start tag: two characters back, before
        // '/>', for a one-tag element, otherwise one back, before '>'. As the start tag's end
        // offset is the index of its last character, '<a/>' at 10..13 gets the text inserted at
        // 12.
        if (elementLocation.getStartElementStartLocation() == elementLocation.getEndElementStartLocation())
        {
          adjust = -2;
        }
        else
        {
          adjust = -1;
        }
        
        // An empty value is written for now; setProperty then finds this ' name=""' and replaces
        // it with the real, escaped value.
        String newContent = " "  + nextLeaf.getNodeName() + "=\"\"";
        m_content.replace(elementLocation.getStartElementEndLocation() + 1 + adjust, elementLocation.getStartElementEndLocation() + 1 + adjust, newContent);
        // Offsets from startStart + 1 on move by the inserted length: for a one-tag element its
        // two start offsets stay equal and its two end offsets move together, so it is still
        // recognised as one tag, and all following text moves too.
        adjustLocations(elementLocation.getStartElementStartLocation() + 1, newContent.length());
      }
      else
      {
        if (elementLocation.getStartElementStartLocation() == elementLocation.getEndElementStartLocation())
        {
          // expand the self-closing element into a start and an end tag
          final String newString = ">" + getLineEndingAsString() + getIndentation(anchor) + "</" + anchor.getNodeName() + ">";
          // Replaces the final '/>' with '>', a line break, the parent's indentation and the end
          // tag. Example with LF, an indentation of two spaces and '<a/>' at 10..13: the text
          // becomes '<a>' LF '  </a>', spanning 10..19.
          m_content.replace(elementLocation.getEndElementEndLocation() - 1, elementLocation.getEndElementEndLocation() + 1, newString);
          
          // The copy receives the new offsets, while adjustLocations below also shifts the stored
          // instance, which the copy then replaces in the map.
          elementLocation = (ElementLocation) elementLocation.clone();
          
          // The start tag now ends one character earlier, at the '>' that took the place of '/';
          // in the example 13 becomes 12.
          elementLocation.setStartElementLocation(elementLocation.getStartElementStartLocation(), elementLocation.getStartElementEndLocation() - 1);
          // The end tag starts after the line break and indentation and ends at its '>': in the
          // example 13 + 1 + 2 = 16 and 13 - 1 + 1 + 2 + 1 + 1 + 2 = 19.
          elementLocation.setEndElementLocation(
              elementLocation.getEndElementEndLocation() + getLineEndingAsString().length() + getIndentation(anchor).length(), 
              elementLocation.getEndElementEndLocation() -1 + getLineEndingAsString().length() + getIndentation(anchor).length() + 1 + anchor.getNodeName().length() + 2);
          // The two replaced characters grew to newString.length(), so later offsets move by the
          // difference; in the example by 8 - 2 = 6 from offset 11 on.
          adjustLocations(elementLocation.getStartElementEndLocation() - 1, newString.length() - 2);
          
          m_locations.put(anchor, elementLocation);
        }
        
        // The child goes on its own line as '<name/>' with its computed indentation, inserted
        // where the indentation before the parent's end tag begins, so the end tag's line keeps
        // its layout.
        final String newContent = getIndentation(nextLeaf) + "<" + nextLeaf.getNodeName() + "/>" + getLineEndingAsString();
        // startLocation points at the child's '<' and endLocation at its '>', two characters past
        // the name. Continuing the example with child b indented four spaces: the insert point is
        // 16 - 2 = 14, the child spans 18..21, and the parent's end tag moves from 16 to 25.
        int startLocation = elementLocation.getEndElementStartLocation() - getIndentation(anchor).length() + getIndentation(nextLeaf).length();
        int endLocation = startLocation + nextLeaf.getNodeName().length() + 2;
        
        updateContent(elementLocation.getEndElementStartLocation() - getIndentation(anchor).length(), elementLocation.getEndElementStartLocation() - getIndentation(anchor).length(), newContent);
        // The new element is recorded as one tag with both pairs equal, so a later child of it
        // takes the expansion branch above.
        m_locations.put(nextLeaf, new ElementLocation(startLocation, endLocation, startLocation, endLocation));
      }
    }
  }
  
  /**
   * Typed lookup in m_locations: a node with no entry or with a text location ends in
   * XmlConfigurationException instead of a null result.
   */
  private ElementLocation getElementLocation(final Node node) throws XmlConfigurationException
  {
    final NodeLocation nodeLocation = getNodeLocation(node);

    if (nodeLocation != null)
    {
      if (nodeLocation instanceof ElementLocation)
      {
        return (ElementLocation) nodeLocation;
      }
      else
      {
        throw new XmlConfigurationException("Failed to get lement location of node: " + node + ": node type mismatch.");
      }
    }
    else
    {
      throw new XmlConfigurationException("Failed to get element location of node: " + node + ": node is not found.");
    }
  }
  
  /**
   * Counterpart of getElementLocation for text and CDATA nodes, throwing when the entry is missing
   * or is an element location.
   */
  private TextLocation getTextLocation(final Node node) throws XmlConfigurationException
  {
    final NodeLocation nodeLocation = getNodeLocation(node);
    
    if (nodeLocation != null)
    {
      if (nodeLocation instanceof TextLocation)
      {
        return (TextLocation) nodeLocation;
      }
      else
      {
        throw new XmlConfigurationException("Failed to get text location of node: " + node + ": node type mismatch.");
      }
    }
    else
    {
      throw new XmlConfigurationException("Failed to get text location of node: " + node + ": node is not found.");
    }
  }
  
  private NodeLocation getNodeLocation(final Node node)
  {
    return m_locations.get(node);
  }
  
  /**
   * Maps a property node to the element whose text holds it: the owner element for an attribute,
   * since attributes have no parent node, the parent for text and CDATA, and the node itself
   * otherwise.
   */
  private Node getAnchorNode(final Node propertyNode)
  {
    switch (propertyNode.getNodeType())
    {
      case Node.ATTRIBUTE_NODE:
        return ((Attr) propertyNode).getOwnerElement();
        
      case Node.TEXT_NODE:
        return propertyNode.getParentNode();
        
      case Node.CDATA_SECTION_NODE:
        return propertyNode.getParentNode();
        
      default:
        return propertyNode;
    }
  }
  
  /**
   * Walks the path from the root element like getPropertyNode but adds what is missing, in the DOM
   * only: a new element for a missing inner segment and a new attribute on the last element for a
   * missing final segment. Example: 'db.port' on a file with no db element appends element db
   * under the root and gives it attribute port, so a leaf created here is always an attribute.
   */
  private Node createPropertyNode(final String propertyName)
  {
    // split takes a regular expression, so the dot is escaped; 'a.b.c' gives three segments.
    final String[] propertySequence = propertyName.split("\\.");
    Node root = m_document.getDocumentElement();
    
    for (int i = 0; i < propertySequence.length; i++)
    {
      // parent keeps the element the segment is looked up in, because root is overwritten by the
      // lookup result, which may be null.
      Node parent = root;
      final boolean isLast = i == propertySequence.length - 1;
      final String propertyNameFragment = propertySequence[i];

      if (isLast)
      {
        root = getLeafByName(root, propertyNameFragment);
      }
      else
      {
        root = getNodeByName(root, propertyNameFragment);
      }
      
      if (root == null)
      {
        if (isLast)
        {
          final Attr attribute = m_document.createAttribute(propertyNameFragment);
          ((Element) parent).setAttributeNode(attribute);
          root = attribute;
        }
        else
        {
          final Node elementNode = m_document.createElement(propertyNameFragment);
          parent.appendChild(elementNode);
          root = elementNode;
        }
      }
    }
    
    return root;
  }
  
  /**
   * Follows the path from the root element: each inner segment selects the first child element of
   * that name, and the last segment is resolved by getLeafByName to an attribute or a leaf
   * element's text node; null is returned as soon as a segment is missing.
   */
  private Node getPropertyNode(final String propertyName)
  {
    final String[] propertySequence = propertyName.split("\\.");
    Node root = m_document.getDocumentElement();
    
    for (int i = 0; i < propertySequence.length; i++)
    {
      if (root != null)
      {
        if (i == propertySequence.length - 1)
        {
          root = getLeafByName(root, propertySequence[i]);
        }
        else
        {
          root = getNodeByName(root, propertySequence[i]);
        }
      }
      else
      {
        return null;
      }
    }
    
    return root;
  }
  
  /**
   * Collects the whitespace directly before a recorded element's start tag, scanning backwards
   * until a line break, any other character or the start of the text; a node without an element
   * location gets an empty indentation.
   */
  private Indentation getIndentationImpl(final Node node)
  {
    final NodeLocation nodeLocation = getNodeLocation(node);
    
    if (nodeLocation instanceof ElementLocation)
    {
      final ElementLocation elementLocation = (ElementLocation) nodeLocation;
      final StringBuffer stringBuffer = new StringBuffer();
      int spaces = 0;
      int tabs = 0;
      
      // Example: with LF, a tab and two spaces before '<a>', the scan yields two spaces and one
      // tab; '>  <a>' on one line also yields the two spaces, since the scan stops at the '>'.
      for (int i = elementLocation.getStartElementStartLocation() - 1; i >= 0; i--)
      {
        final char c = m_content.charAt(i);
        
        if (Character.isWhitespace(c) && c != LF && c != CR)
        {
          stringBuffer.append(c);
          if (c != TAB)
          {
            spaces++;
          }
          else
          {
            tabs++;
          }
        }
        else
        {
          break;
        }
      }
      
      // string buffer is in read order, the real indentation is the reverse of this
      return new Indentation(stringBuffer.toString(), spaces, tabs);
    }
    else
    {
      return new Indentation();
    }
  }
  
  /**
   * Computes the indentation text for an element, new or existing, from the nearest
   * ancestor-or-self that has a recorded location. The step per level is that ancestor's
   * indentation minus its parent's, and the result is the ancestor's indentation plus one step for
   * each level below it. With no located ancestor it falls back to one tab per level; non-element
   * nodes get an empty string.
   */
  private String getIndentation(Node node)
  {
    if (isElementNode(node))
    {
      // Levels count ancestors, so the root element is level 1 and its children level 2.
      final int nodelevel = getLevel(node);
      Node ancestor = node;
      
      while (ancestor != null && getNodeLocation(ancestor) == null)
      {
        ancestor = ancestor.getParentNode();
      }
      
      if (ancestor == null)
      {
        final StringBuffer stringBuffer = new StringBuffer();
        
        for (int i = 0; i < nodelevel; i++)
        {
          stringBuffer.append(TAB);
        }
        
        return stringBuffer.toString();
      }
      
      final int ancestorLevel = getLevel(ancestor);
      
      if (ancestorLevel > 0)
      {
        Indentation parentIndentation = null;

        if (ancestor.getParentNode() != null)
        {
          parentIndentation = getIndentationImpl(ancestor.getParentNode());
        }
        final Indentation ancestorIndentation = getIndentationImpl(ancestor);
        Indentation indentation = ancestorIndentation;
        
        if (parentIndentation != null)
        {
          // Example: a root indented by nothing and an element a at level 2 indented two spaces
          // give a step of two spaces, so a new element at level 3 under a gets four spaces.
          indentation = ancestorIndentation.difference(parentIndentation);
        }
        
        Indentation returnValue = null;
        
        try
        {
          returnValue = (Indentation) ancestorIndentation.clone();
        }
        catch (CloneNotSupportedException exception)
        {
        }
        
        if (ancestorLevel < nodelevel)
        {
          for (int i = ancestorLevel; i < nodelevel; i++)
          {
            returnValue.append(indentation);
          }
        }
        
        return returnValue.getIndentation();
      }
    }
    
    return "";
  }
  
  /**
   * Turns the detected line ending into text; NONE gives an empty string, so new elements are then
   * written without line breaks.
   */
  private String getLineEndingAsString()
  {
    final StringBuffer stringBuffer = new StringBuffer();
    
    switch (getLineEnding())
    {
      case CRLF:
        stringBuffer.append(CR);
        stringBuffer.append(LF);
        break;
        
      case CR:
        stringBuffer.append(CR);
        break;
          
      case LF:
        stringBuffer.append(LF);
        break;
        
      default:
        break;
    }
    
    return stringBuffer.toString();
  }

  /**
   * Detects the line ending from the first CR or LF in m_content: CR directly followed by LF means
   * CRLF, a lone CR means CR, and LF means LF. A detected value is cached in m_lineEnding and
   * reused; when none is found the result is CRLF for null or empty text and NONE otherwise, and
   * that fallback is not cached, so detection runs again on the next call.
   */
  private LineEnding getLineEnding()
  {
    LineEnding lineEnding = null;
    
    if (m_lineEnding == null)
    {
      if (m_content != null && m_content.length() > 0)
      {
        for (int i = 0; i < m_content.length(); i++)
        {
          char c = m_content.charAt(i);
          
          switch (c)
          {
            case LF:
              lineEnding = LineEnding.LF;
              break;
              
            case CR:
              // The bound keeps the look-ahead at i + 1 inside the buffer when CR is the last
              // character.
              if (i < m_content.length() - 1 && m_content.charAt(i + 1) == LF)
              {
                lineEnding = LineEnding.CRLF;
              }
              else
              {
                lineEnding = LineEnding.CR;
              }
              break;
                
            default:
              break;
          }
          
          if (lineEnding != null)
          {
            break;
          }
        }
        
        if (lineEnding != null)
        {
          m_lineEnding = lineEnding;
        }
      }
    }
    else
    {
      lineEnding = m_lineEnding;
    }
    
    if (lineEnding == null)
    {
      if (m_content == null || m_content.length() == 0)
      {
        lineEnding = LineEnding.CRLF;
      }
      else
      {
        lineEnding = LineEnding.NONE;
      }
    }
    
    return lineEnding;
  }
  
  /**
   * Detaches, from the bottom up, each ancestor of node that has no children and no attributes
   * left, and returns the last one detached, which is the outermost, or null when the first parent
   * is not empty.
   */
  private static Node removeEmptyParents(Node node)
  {
    Node emptyNode = null;
    Node parent = node.getParentNode();
    
    while (parent != null && isEmptyNode(parent))
    {
      final Node parentParent = parent.getParentNode();
      
      if (parentParent != null)
      {
        parentParent.removeChild(parent);
      }
      
      emptyNode = parent;
      parent = parentParent;
    }
    
    return emptyNode;
  }
  
  /**
   * Returns the first child element with exactly that name, so later siblings of the same name
   * cannot be reached through a path; text, comment and other node types are skipped.
   */
  private static Node getNodeByName(final Node node, final String nodeName)
  {
    for (int i = 0; i < node.getChildNodes().getLength(); i++)
    {
      Node nextChild = node.getChildNodes().item(i);
      
      if (nextChild.getNodeType() == Node.ELEMENT_NODE)
      {
        if (nextChild.getNodeName().equals(nodeName))
        {
          return nextChild;
        }
      }
    }
    
    return null;
  }
  
  /**
   * Resolves a path's last segment: an attribute of that name on node wins; otherwise the first
   * child element of that name whose content is one text or CDATA node, comments aside, yields
   * that node. A same-named child holding elements or two text pieces is passed over and the
   * search goes on with its later siblings.
   */
  private static Node getLeafByName(final Node node, final String nodeName)
  {
    Node nodeItem = node.getAttributes().getNamedItem(nodeName);
    
    if (nodeItem != null)
    {
      return nodeItem;
    }
    
    for (int i = 0; i < node.getChildNodes().getLength(); i++)
    {
      Node nextChild = node.getChildNodes().item(i);
      
      if (nextChild.getNodeType() == Node.ELEMENT_NODE)
      {
        if (nextChild.getNodeName().equals(nodeName))
        {
          boolean validValue  = true;
          Node childTextNode = null;
          
          for (int j = 0; j < nextChild.getChildNodes().getLength(); j++)
          {
            final Node nestedChild = nextChild.getChildNodes().item(j);
            
            switch (nestedChild.getNodeType())
            {
              case Node.TEXT_NODE:
              case Node.CDATA_SECTION_NODE:
                if (childTextNode != null)
                {
                  validValue = false;
                }
                childTextNode = nestedChild;
                break;
                
              case Node.COMMENT_NODE:
                break;
                
              default:
                validValue = false;
                break;
            }
            
            if (!validValue)
            {
              break;
            }
          }
          
          // A matching child with no text child at all also counts as valid, so null is returned
          // here without looking at later siblings.
          if (validValue)
          {
            return childTextNode;
          }
        }
      }
    }
    
    return null;
  }
  
  /**
   * Counts the ancestors of child: the Document node is at level 0 and the root element at level
   * 1.
   */
  private static final int getLevel(Node child)
  {
    int nodelevel = 0;
    
    while (child != null)
    {
      child = child.getParentNode();
      if (child != null)
      {
        nodelevel++;
      }
    }
    
    return nodelevel;
  }
  
  /**
   * Returns whether <code>node</code> is a CDATA section node. 
   * <p>
   * Returns whether <code>node</code> is a CDATA section node. 
   * </p>
   *
   * @param node The node to test
   * @return <code>true</code> iff <code>node</code>'s node type is {@link Node#CDATA_SECTION_NODE}, <code>false</code> otherwise.
   *
   * @see Node#getNodeType()
   */
  private static final boolean isCdataSectionNode(final Node node)
  {
    return node.getNodeType() == Node.CDATA_SECTION_NODE;
  }

  /**
   * Returns whether <code>node</code> is an attribute node. 
   * <p>
   * Returns whether <code>node</code> is an attribute node. 
   * </p>
   *
   * @param node The node to test
   * @return <code>true</code> iff <code>node</code>'s node type is {@link Node#ATTRIBUTE_NODE}, <code>false</code> otherwise.
   *
   * @see Node#getNodeType()
   * @see Attr
   */
  private static final boolean isAttributeNode(final Node node)
  {
    return node.getNodeType() == Node.ATTRIBUTE_NODE;
  }

  /**
   * Returns whether <code>node</code> is a document node. 
   * <p>
   * Returns whether <code>node</code> is a document node. 
   * </p>
   *
   * @param node The node to test
   * @return <code>true</code> iff <code>node</code>'s node type is {@link Node#DOCUMENT_NODE}, <code>false</code> otherwise.
   *
   * @see Node#getNodeType()
   */
  private static final boolean isDocumentNode(final Node node)
  {
    return node.getNodeType() == Node.DOCUMENT_NODE;
  }

  /**
   * Returns whether <code>node</code> is an element node. 
   * <p>
   * Returns whether <code>node</code> is an element node. 
   * </p>
   *
   * @param node The node to test
   * @return <code>true</code> iff <code>node</code>'s node type is {@link Node#ELEMENT_NODE}, <code>false</code> otherwise.
   *
   * @see Node#getNodeType()
   */
  private static final boolean isElementNode(final Node node)
  {
    return node.getNodeType() == Node.ELEMENT_NODE;
  }

  /**
   * Returns whether <code>node</code> is a text node. 
   * <p>
   * Returns whether <code>node</code> is a text node. 
   * </p>
   *
   * @param node The node to test
   * @return <code>true</code> iff <code>node</code>'s node type is {@link Node#TEXT_NODE}, <code>false</code> otherwise.
   *
   * @see Node#getNodeType()
   */
  private static final boolean isTextNode(final Node node)
  {
    return node.getNodeType() == Node.TEXT_NODE;
  }

  /**
   * Returns whether <code>node</code> is empty node. 
   * <p>
   * Returns whether <code>node</code> is a empty node. 
   * </p>
   *
   * @param node The node to test
   * @return <code>true</code> iff <code>node</code>'s child node count and attribute count both 0, <code>false</code> otherwise.
   *
   * @see Node#getChildNodes()
   * @see Node#getAttributes()
   */
  private static boolean isEmptyNode(final Node node)
  {
    return node.getChildNodes().getLength() == 0 && node.getAttributes().getLength() == 0;
  }

  /**
   * Normalize xml string.
   * <p>
   * Normalize xml string.
   * </p>
   * 
   * @param valueToNormalize The xml string to normalize.
   * @return The normalized xml string.
   */
  private static String normalize(String valueToNormalize)
  {
    // The ampersand is escaped first, otherwise the '&' of each entity written by the later
    // replacements would be escaped again. replaceAll takes regular expressions, but none of these
    // characters is special there and the replacements hold no '$' or backslash. Example: 'a<b &
    // "c"' becomes 'a&lt;b &amp; &quot;c&quot;'.
    String valueAfterPass = valueToNormalize.replaceAll("&", "&amp;");
    valueAfterPass = valueAfterPass.replaceAll("\"", "&quot;");
    valueAfterPass = valueAfterPass.replaceAll("'", "&apos;");
    valueAfterPass = valueAfterPass.replaceAll("<", "&lt;");
    valueAfterPass = valueAfterPass.replaceAll(">", "&gt;");
    
    return valueAfterPass.replaceAll("'", "&apos;");
  }
  
  /**
   * Offsets of each element, text and CDATA node in m_content, keyed by its DOM node; attributes
   * have no entry and are found by searching their owner's start tag.
   */
  private HashMap<Node, NodeLocation> m_locations;
  /**
   * Set once getLineEnding has found a line break in m_content, and returned from then on without
   * scanning again.
   */
  private LineEnding                  m_lineEnding;
  /**
   * DOM view used for all lookups; null until load or the first setProperty.
   */
  private Document                    m_document;
  /**
   * The text that save writes; changes made by setProperty and removeProperty are mirrored into it
   * by splicing spans in place.
   */
  private StringBuilder               m_content;
  /**
   * Parse cursor: the element that new nodes are appended to while load replays events.
   */
  private Node                        m_node;
  
  // Private methods and data
  //****************************************************************************
  
  //****************************************************************************
  // LineEnding enumeration

  enum LineEnding
  {
    /**
     * NONE stands for text that has no line break at all; CRLF is also the default when there is
     * no text to detect from.
     */
    NONE, CRLF, CR, LF;
  }
  
  // LineEnding enumeration
  //****************************************************************************
}
