/*
 * Checked exception thrown by PropertyValueEvaluator when a script fails or yields null, carrying
 * the value text and the cause.
 */
package com.bellano.teamwork;

public class PropertyValueEvaluatorException extends Exception
{
	public PropertyValueEvaluatorException()
	{
		super();
	}

	public PropertyValueEvaluatorException(String message)
	{
		super(message);
	}

	public PropertyValueEvaluatorException(Throwable throwable)
	{
		super(throwable);
	}

	public PropertyValueEvaluatorException(String message, Throwable throwable)
	{
		super(message, throwable);
	}
}
