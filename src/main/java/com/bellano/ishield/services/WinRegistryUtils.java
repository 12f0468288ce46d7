/*
 * Declares the native registry entry points that GSWinRegistryUtilsService forwards to. None has a
 * Java body, so calling any of them before the native library is loaded throws
 * UnsatisfiedLinkError. key is a subkey path with backslash separators, as in is64BitOS.
 */
package com.bellano.ishield.services;

/**
 * Native registry functions. The library is the one GSWinRegistryUtilsServiceDescriptor lists,
 * which GSServiceManager loads. hkey and wow64Mode take the constants defined in that
 * service.
 */
public class WinRegistryUtils
{
	public static native String getRegistryValue(int hkey,int wow64Mode,String key,String valueName,boolean expandStringValue);
	public static native void setRegistryValue(int hkey,int wow64Mode,String key,String valueName,String value);
	public static native void deleteRegistryValue(int hkey,int wow64Mode,String key,String valueName);
	public static native void createKey(int hkey,int wow64Mode,String key);
	public static native void deleteKey(int hkey,int wow64Mode,String key);
	public static native boolean keyExists(int hkey,int wow64Mode,String key);
	public static native boolean valueExists(int hkey,int wow64Mode,String key, String valueName);
	public static native String[] getSubKeyNames(int hkey,int wow64Mode,String key);
	public static native String[] getValueNames(int hkey,int wow64Mode,String key);
	public static native void set32BitValue(int hkey,int wow64Mode,String key,String valueName,int value);
	public static native int get32BitValue(int hkey,int wow64Mode,String key,String valueName);
}
