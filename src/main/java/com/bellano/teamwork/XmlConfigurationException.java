/*
 * Checked exception for XML configuration failures and base of the property-not-found exception;
 * the no-argument constructor leaves message and cause null.
 */
package com.bellano.teamwork;

/**
 * An exception indicating XML configuration problems.
 */
public class XmlConfigurationException extends Exception
{
	public XmlConfigurationException()
	{
	}

	public XmlConfigurationException(String message)
	{
		super(message);
	}

	public XmlConfigurationException(Throwable throwable)
	{
		super(throwable);
	}

	public XmlConfigurationException(String message, Throwable throwable)
	{
		super(message, throwable);
	}
}
