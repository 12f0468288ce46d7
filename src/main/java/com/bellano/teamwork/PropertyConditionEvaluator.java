package com.bellano.teamwork;

import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * Evaluates conditions as JavaScript, with "properties" bound to read values from the
 * configuration.
 */
public class PropertyConditionEvaluator
{
	public PropertyConditionEvaluator(XmlConfiguration configuration)
	{
		XmlConfigurationUtils.checkConfiguration(configuration);
		m_configuration = configuration;
		
		// getEngineByName returns null when no JavaScript engine is installed, so construction
		// then fails with a NullPointerException.
		m_engine = new ScriptEngineManager().getEngineByName("JavaScript");
		m_engine.getBindings(ScriptContext.ENGINE_SCOPE).put("properties", new Properties());
	}
	
	/**
	 * Evaluates the given condition.
	 * <br/><br/>
	 * The condition must start with the "javascript:" prefix; the rest is evaluated as JavaScript and must
	 * yield a boolean. Configuration properties can be read through the bound "properties" object's
	 * getProperty method.
	 * 
	 * @param condition
	 * The condition to evaluate.
	 * 
	 * @return
	 * The result of the condition.
	 */
	public boolean evaluate(String condition)  throws PropertyConditionEvaluatorException
	{
		if (condition == null)
			throw new IllegalArgumentException("Invalid property condition: condition is null.");
		
		try
		{
			boolean result = false;
			
			if (!condition.startsWith(JavaScriptPrefix))
				throw new PropertyConditionEvaluatorException("Invalid property condition: condition must start with '" + JavaScriptPrefix + "' prefix.");
			
			String script = condition.substring(JavaScriptPrefix.length());
			Object eval = m_engine.eval(script);
			// Non-boolean results such as a string or number are rejected rather than coerced to a
			// boolean.
			if (!(eval instanceof Boolean))
				throw new PropertyConditionEvaluatorException("Invalid result.");
			result = (Boolean)eval;

			return result;
		}
		catch(PropertyConditionEvaluatorException ex)
		{
			// The inner exception is wrapped again so that the message always includes the
			// offending condition.
			throw new PropertyConditionEvaluatorException("Failed to evaulate property condition: '" + condition + "'.", ex);
		}
		catch (ScriptException se)
		{
			throw new PropertyConditionEvaluatorException("Failed to evaulate property condition: '" + condition + "'.", se);
		}
	}

	private XmlConfiguration m_configuration;
	private ScriptEngine m_engine;
	
	public class Properties
	{
		/**
		 * A property that is missing or unreadable appears to scripts as null instead of raising
		 * an error.
		 */
		public String getProperty(String key)
		{
			try
			{
				return m_configuration.getProperty(key);
			}
			catch(XmlConfigurationException ex)
			{
				return null;
			}
		}
	}

	private static final String JavaScriptPrefix = "javascript:";
}
