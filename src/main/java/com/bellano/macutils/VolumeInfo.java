package com.bellano.macutils;

/**
 * A mounted volume with its sizes in bytes, as MacUtils.getAllVolumeInfos returns it.
 */
public class VolumeInfo
{
	/**
	 * Fixed at construction; there are no setters.
	 */
	private String m_volumeName;
	private long m_totalBytes;
	private long m_freeBytes;

	public VolumeInfo(String volumeName, long totalBytes, long freeBytes)
	{
		m_volumeName = volumeName;
		m_totalBytes = totalBytes;
		m_freeBytes = freeBytes;
	}

	public String getVolumeName()
	{
		return m_volumeName;
	}

	public long getTotalBytes()
	{
		return m_totalBytes;
	}

	public long getFreeBytes()
	{
		return m_freeBytes;
	}
}
