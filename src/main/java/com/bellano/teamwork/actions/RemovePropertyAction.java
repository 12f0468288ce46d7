/*
 * An action that removes one named property from an XML configuration, optionally only when a
 * condition string evaluates true. The updater calls execute once per action in list order,
 * passing the shared configuration and evaluators. Condition and configuration failures are
 * rewrapped as PropertyActionExecutionException. Equality compares the target name and condition,
 * treating two null conditions as equal.
 */
package com.bellano.teamwork.actions;

import com.bellano.teamwork.PropertyAction;
import com.bellano.teamwork.PropertyActionExecutionException;
import com.bellano.teamwork.PropertyConditionEvaluator;
import com.bellano.teamwork.PropertyConditionEvaluatorException;
import com.bellano.teamwork.PropertyNameUtils;
import com.bellano.teamwork.PropertyValueEvaluator;
import com.bellano.teamwork.XmlConfiguration;
import com.bellano.teamwork.XmlConfigurationException;

public class RemovePropertyAction implements PropertyAction {

	/**
	 * Passed through PropertyNameUtils.checkPropertyName before being stored.
	 */
	private String m_targetPropertyName;

	/**
	 * Null means unconditional; execute then never calls the condition evaluator.
	 */
	private String m_condition;

	public RemovePropertyAction(String targetPropertyName, String condition) {
		PropertyNameUtils.checkPropertyName(targetPropertyName);
		m_targetPropertyName = targetPropertyName;
		m_condition = condition;
	}

	public String getTargetPropertyName() {
		return m_targetPropertyName;
	}

	public String getCondition() {
		return m_condition;
	}

	/**
	 * A removal carries no value, so this always returns null.
	 */
	public String getValue() {
		return null;
	}

	public void execute(XmlConfiguration configuration, PropertyConditionEvaluator conditionEvaluator, PropertyValueEvaluator valueEvaluator) throws PropertyActionExecutionException {
		try {
			// Short-circuit: a null condition never reaches the evaluator, so the property is
			// removed unconditionally.
			if (m_condition == null || conditionEvaluator.evaluate(m_condition)) {
				configuration.removeProperty(m_targetPropertyName);
			}
		} catch (PropertyConditionEvaluatorException e) {
			throw new PropertyActionExecutionException("Failed to execute remove property action.", e);
		} catch (XmlConfigurationException e) {
			throw new PropertyActionExecutionException("Failed to execute remove property action.", e);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof RemovePropertyAction) {
			RemovePropertyAction removePropertyAction = (RemovePropertyAction) obj;
			if (m_targetPropertyName.equals(removePropertyAction.m_targetPropertyName)) {
				// If either condition is null, the reference comparison is true only when both are
				// null, e.g. null against "a" gives false.
				if (m_condition == null || removePropertyAction.m_condition == null) {
					return m_condition == removePropertyAction.m_condition;
				} else {
					return m_condition.equals(removePropertyAction.m_condition);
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
		buffer.append(']');

		return buffer.toString();
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Builds a fresh instance through the constructor, so the name check runs again instead of
		// using super.clone.
		return new RemovePropertyAction(m_targetPropertyName, m_condition);
	}

}
