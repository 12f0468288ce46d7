/*
 * An action that assigns a value to one named property in an XML configuration, optionally only
 * when a condition string evaluates true. The stored value is an expression handed to the value
 * evaluator at execution time, so the written text is computed while the updater runs its actions,
 * not when the action is built. Condition, value and configuration failures are each rewrapped as
 * PropertyActionExecutionException. Equality compares name, value and condition.
 */
package com.bellano.teamwork.actions;

import com.bellano.teamwork.PropertyAction;
import com.bellano.teamwork.PropertyActionExecutionException;
import com.bellano.teamwork.PropertyConditionEvaluator;
import com.bellano.teamwork.PropertyConditionEvaluatorException;
import com.bellano.teamwork.PropertyNameUtils;
import com.bellano.teamwork.PropertyValueEvaluator;
import com.bellano.teamwork.PropertyValueEvaluatorException;
import com.bellano.teamwork.PropertyValueUtils;
import com.bellano.teamwork.XmlConfiguration;
import com.bellano.teamwork.XmlConfigurationException;

public class SetPropertyAction implements PropertyAction {

	private String m_targetPropertyName;

	private String m_condition;

	/**
	 * Raw value expression, passed to valueEvaluator.evaluate only when the condition holds.
	 */
	private String m_value;

	public SetPropertyAction(String targetPropertyName, String condition, String value) {
		PropertyNameUtils.checkPropertyName(targetPropertyName);
		// Name and value are both checked before any field is assigned, so a rejected argument
		// leaves no partly built object.
		PropertyValueUtils.checkPropertyValue(value);
		m_targetPropertyName = targetPropertyName;
		m_condition = condition;
		m_value = value;
	}

	public String getTargetPropertyName() {
		return m_targetPropertyName;
	}

	public String getCondition() {
		return m_condition;
	}

	public String getValue() {
		return m_value;
	}

	public void execute(XmlConfiguration configuration, PropertyConditionEvaluator conditionEvaluator, PropertyValueEvaluator valueEvaluator) throws PropertyActionExecutionException {
		try {
			if (m_condition == null || conditionEvaluator.evaluate(m_condition)) {
				// The condition is evaluated before the value, so when it is false the value
				// expression is never evaluated and its errors cannot surface.
				configuration.setProperty(m_targetPropertyName, valueEvaluator.evaluate(m_value));
			}
		} catch (PropertyConditionEvaluatorException e) {
			throw new PropertyActionExecutionException("Failed to execute set property action.", e);
		} catch (PropertyValueEvaluatorException e) {
			throw new PropertyActionExecutionException("Failed to execute set property action.", e);
		} catch (XmlConfigurationException e) {
			throw new PropertyActionExecutionException("Failed to execute set property action.", e);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof SetPropertyAction) {
			SetPropertyAction setPropertyAction = (SetPropertyAction) obj;
			// Name and value must match first; conditions are then compared null-safely, so two
			// null conditions count as equal.
			if (m_targetPropertyName.equals(setPropertyAction.m_targetPropertyName) && m_value.equals(setPropertyAction.m_value)) {
				if (m_condition == null || setPropertyAction.m_condition == null) {
					return m_condition == setPropertyAction.m_condition;
				} else {
					return m_condition.equals(setPropertyAction.m_condition);
				}
			}
		}
		return false;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();

		buffer.append(getClass().getName());

		buffer.append('[');
		buffer.append("target property name=");
		buffer.append(m_targetPropertyName);
		buffer.append("condition=");
		buffer.append(m_condition);
		buffer.append("value=");
		buffer.append(m_value);
		buffer.append(']');
		return buffer.toString();
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Rebuilds through the constructor, repeating the name and value checks.
		return new SetPropertyAction(m_targetPropertyName, m_condition, m_value);
	}

}
