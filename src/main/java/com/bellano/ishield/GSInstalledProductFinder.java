package com.bellano.ishield;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Recognises an installed product by the ProductVersion.xml in its install folder, which the
 * installer writes there and a hotfix stamps (see ModifyProductVersionXml).
 */
public class GSInstalledProductFinder
{
	/**
	 * The product installed in installDir, or null when the folder holds no readable
	 * ProductVersion.xml. Elements: version, codename, buildnumber, packagenumber, platform and
	 * gslanguage; a missing one leaves "" (0 for the numbers).
	 */
	public static GSInstalledProduct createInstalledProduct(File installDir)
	{
		File file = new File(installDir, "ProductVersion.xml");
		// A missing file, or a folder by that name, means no product; no parse is tried.
		if (!file.isFile())
			return null;
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			GSProductVersion version = new GSProductVersion();
			version.setShortVersionString(value(doc, "version"));
			version.setCodeName(value(doc, "codename"));
			// A value that is not an integer throws in number() and ends in null below.
			version.setBuildNumber(number(value(doc, "buildnumber")));
			version.setPackageNumber(number(value(doc, "packagenumber")));
			version.setPlatform(value(doc, "platform"));
			version.setLanguage(value(doc, "gslanguage"));
			return new GSInstalledProduct(installDir, version);
		} catch (Exception ex) {
			// Any parse or number error makes the folder count as holding no product.
			return null;
		}
	}

	private static String value(Document doc, String name)
	{
		NodeList nodes = doc.getElementsByTagName(name);
		// The first element of that name wins; its text is trimmed.
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}

	private static int number(String text)
	{
		// Empty gives 0; "1234" gives 1234, while "12a" throws NumberFormatException.
		return text.length() == 0 ? 0 : Integer.parseInt(text);
	}
}
