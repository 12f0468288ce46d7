/*
 * Rejects only a null property value; an empty string passes the check.
 */
package com.bellano.teamwork;

public class PropertyValueUtils
{
	public static void checkPropertyValue(String value)
	{
		if (value == null)
			throw new IllegalArgumentException("Invalid property value: value is null.");
	}
}
