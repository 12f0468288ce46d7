package com.bellano.teamwork;

/**
 * An exception indicating that an XML configuration property was not found.
 */
class XmlConfigurationPropertyNotFoundException extends XmlConfigurationException
{
	public XmlConfigurationPropertyNotFoundException()
	{
	}

	public XmlConfigurationPropertyNotFoundException(String message)
	{
		super(message);
	}

	public XmlConfigurationPropertyNotFoundException(Throwable throwable)
	{
		super(throwable);
	}

	public XmlConfigurationPropertyNotFoundException(String message, Throwable throwable)
	{
		super(message, throwable);
	}
}
