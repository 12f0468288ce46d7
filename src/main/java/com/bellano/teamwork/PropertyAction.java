/*
 * Contract for one change to an XmlConfiguration property, run through execute with condition and
 * value evaluators.
 */
package com.bellano.teamwork;

public interface PropertyAction
{
	public String getTargetPropertyName();

	public String getCondition();

	public String getValue();

	public void execute(XmlConfiguration configuration, PropertyConditionEvaluator conditionEvaluator, PropertyValueEvaluator valueEvaluator) throws PropertyActionExecutionException;
}
