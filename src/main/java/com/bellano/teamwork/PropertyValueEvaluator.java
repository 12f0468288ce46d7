package com.bellano.teamwork;

import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

/**
 * Resolves property values. Only values with the "javascript:" prefix are run as scripts; all
 * others are literals.
 */
public class PropertyValueEvaluator
{
	public PropertyValueEvaluator(XmlConfiguration configuration)
	{
		XmlConfigurationUtils.checkConfiguration(configuration);
		m_configuration = configuration;
		
		m_engine = new ScriptEngineManager().getEngineByName("JavaScript");
		m_engine.getBindings(ScriptContext.ENGINE_SCOPE).put("properties", new Properties());
	}
	
	/**
	 * Evaluates the given value.
	 * <br/><br/>
	 * A value without the "javascript:" prefix is returned unchanged. Otherwise the rest of the value is
	 * evaluated as JavaScript and its result is returned as a string. Configuration properties can be read
	 * through the bound "properties" object's getProperty method.
	 * 
	 * @param value
	 * The value to evaluate.
	 * 
	 * @return
	 * The result of the evaluation.
	 */
	public String evaluate(String value) throws PropertyValueEvaluatorException
	{
		PropertyValueUtils.checkPropertyValue(value);
		
		try
		{
			if (!value.startsWith(JavaScriptPrefix))
				return value;
			
			String script = value.substring(JavaScriptPrefix.length());

			Object eval = m_engine.eval(script);
			if ((eval instanceof String))
				return (String)eval;

			// A script that yields null is reported as a PropertyValueEvaluatorException.
			if (eval == null)
				throw new ScriptException("Script evaluated to null.");
			return eval.toString();
		}
		catch (ScriptException se)
		{
			throw new PropertyValueEvaluatorException("Failed to evaulate property value: '" + value + "'.", se);
		}
	}
	
	private XmlConfiguration m_configuration;
	private ScriptEngine m_engine;
	
	public class Properties
	{
		/**
		 * A missing property is seen by scripts as null.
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
