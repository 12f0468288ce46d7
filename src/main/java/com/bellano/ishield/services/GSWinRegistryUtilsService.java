/*
 * Exposes Windows registry access to the installer; every registry method forwards its arguments
 * unchanged to the static natives of WinRegistryUtils. init publishes the home directory under a
 * system property named after that class. hkey takes the HKEY constants and wow64Mode the
 * WOW64MODE constants declared here, and is64BitOS is built on getRegistryValue.
 */
package com.bellano.ishield.services;

import com.bellano.ishield.GSService;

import java.io.File;

public class GSWinRegistryUtilsService extends GSService
{
	public static final String NAME = GSWinRegistryUtilsService.class.getName();
	
	/**
	 * These numbers pass unchanged to the native calls, so they are the contract with the native
	 * library.
	 */
	public static final int HKEY_CURRENT_USER  = 0;
	public static final int HKEY_CLASSES_ROOT  = 1;
	public static final int HKEY_CURRENT_CONFIG= 2;
	public static final int HKEY_LOCAL_MACHINE = 3;
	public static final int HKEY_USERS         = 4;
	
	/**
	 * Selects the default, the 32-bit or the 64-bit view of the registry.
	 */
	public static final int WOW64MODE_DEFAULT  = 0;
	public static final int WOW64MODE_32KEY  = 1;
	public static final int WOW64MODE_64KEY  = 2;
	
	public void init(File homeDirectory) 
	{
		System.setProperty(WinRegistryUtils.class.getName() + ".library.path", homeDirectory.getAbsolutePath());
	}

	public String getRegistryValue(int hkey,int wow64Mode,String key,String valueName,boolean expandStringValue)
	{
		return WinRegistryUtils.getRegistryValue(hkey,wow64Mode,key,valueName,expandStringValue);
	}
	
	public void setRegistryValue(int hkey,int wow64Mode,String key,String valueName,String value)
	{
		WinRegistryUtils.setRegistryValue(hkey,wow64Mode,key,valueName,value);
	}
	
	public void deleteRegistryValue(int hkey,int wow64Mode,String key,String valueName)
	{
		WinRegistryUtils.deleteRegistryValue(hkey,wow64Mode,key,valueName);
	}
	
	public void createKey(int hkey,int wow64Mode,String key)
	{
		WinRegistryUtils.createKey(hkey,wow64Mode,key);
	}
	
	public void deleteKey(int hkey,int wow64Mode,String key)
	{
		WinRegistryUtils.deleteKey(hkey,wow64Mode,key);
	}
	
	public boolean keyExists(int hkey,int wow64Mode,String key)
	{
		return WinRegistryUtils.keyExists(hkey,wow64Mode,key);
	}
	
	public boolean valueExists(int hkey,int wow64Mode,String key, String valueName)
	{
		return WinRegistryUtils.valueExists(hkey,wow64Mode,key,valueName);
	}
	
	public String[] getSubKeyNames(int hkey,int wow64Mode,String key)
	{
		return WinRegistryUtils.getSubKeyNames(hkey,wow64Mode,key);
	}
	
	public String[] getValueNames(int hkey,int wow64Mode,String key)
	{
		return WinRegistryUtils.getValueNames(hkey,wow64Mode,key);
	}
	
	public void set32BitValue(int hkey,int wow64Mode,String key,String valueName,int value)
	{
		WinRegistryUtils.set32BitValue(hkey,wow64Mode,key,valueName,value);
	}
	
	public int get32BitValue(int hkey,int wow64Mode,String key,String valueName)
	{
		return WinRegistryUtils.get32BitValue(hkey,wow64Mode,key,valueName);
	}
	
	/**
	 * Reads CurrentVersion under the Wow6432Node subtree of HKEY_LOCAL_MACHINE in the 64-bit view.
	 * That subtree exists only on 64-bit Windows, so a non-empty value means 64-bit and a null or
	 * empty one means not.
	 */
	public boolean is64BitOS() {
		int hkey = HKEY_LOCAL_MACHINE;
		int wow64Mode = WOW64MODE_64KEY;
		String key = "SOFTWARE\\Wow6432Node\\Microsoft\\Windows NT\\CurrentVersion";
		String valueName = "CurrentVersion";
		boolean expandStringValue = true;

		String value = getRegistryValue(hkey, wow64Mode, key, valueName,	expandStringValue);
		if (value != null && value.length() > 0) {
			return true;
		} else {
			return false;
		}

	}
}
