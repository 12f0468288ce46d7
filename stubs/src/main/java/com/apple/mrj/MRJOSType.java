// Stands in for com.apple.mrj.MRJOSType, as GSAbstractFiles calls it: a four character code.
package com.apple.mrj;

public class MRJOSType
{
	private int m_code;

	public MRJOSType(int code)
	{
		m_code = code;
	}

	public int toInt()
	{
		return m_code;
	}
}
