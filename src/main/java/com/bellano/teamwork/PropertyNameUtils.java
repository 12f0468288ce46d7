/*
 * Rejects a null or empty property name with IllegalArgumentException, whose message tells which
 * of the two cases occurred.
 */
package com.bellano.teamwork;

public class PropertyNameUtils
{
	public static void checkPropertyName(String value)
	{
		if (value == null || value.length() == 0)
		{
			if (value != null)
				throw new IllegalArgumentException("Invalid property name: name is empty.");
			else
				throw new IllegalArgumentException("Invalid property name: name is null.");
		}
	}
}
