package com.bellano.ishield;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * Finds the version of the BIM Server installed at the install location (bean
 * "gsinstalledbimserverfinderaction") from the <version> of its ProductVersion.xml: "19.0" gives
 * major code "19" and minor code "00", so that the two joined give the thousand form "1900". Both
 * stay "" when none is found.
 */
public class GSInstalledBIMServerFinderAction extends WizardAction
{
	private String productVersionMajorCode = "";
	private String productVersionMinorCode = "";

	public void execute(WizardBeanEvent event)
	{
		// Cleared first, so a failed or empty read leaves "" and no value from an earlier run.
		productVersionMajorCode = productVersionMinorCode = "";
		File file = new File(resolveString("$P(absoluteInstallLocation)"), "ProductVersion.xml");
		try
		{
			NodeList versions = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("version");
			// No version element: both codes stay empty.
			if (versions.getLength() == 0)
				return;
			// Splits on literal dots; the regex needs the escape.
			String[] parts = versions.item(0).getTextContent().trim().split("\\.");
			// A version with no minor part counts as minor 0: "19" gives "19" and "00".
			String minor = parts.length > 1 ? parts[1] : "0";
			productVersionMajorCode = parts[0];
			// Padded to two digits: "5" gives "05"; longer ones stay as they are, "123" stays
			// "123".
			productVersionMinorCode = minor.length() < 2 ? ("00" + minor).substring(minor.length()) : minor;
		}
		catch (Exception ex)
		{
			// A missing or unparsable file is only logged as a warning.
			logEvent(this, "wrn", "No installed BIM Server version in " + file + ": " + ex);
		}
	}

	public String getProductVersionMajorCode()
	{
		return productVersionMajorCode;
	}

	public String getProductVersionMinorCode()
	{
		return productVersionMinorCode;
	}
}
