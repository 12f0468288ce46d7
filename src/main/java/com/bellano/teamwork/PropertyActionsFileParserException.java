/*
 * Checked exception from PropertyActionsFileParser.parse, wrapping parser setup, SAX and I/O
 * failures with the original cause attached.
 */
package com.bellano.teamwork;

public class PropertyActionsFileParserException extends Exception
{
	public PropertyActionsFileParserException()
	{
		super();
	}

	public PropertyActionsFileParserException(String message)
	{
		super(message);
	}

	public PropertyActionsFileParserException(Throwable throwable)
	{
		super(throwable);
	}

	public PropertyActionsFileParserException(String message, Throwable throwable)
	{
		super(message, throwable);
	}
}
