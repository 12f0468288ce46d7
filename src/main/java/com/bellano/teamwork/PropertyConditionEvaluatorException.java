/*
 * Checked exception for condition evaluation; PropertyConditionEvaluator wraps its own inner
 * exceptions and ScriptException in one that names the failed condition.
 */
package com.bellano.teamwork;

public class PropertyConditionEvaluatorException extends Exception
{
	public PropertyConditionEvaluatorException()
	{
		super();
	}

	public PropertyConditionEvaluatorException(String message)
	{
		super(message);
	}

	public PropertyConditionEvaluatorException(Throwable throwable)
	{
		super(throwable);
	}

	public PropertyConditionEvaluatorException(String message, Throwable throwable)
	{
		super(message, throwable);
	}
}
