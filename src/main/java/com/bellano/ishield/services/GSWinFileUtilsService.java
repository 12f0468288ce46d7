package com.bellano.ishield.services;

import com.bellano.ishield.GSService;

import java.io.File;

public class GSWinFileUtilsService extends GSService
{
	public static final String NAME = GSWinFileUtilsService.class.getName();

	/**
	 * Deletes the file at the next logon with a RunOnce command, as the updaters do for backups
	 * that may still be locked. The value is named after the file, so files stay distinct.
	 */
	public void deleteFileAfterRestart(File file)
	{
		// The path is quoted because it may hold spaces. Writing to HKLM needs the rights to
		// change that hive.
		WinRegistryUtils.setRegistryValue(GSWinRegistryUtilsService.HKEY_LOCAL_MACHINE, GSWinRegistryUtilsService.WOW64MODE_32KEY, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\RunOnce", "Delete" + file.getName(), "cmd.exe /C del \"" + file.getAbsolutePath() + "\"");
	}
}
