/*
 * Checked exception for a failing PropertyAction execution; its four constructors pass message and
 * cause straight to Exception.
 */
package com.bellano.teamwork;

public class PropertyActionExecutionException extends Exception
{
	public PropertyActionExecutionException()
	{
		super();
	}

	public PropertyActionExecutionException(String message)
	{
		super(message);
	}

	public PropertyActionExecutionException(Throwable throwable)
	{
		super(throwable);
	}

	public PropertyActionExecutionException(String message, Throwable throwable)
	{
		super(message, throwable);
	}
}
