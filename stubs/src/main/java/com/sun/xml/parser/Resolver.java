// Stands in for com.sun.xml.parser.Resolver, as the project calls it: an input source for a
// stream in the given encoding.
package com.sun.xml.parser;

import java.io.InputStream;

import org.xml.sax.InputSource;

public class Resolver
{
	public static InputSource createInputSource(String contentType, InputStream stream, boolean checkType, String encoding)
	{
		InputSource source = new InputSource(stream);
		source.setEncoding(encoding);
		return source;
	}
}
