package com.bellano.util;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.io.IOException;

/**
 * Opens an address in the user's web browser: "open" on macOS, the URL handler of Windows,
 * elsewhere xdg-open. When no browser can be started the address is shown to the user instead.
 */
public class BrowserLauncher {

	public static void openURL(String url, WizardServices services) {
		String[] command;
		if (OS.isMacOSX())
			command = new String[] { "open", url };
		else if (OS.getOS().getType() == OS.WINDOWS)
			command = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
		else
			command = new String[] { "xdg-open", url };
		try {
			// Only a failed start counts; the exit code of the command is never read.
			Runtime.getRuntime().exec(command);
		}
		catch (IOException e) {
			try {
				// Shows the address so the user can open it by hand; a failure to show it is
				// ignored.
				services.displayUserMessage("", url, 3);
			}
			catch (ServiceException ex) {
			}
		}
	}
}
