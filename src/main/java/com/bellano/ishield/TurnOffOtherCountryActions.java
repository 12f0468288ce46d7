/*
 * Turns off installer features and wizard actions that belong to a country other than the
 * installed one, but only when the hotfix being applied has the country code GEN. execute first
 * finds two codes. The installed code comes from a ProductVersion.xml file or an installed-product
 * object. The hotfix code comes from another wizard bean, chosen by this action's own bean id. If
 * the hotfix code is not GEN, it logs and stops. Otherwise six passes run in a fixed order: one
 * over the top-level features of /product.xml through the product service, then five over the
 * direct children of several wizard sequences, each comparing a country prefix of an id or display
 * name with the installed code. The multiHotfixProductExtension property is shared state read by
 * the feature pass and the start-menu and icon passes, and an optional gslogall bean gets one line
 * per item turned off.
 */
package com.bellano.ishield;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Wizard action whose work happens in execute; build declares the service it needs, and two bean
 * properties configure which panel to ask and which extension word to keep.
 */
public class TurnOffOtherCountryActions extends com.installshield.wizard.WizardAction {

	/**
	 * Bean id of the wizard panel asked for the hotfix product version. It is read only when this
	 * action's bean id is not one of the three ids tested in execute, and it defaults to the empty
	 * string.
	 */
	private String GSInstalledProductCheckPanelId = "";

	/**
	 * Extension word that marks a feature or action as belonging to the variant being patched.
	 * Display names are searched for it as a separate word with a space on each side, and the
	 * feature pass also tests it as a name prefix. Left empty, turnOffFeatures judges plain NEW
	 * SECTION features by country alone.
	 */
	private String multiHotfixProductExtension = "";

	/**
	 * Returns without changing anything when no installed product is found or the hotfix country
	 * is not GEN; otherwise it runs all six passes with the installed code.
	 */
	public void execute (WizardBeanEvent event) {

		// Log all
		GSLogAll gsLogAll = null;
		// The log bean is optional: every later log call checks gsLogAll for null, so without a
		// gslogall bean the action runs silently.
		WizardBean wizardBean = getWizardTree().findWizardBean("gslogall");

		if (wizardBean!=null) {
			// The cast assumes the bean found under gslogall is a GSLogAll.
			gsLogAll = (GSLogAll) wizardBean;
		}

		// get product installation folder
		String installLocation = resolveString("$P(absoluteInstallLocation)");

		// Both codes start empty. If the EBS bean is missing, the hotfix code stays empty, fails
		// the GEN test below and ends the action.
		String hotfixCountry = "";
		String installedCountry = "";

		// For these three bean ids, the installed code comes from the product folder's
		// ProductVersion.xml and the hotfix code from the EBS wizard action, instead of from an
		// installed-product lookup and a check panel.
		if (getBeanId().equals("turnoffothercountryactionsbimcloudmanager") ||
			getBeanId().equals("turnoffothercountryactionsbimcloudserver") ||
			getBeanId().equals("turnoffothercountryactionsbimcloudproxy")) {
			// Yields the text between the first gslanguage tags, or the empty string when the file
			// or tags are missing; an empty installed code matches no three-character prefix in
			// the passes below.
			installedCountry = getProductVersionXmlValue ( installLocation + "/ProductVersion.xml", "gslanguage");
			
			// check ebs answer
			wizardBean = getWizardTree().findWizardBean("getebsinformationwizardaction");
			if (wizardBean!=null) {
				// For these three ids, getCountry on that bean supplies the hotfix code that is
				// tested against GEN below.
				GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction) wizardBean;
				hotfixCountry = getEBSInformationWizardAction.getCountry();
			}

			
		} else {
		
			// Builds an installed-product object from the install folder; a null result means
			// nothing was recognised there, so the action ends without touching any feature or
			// action.
			File installLocationFile = new File (installLocation);
			GSInstalledProduct ip = GSInstalledProductFinder.createInstalledProduct(installLocationFile);
			if (ip == null) {
				return;
			}
			
			// The installed product's version language serves as the installed country code for
			// all six passes.
			installedCountry = ip.getProductVersion().getLanguage();
			
			// The panel is found by the configurable id, and the cast assumes the bean is a
			// GSInstalledProductCheckPanel.
			wizardBean = getWizardTree().findWizardBean(GSInstalledProductCheckPanelId);
			GSInstalledProductCheckPanel gsInstalledProductCheckPanel = (GSInstalledProductCheckPanel) wizardBean;

			// The panel supplies the version of the hotfix product, and its language is the hotfix
			// country code.
			GSProductVersion hotfixIp = gsInstalledProductCheckPanel.getHotfixProductVersion();
			hotfixCountry = hotfixIp.getLanguage();
		}

		// Only a hotfix whose country code is exactly GEN gets the clean-up; any other code,
		// including an empty one, is logged and skipped.
		if ( hotfixCountry.compareTo("GEN") != 0 ) {

			if (gsLogAll != null) {
				gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() +"): not GEN country" );
			}

			return;
		}

		// The passes do not depend on each other. Each compares items with installedCountry and
		// only ever switches items off, so an item that is already off stays off and nothing is
		// turned back on.
		turnOffFeatures(installedCountry, gsLogAll);
		turnOffRemoveActions(installedCountry, gsLogAll);
		turnOffRenameActions(installedCountry, gsLogAll);
		turnOffRenameStartMenuActions(installedCountry, gsLogAll);
		turnOffRecreateStartMenuIconActions(installedCountry, gsLogAll);
		turnOffRecreateDesktopIconActions(installedCountry, gsLogAll);
	}

	/**
	 * Finds a value by plain text search rather than XML parsing: the opening tag must appear
	 * literally as the name in angle brackets, with no attributes or spaces, and the first closing
	 * tag after it ends the value. Example: for <gslanguage>XYZ</gslanguage> at offset 0, pos
	 * moves past 1 + 10 + 1 = 12 characters, the closing tag is found at 15, and substring(12, 15)
	 * gives XYZ.
	 */
	private String getProductVersionXmlValue ( String path, String valueName ) {

		String xmlBody = getXmlBody(path);

		 int pos = xmlBody.indexOf("<" + valueName + ">");
		 if (pos != -1) {
			// Steps past the opening tag: one character for each angle bracket plus the length of
			// the name.
			pos +=  2 + valueName.length();
			// Searching from pos makes sure the closing tag found comes after the opening one.
			int pos2 = xmlBody.indexOf("</" + valueName + ">", pos);
			if (pos2 != -1) {
				return xmlBody.substring(pos, pos2);
			}
		 }

		// A missing opening tag, a missing closing tag or an unreadable file all give the empty
		// string, never null.
		return "";
	}

	/**
	 * Reads the whole file into memory one character at a time. InputStreamReader is given no
	 * charset, so the platform default encoding decodes the bytes.
	 */
	private String getXmlBody ( String path ) {

		String temp = "";
		
		try {
			StringBuffer buffer = new StringBuffer();

			FileInputStream fis = new FileInputStream(path);
			InputStreamReader isr = new InputStreamReader(fis);
			Reader in = new BufferedReader(isr);
			int ch;
			// read returns -1 at end of stream; any other value is a single char, so the cast
			// keeps it unchanged.
			while ((ch = in.read()) > -1) { buffer.append((char)ch); }
			in.close();
			
			temp = buffer.toString();

		} catch (IOException ex) {
			// Any I/O failure, a missing file included, yields the empty string, which the caller
			// treats as no value found.
			temp = "";
		}

		return temp;
	}

	/**
	 * Looks at the direct children of the root of /product.xml and skips any that is not a
	 * ProductFeature. For each feature, its displayName decides whether it belongs to another
	 * country or variant, and such a feature is deactivated by setting its active property to the
	 * string False. Any ServiceException, whether reading or writing a feature, returns at once
	 * and leaves the remaining features as they were.
	 */
	private void turnOffFeatures( String installedCountry, GSLogAll gsLogAll ) {

		try {

			// The lookup succeeds because build registers productService as a required service.
			ProductService ps = (ProductService) getService("productService");
			String url = "/product.xml";
			ProductTree t = ps.getSoftwareObjectTree( url, null );
			ProductBean root = t.getRoot();
			// The child count is read once, and children are then fetched by index under the root.
			int c = t.getChildCount( root );
			ProductBean b;

			for ( int i = 0; i < c; i++ ) {

				b = t.getChild( root, i );
				// Only top-level features are checked; other bean kinds are skipped, and features
				// below the root's children are never visited.
				if ( !(b instanceof ProductFeature) ) {
					continue;
				}

				String beanId = b.getBeanId();

				String displayName = "";

				// A failed displayName lookup ends the whole pass, not just this feature.
				try {
					displayName = (String) ps.getProductBeanProperty( url, beanId, "displayName" );
				} catch (ServiceException e) {
						return;
				}

				// Only names with a word in front of one of these section suffixes qualify, plus
				// any name ending in a QUICKLOOK or SPOTLIGHT suffix. The bare names CODE REPLACE
				// SECTION, NEW SECTION and FILE REPLACE SECTION, and every other feature, are left
				// alone. Each suffix contains a space, so the later indexOf(' ') always finds one.
				if ( ( displayName.compareTo("CODE REPLACE SECTION") != 0 && displayName.endsWith(" CODE REPLACE SECTION") ) ||
					 ( displayName.compareTo("NEW SECTION") != 0 && displayName.endsWith(" NEW SECTION") ) ||
					 displayName.endsWith("NEW SECTION IN QUICKLOOK MACOSX106") ||
					 displayName.endsWith("NEW SECTION IN SPOTLIGHT MACOSX106") ||
					 displayName.endsWith("NEW SECTION IN QUICKLOOK MACOSX107") ||
					 displayName.endsWith("NEW SECTION IN SPOTLIGHT MACOSX107") ||
					 displayName.endsWith("NEW SECTION IN QUICKLOOK MACOSX107ORHIGHER") ||
					 displayName.endsWith("NEW SECTION IN SPOTLIGHT MACOSX107ORHIGHER") ||
					 ( (displayName.compareTo("FILE REPLACE SECTION") != 0 && displayName.endsWith(" FILE REPLACE SECTION") ) ) ) {

					// not a new section, or a new section without multi hotfix extension: country is the first word
					if ( ( !displayName.endsWith(" NEW SECTION") && !displayName.endsWith("NEW SECTION IN QUICKLOOK MACOSX106") && !displayName.endsWith("NEW SECTION IN SPOTLIGHT MACOSX106") && !displayName.endsWith("NEW SECTION IN QUICKLOOK MACOSX107") && !displayName.endsWith("NEW SECTION IN SPOTLIGHT MACOSX107") && !displayName.endsWith("NEW SECTION IN QUICKLOOK MACOSX107ORHIGHER") && !displayName.endsWith("NEW SECTION IN SPOTLIGHT MACOSX107ORHIGHER") )
						|| ( displayName.endsWith(" NEW SECTION") && multiHotfixProductExtension.equals("") ) ) {
						// Code and file replace sections always reach this branch; plain NEW
						// SECTION names reach it only when no extension is set; QUICKLOOK and
						// SPOTLIGHT names never do. The single name AC NEW SECTION is exempt and
						// stays on.
						if ( !displayName.equals("AC NEW SECTION") ) {

							// The country is everything before the first space. Example: with
							// installedCountry XYZ, ABC CODE REPLACE SECTION gives ABC and is
							// switched off, while XYZ FILE REPLACE SECTION is kept.
							int pos = displayName.indexOf(' ');
							String featureCountry = displayName.substring( 0, pos );

							if ( featureCountry.compareTo( installedCountry ) != 0 ) {
								try {
									// The product service stores the flag as the string False, and
									// a failure here ends the pass.
									ps.setProductBeanProperty( url, beanId, "active", "False" );
									if (gsLogAll!=null) {
										gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() +"): turned off: " + beanId );
									}
								} catch (ServiceException e) {
									return;
								}
							}
						}
					} else if ( !displayName.startsWith("AC ") && !displayName.startsWith("BS ") && !displayName.startsWith("BM ") && !displayName.startsWith("BCM ") && !displayName.startsWith("BCS ") && !displayName.startsWith("BCP ") ) {
						// Reached by NEW SECTION names when an extension is set, and by every
						// QUICKLOOK and SPOTLIGHT name, as long as the name does not start with
						// one of the six variant words. A name with no variant word inside it is
						// judged by its first word as a country.
						if ( displayName.indexOf(" AC ") == -1 && displayName.indexOf(" BS ") == -1 && displayName.indexOf(" BM ") == -1 && displayName.indexOf(" BCM ") == -1 && displayName.indexOf(" BCS ") == -1 && displayName.indexOf(" BCP ") == -1 ) {
							int pos = displayName.indexOf(' ');
							String featureCountry = displayName.substring( 0, pos );

							if ( featureCountry.compareTo( installedCountry ) != 0 ) {
								try {
									ps.setProductBeanProperty( url, beanId, "active", "False" );
									if (gsLogAll!=null) {
										gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() +"): turned off: " + beanId );
									}
								} catch (ServiceException e) {
									return;
								}
							}
						} else if ( displayName.indexOf(" " + multiHotfixProductExtension + " ") == -1 ) {
							// The name contains a variant word but not the configured extension as
							// a separate word, so it is switched off whatever its country.
							// Example: with extension BS, XYZ BM NEW SECTION is turned off.
							try {
								ps.setProductBeanProperty( url, beanId, "active", "False" );
								if (gsLogAll!=null) {
										gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() +"): turned off: " + beanId );
								}
							} catch (ServiceException e) {
								return;
							}
						} else {
							// Here the name has both a variant word and the extension word, and
							// the country is exactly the first three characters rather than the
							// text up to the first space. Example: with extension BS and
							// installedCountry XYZ, XYZ BS NEW SECTION is kept and ABC BS NEW
							// SECTION is turned off.
							String featureCountry = displayName.substring( 0, 3 );

							if ( featureCountry.compareTo( installedCountry ) != 0 ) {
								try {
									ps.setProductBeanProperty( url, beanId, "active", "False" );
									if (gsLogAll!=null) {
										gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() +"): turned off: " + beanId );
									}
								} catch (ServiceException e) {
									return;
								}
							}
						}
					} else if ( !displayName.startsWith(multiHotfixProductExtension) ) {
						// Names that start with a variant word carry no country; they are kept
						// only if they start with the extension. Example: with extension BS, BM
						// NEW SECTION is turned off and BS NEW SECTION is kept.
						try {
							ps.setProductBeanProperty( url, beanId, "active", "False" );
							if (gsLogAll!=null) {
								gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() +"): turned off: " + beanId );
							}
						} catch (ServiceException e) {
							return;
						}
					}
				}
			}
		} catch (ServiceException e) {
			// A failure fetching the product tree ends the pass before any feature is changed.
			return;
		}
	}

	/**
	 * Turns off remove-section actions of other countries in up to six wizard sequences, looking
	 * only at each sequence's direct children. An action qualifies when its bean id ends in one of
	 * the listed suffixes and is not the bare suffix itself, and its country is the first three
	 * characters of the bean id. Example: with installedCountry XYZ,
	 * ABCREMOVESECTIONWizardActionBS is turned off and XYZREMOVESECTIONWizardActionBS stays
	 * active. The extension property plays no part here.
	 */
	private void turnOffRemoveActions( String installedCountry, GSLogAll gsLogAll ) {

		// turn off REMOVESECTION actions of unnecessary countries - AC
		WizardBean wizardBean = getWizardTree().findWizardBean("installwizardsequence");
		// The main sequence is used without a null check; each later sequence is optional and is
		// skipped when findWizardBean returns null.
		WizardBean wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
		while (wizardBeanChild!=null){

			String beanId = wizardBeanChild.getBeanId();

			// The main sequence accepts the plain, BS and BM suffixes, and its bare unprefixed id
			// is left untouched.
			if (beanId.compareTo("REMOVESECTIONWizardAction") != 0 && ( beanId.endsWith("REMOVESECTIONWizardAction") || beanId.endsWith("REMOVESECTIONWizardActionBS") || beanId.endsWith("REMOVESECTIONWizardActionBM") ) ) {
				String removeActionCountry = beanId.substring(0,3);

				// The comparison is exact and case-sensitive, so the three-character prefix must
				// match the installed code character for character.
				if ( removeActionCountry.compareTo( installedCountry ) != 0 ) {

					wizardBeanChild.setActive(false);
					if (gsLogAll!=null) {
						gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
					}
				}
			}

			// Siblings are visited in order; children nested under these actions are not visited.
			wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
		}

		// turn off REMOVESECTION actions of unnecessary countries - BS

		wizardBean = getWizardTree().findWizardBean("bimserverupdatewizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null){

				String beanId = wizardBeanChild.getBeanId();

				// Same rule in the BS update sequence, where the bare BS id is the one left
				// untouched.
				if ( beanId.compareTo("REMOVESECTIONWizardActionBS") != 0 && ( beanId.endsWith("REMOVESECTIONWizardAction") || beanId.endsWith("REMOVESECTIONWizardActionBS") || beanId.endsWith("REMOVESECTIONWizardActionBM") ) ) {
					String removeActionCountry = beanId.substring(0,3);

					if ( removeActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}

		// turn off REMOVESECTION actions of unnecessary countries - BM

		wizardBean = getWizardTree().findWizardBean("bimservermanagerupdatewizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null){

				String beanId = wizardBeanChild.getBeanId();

				// Same rule in the BM update sequence, exempting the bare BM id.
				if ( beanId.compareTo("REMOVESECTIONWizardActionBM") != 0 && ( beanId.endsWith("REMOVESECTIONWizardAction") || beanId.endsWith("REMOVESECTIONWizardActionBS") || beanId.endsWith("REMOVESECTIONWizardActionBM") ) ) {
					String removeActionCountry = beanId.substring(0,3);

					if ( removeActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}

		// turn off REMOVESECTION actions of unnecessary countries - BCM

		wizardBean = getWizardTree().findWizardBean("installbimcloudmanagerwizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null){

				String beanId = wizardBeanChild.getBeanId();

				// Cloud sequences accept the plain, BCM, BCS and BCP suffixes instead of BS and
				// BM; here the bare BCM id is exempt.
				if ( beanId.compareTo("REMOVESECTIONWizardActionBCM") != 0 && ( beanId.endsWith("REMOVESECTIONWizardAction") || beanId.endsWith("REMOVESECTIONWizardActionBCM") || beanId.endsWith("REMOVESECTIONWizardActionBCS") || beanId.endsWith("REMOVESECTIONWizardActionBCP") ) ) {
					String removeActionCountry = beanId.substring(0,3);

					if ( removeActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}

		// turn off REMOVESECTION actions of unnecessary countries - BCS

		wizardBean = getWizardTree().findWizardBean("installbimcloudserverwizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null){

				String beanId = wizardBeanChild.getBeanId();

				// The cloud server sequence exempts the bare BCS id and otherwise uses the cloud
				// suffixes.
				if ( beanId.compareTo("REMOVESECTIONWizardActionBCS") != 0 && ( beanId.endsWith("REMOVESECTIONWizardAction") || beanId.endsWith("REMOVESECTIONWizardActionBCM") || beanId.endsWith("REMOVESECTIONWizardActionBCS") || beanId.endsWith("REMOVESECTIONWizardActionBCP") ) ) {
					String removeActionCountry = beanId.substring(0,3);

					if ( removeActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}

		// turn off REMOVESECTION actions of unnecessary countries - BCP

		wizardBean = getWizardTree().findWizardBean("installbimcloudproxywizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null){

				String beanId = wizardBeanChild.getBeanId();

				// The cloud proxy sequence exempts the bare BCP id and otherwise uses the cloud
				// suffixes.
				if ( beanId.compareTo("REMOVESECTIONWizardActionBCP") != 0 && ( beanId.endsWith("REMOVESECTIONWizardAction") || beanId.endsWith("REMOVESECTIONWizardActionBCM") || beanId.endsWith("REMOVESECTIONWizardActionBCS") || beanId.endsWith("REMOVESECTIONWizardActionBCP") ) ) {
					String removeActionCountry = beanId.substring(0,3);

					if ( removeActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}
	}

	/**
	 * Applies the remove-section rule to rename-section actions, over the main sequence and the
	 * three cloud sequences only; the two update sequences are not visited. Example: with
	 * installedCountry XYZ, ABCRENAMESECTIONWizardActionBCM in the cloud manager sequence is
	 * turned off.
	 */
	private void turnOffRenameActions( String installedCountry, GSLogAll gsLogAll ) {

		//** turn off RENAMESECTION actions of unnecessary countries

		// AC & BS
		WizardBean wizardBean = getWizardTree().findWizardBean("installwizardsequence");
		WizardBean wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
		while (wizardBeanChild!=null) {

			String beanId = wizardBeanChild.getBeanId();

			// The bare RENAMESECTIONWizardAction is exempt; prefixed ids with the plain, BS or BM
			// suffix are compared by their first three characters.
			if (beanId.compareTo("RENAMESECTIONWizardAction") != 0 && ( beanId.endsWith("RENAMESECTIONWizardAction") || beanId.endsWith("RENAMESECTIONWizardActionBS") || beanId.endsWith("RENAMESECTIONWizardActionBM") ) ) {
				String renameActionCountry = beanId.substring(0,3);

				if ( renameActionCountry.compareTo( installedCountry ) != 0 ) {

					wizardBeanChild.setActive(false);
					if (gsLogAll!=null) {
						gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
					}
				}
			}

			wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
		}
		// BCM
		wizardBean = getWizardTree().findWizardBean("installbimcloudmanagerwizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null) {

				String beanId = wizardBeanChild.getBeanId();

				// In the cloud manager sequence, the bare BCM id is exempt and the plain, BCM, BCS
				// and BCP suffixes qualify.
				if (beanId.compareTo("RENAMESECTIONWizardActionBCM") != 0 && ( beanId.endsWith("RENAMESECTIONWizardAction") || beanId.endsWith("RENAMESECTIONWizardActionBCM") || beanId.endsWith("RENAMESECTIONWizardActionBCS") || beanId.endsWith("RENAMESECTIONWizardActionBCP") ) ) {
					String renameActionCountry = beanId.substring(0,3);

					if ( renameActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}
		// BCS
		wizardBean = getWizardTree().findWizardBean("installbimcloudserverwizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null) {

				String beanId = wizardBeanChild.getBeanId();

				// In the cloud server sequence, the bare BCS id is exempt and the same cloud
				// suffixes qualify.
				if (beanId.compareTo("RENAMESECTIONWizardActionBCS") != 0 && ( beanId.endsWith("RENAMESECTIONWizardAction") || beanId.endsWith("RENAMESECTIONWizardActionBCM") || beanId.endsWith("RENAMESECTIONWizardActionBCS") || beanId.endsWith("RENAMESECTIONWizardActionBCP") ) ) {
					String renameActionCountry = beanId.substring(0,3);

					if ( renameActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}
		// BCP
		wizardBean = getWizardTree().findWizardBean("installbimcloudproxywizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null) {

				String beanId = wizardBeanChild.getBeanId();

				// In the cloud proxy sequence, the bare BCP id is exempt and the same cloud
				// suffixes qualify.
				if (beanId.compareTo("RENAMESECTIONWizardActionBCP") != 0 && ( beanId.endsWith("RENAMESECTIONWizardAction") || beanId.endsWith("RENAMESECTIONWizardActionBCM") || beanId.endsWith("RENAMESECTIONWizardActionBCS") || beanId.endsWith("RENAMESECTIONWizardActionBCP") ) ) {
					String renameActionCountry = beanId.substring(0,3);

					if ( renameActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}
	}

	/**
	 * Uses a two-step rule per action. A matching bean id whose three-character prefix differs
	 * from installedCountry is turned off. If the prefix matches, the display name decides: the
	 * action is still turned off when the name contains a variant word but not the extension word.
	 * Each sequence accepts one suffix: the main sequence takes the unsuffixed id, the update
	 * sequences the BS and BM ids, and each cloud sequence its own.
	 */
	private void turnOffRenameStartMenuActions( String installedCountry, GSLogAll gsLogAll ) {

		//** turn off RENAMESTARTMENUSECTION actions of unnecessary countries

		// AC & BS
		WizardBean wizardBean = getWizardTree().findWizardBean("installwizardsequence");

		WizardBean wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
		// beanId is declared once and shared by all six loops; each loop overwrites it before
		// reading it.
		String beanId = "";

		while (wizardBeanChild!=null) {

			beanId = wizardBeanChild.getBeanId();

			if (beanId.compareTo("RENAMESTARTMENUSECTIONWizardAction") != 0 && beanId.endsWith("RENAMESTARTMENUSECTIONWizardAction") ) {
				String renameActionCountry = beanId.substring(0,3);

				// A prefix that differs from the installed code turns the action off without
				// looking at its display name.
				if ( renameActionCountry.compareTo( installedCountry ) != 0 ) {
					wizardBeanChild.setActive(false);
					if (gsLogAll!=null) {
						gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
					}
				} else {

					// A same-country action is kept unless its display name contains AC, BS or BM
					// as a separate word without the extension word. Example: with extension BS,
					// Start BM shortcut is turned off, Start BS shortcut is kept, and a name with
					// no variant word is kept.
					String displayName = wizardBeanChild.getDisplayName();
					if ( ( displayName.indexOf(" AC ") != -1 || displayName.indexOf(" BS ") != -1 || displayName.indexOf(" BM ") != -1 ) &&  displayName.indexOf(" " + multiHotfixProductExtension + " ") == -1 ) {
						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					}
				}
			}

			wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
		}

		// BS
		wizardBean = getWizardTree().findWizardBean("bimserverupdatewizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null) {

				beanId = wizardBeanChild.getBeanId();

				// Only prefixed ids ending in the BS suffix are considered here, and the
				// display-name test uses the same three words as the main sequence.
				if (beanId.compareTo("RENAMESTARTMENUSECTIONWizardActionBS") != 0 && beanId.endsWith("RENAMESTARTMENUSECTIONWizardActionBS") ) {

					String renameActionCountry = beanId.substring(0,3);

					if ( renameActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					} else {

						String displayName = wizardBeanChild.getDisplayName();
						if ( ( displayName.indexOf(" AC ") != -1 || displayName.indexOf(" BS ") != -1 || displayName.indexOf(" BM ") != -1) && displayName.indexOf(" " + multiHotfixProductExtension + " ") == -1 ) {
							wizardBeanChild.setActive(false);
							if (gsLogAll!=null) {
								gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
							}
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}

		// BM
		wizardBean = getWizardTree().findWizardBean("bimservermanagerupdatewizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null) {

				beanId = wizardBeanChild.getBeanId();

				// The BM update sequence works the same way, with the BM suffix.
				if (beanId.compareTo("RENAMESTARTMENUSECTIONWizardActionBM") != 0 && beanId.endsWith("RENAMESTARTMENUSECTIONWizardActionBM") ) {

					String renameActionCountry = beanId.substring(0,3);

					if ( renameActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					} else {

						String displayName = wizardBeanChild.getDisplayName();
						if ( ( displayName.indexOf(" AC ") != -1 || displayName.indexOf(" BS ") != -1 || displayName.indexOf(" BM ") != -1) && displayName.indexOf(" " + multiHotfixProductExtension + " ") == -1 ) {
							wizardBeanChild.setActive(false);
							if (gsLogAll!=null) {
								gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
							}
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}

		// BCM		
		
		wizardBean = getWizardTree().findWizardBean("installbimcloudmanagerwizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null) {

				beanId = wizardBeanChild.getBeanId();

				// The cloud manager sequence accepts only prefixed ids ending in the BCM suffix.
				if (beanId.compareTo("RENAMESTARTMENUSECTIONWizardActionBCM") != 0 && beanId.endsWith("RENAMESTARTMENUSECTIONWizardActionBCM") ) {

					String renameActionCountry = beanId.substring(0,3);

					if ( renameActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					} else {

						String displayName = wizardBeanChild.getDisplayName();
						// Cloud sequences test the display name for the words BCM, BCS and BCP
						// instead of AC, BS and BM.
						if ( ( displayName.indexOf(" BCM ") != -1 || displayName.indexOf(" BCS ") != -1 || displayName.indexOf(" BCP ") != -1) && displayName.indexOf(" " + multiHotfixProductExtension + " ") == -1 ) {
							wizardBeanChild.setActive(false);
							if (gsLogAll!=null) {
								gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
							}
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}

		// BCS
		
		wizardBean = getWizardTree().findWizardBean("installbimcloudserverwizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null) {

				beanId = wizardBeanChild.getBeanId();

				if (beanId.compareTo("RENAMESTARTMENUSECTIONWizardActionBCS") != 0 && beanId.endsWith("RENAMESTARTMENUSECTIONWizardActionBCS") ) {

					String renameActionCountry = beanId.substring(0,3);

					if ( renameActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					} else {

						String displayName = wizardBeanChild.getDisplayName();
						if ( ( displayName.indexOf(" BCM ") != -1 || displayName.indexOf(" BCS ") != -1 || displayName.indexOf(" BCP ") != -1) && displayName.indexOf(" " + multiHotfixProductExtension + " ") == -1 ) {
							wizardBeanChild.setActive(false);
							if (gsLogAll!=null) {
								gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
							}
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}

		// BCP
		wizardBean = getWizardTree().findWizardBean("installbimcloudproxywizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null) {

				beanId = wizardBeanChild.getBeanId();

				if (beanId.compareTo("RENAMESTARTMENUSECTIONWizardActionBCP") != 0 && beanId.endsWith("RENAMESTARTMENUSECTIONWizardActionBCP") ) {

					String renameActionCountry = beanId.substring(0,3);

					if ( renameActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					} else {

						String displayName = wizardBeanChild.getDisplayName();
						if ( ( displayName.indexOf(" BCM ") != -1 || displayName.indexOf(" BCS ") != -1 || displayName.indexOf(" BCP ") != -1) && displayName.indexOf(" " + multiHotfixProductExtension + " ") == -1 ) {
							wizardBeanChild.setActive(false);
							if (gsLogAll!=null) {
								gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
							}
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}
	}

	/**
	 * Applies the start-menu rule to recreate-start-menu-icon actions, over the main sequence and
	 * the three cloud sequences; the update sequences are not visited.
	 */
	private void turnOffRecreateStartMenuIconActions( String installedCountry, GSLogAll gsLogAll ) {

		//** turn off RECREATESTARTMENUICONSECTION actions of unnecessary countries

		// AC & BS
		WizardBean wizardBean = getWizardTree().findWizardBean("installwizardsequence");
		WizardBean wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
		String beanId = "";

		while (wizardBeanChild!=null) {

			beanId = wizardBeanChild.getBeanId();

			// Only prefixed ids with the unsuffixed action name count in the main sequence; the
			// bare name is exempt.
			if (beanId.compareTo("RECREATESTARTMENUICONSECTIONWizardAction") != 0 && beanId.endsWith("RECREATESTARTMENUICONSECTIONWizardAction") ) {
				String recreateActionCountry = beanId.substring(0,3);

				if ( recreateActionCountry.compareTo( installedCountry ) != 0 ) {
					wizardBeanChild.setActive(false);
					if (gsLogAll!=null) {
						gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
					}
				} else {

					String displayName = wizardBeanChild.getDisplayName();
					// Same display-name test as the start-menu pass: a same-country action naming
					// AC, BS or BM without the extension word is turned off.
					if ( ( displayName.indexOf(" AC ") != -1 || displayName.indexOf(" BS ") != -1 || displayName.indexOf(" BM ") != -1 ) &&  displayName.indexOf(" " + multiHotfixProductExtension + " ") == -1 ) {

						wizardBeanChild.setActive(false);

						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					}
				}
			}

			wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
		}

		// BCM
		wizardBean = getWizardTree().findWizardBean("installbimcloudmanagerwizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null) {

				beanId = wizardBeanChild.getBeanId();

				// Only the BCM-suffixed ids count here; each later cloud loop likewise takes its
				// own suffix.
				if (beanId.compareTo("RECREATESTARTMENUICONSECTIONWizardActionBCM") != 0 && beanId.endsWith("RECREATESTARTMENUICONSECTIONWizardActionBCM") ) {

					String recreateActionCountry = beanId.substring(0,3);

					if ( recreateActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					} else {

						String displayName = wizardBeanChild.getDisplayName();
						// In the cloud sequences, the variant words searched for are BCM, BCS and
						// BCP.
						if ( ( displayName.indexOf(" BCM ") != -1 || displayName.indexOf(" BCS ") != -1 || displayName.indexOf(" BCP ") != -1) && displayName.indexOf(" " + multiHotfixProductExtension + " ") == -1 ) {

							wizardBeanChild.setActive(false);

							if (gsLogAll!=null) {
								gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
							}
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}

		// BCS
		wizardBean = getWizardTree().findWizardBean("installbimcloudserverwizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null) {

				beanId = wizardBeanChild.getBeanId();

				if ( beanId.compareTo("RECREATESTARTMENUICONSECTIONWizardActionBCS") != 0 && beanId.endsWith("RECREATESTARTMENUICONSECTIONWizardActionBCS") ) {

					String recreateActionCountry = beanId.substring(0,3);

					if ( recreateActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					} else {

						String displayName = wizardBeanChild.getDisplayName();
						if ( ( displayName.indexOf(" BCM ") != -1 || displayName.indexOf(" BCS ") != -1 || displayName.indexOf(" BCP ") != -1) && displayName.indexOf(" " + multiHotfixProductExtension + " ") == -1 ) {

							wizardBeanChild.setActive(false);

							if (gsLogAll!=null) {
								gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
							}
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}

		// BCP
		wizardBean = getWizardTree().findWizardBean("installbimcloudproxywizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null) {

				beanId = wizardBeanChild.getBeanId();

				if ( beanId.compareTo("RECREATESTARTMENUICONSECTIONWizardActionBCP") != 0 && beanId.endsWith("RECREATESTARTMENUICONSECTIONWizardActionBCP") ) {

					String recreateActionCountry = beanId.substring(0,3);

					if ( recreateActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					} else {

						String displayName = wizardBeanChild.getDisplayName();
						if ( ( displayName.indexOf(" BCM ") != -1 || displayName.indexOf(" BCS ") != -1 || displayName.indexOf(" BCP ") != -1) && displayName.indexOf(" " + multiHotfixProductExtension + " ") == -1 ) {

							wizardBeanChild.setActive(false);

							if (gsLogAll!=null) {
								gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
							}
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}
	}

	/**
	 * Applies the start-menu rule to recreate-desktop-icon actions, over the main sequence and the
	 * three cloud sequences.
	 */
	private void turnOffRecreateDesktopIconActions( String installedCountry, GSLogAll gsLogAll ) {

		//** turn off RECREATEDESKTOPICONSECTION actions of unnecessary countries

		// AC & BS
		WizardBean wizardBean = getWizardTree().findWizardBean("installwizardsequence");
		WizardBean wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
		String beanId = "";

		while (wizardBeanChild!=null) {

			beanId = wizardBeanChild.getBeanId();

			// Only prefixed ids with the unsuffixed desktop-icon action name count in the main
			// sequence.
			if (beanId.compareTo("RECREATEDESKTOPICONSECTIONWizardAction") != 0 && beanId.endsWith("RECREATEDESKTOPICONSECTIONWizardAction") ) {
				String recreateActionCountry = beanId.substring(0,3);

				if ( recreateActionCountry.compareTo( installedCountry ) != 0 ) {
					wizardBeanChild.setActive(false);
					if (gsLogAll!=null) {
						gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
					}
				} else {

					String displayName = wizardBeanChild.getDisplayName();
					// A same-country action is kept unless its display name contains AC, BS or BM
					// as a word while lacking the extension word.
					if ( ( displayName.indexOf(" AC ") != -1 || displayName.indexOf(" BS ") != -1 || displayName.indexOf(" BM ") != -1 ) &&  displayName.indexOf(" " + multiHotfixProductExtension + " ") == -1 ) {

						wizardBeanChild.setActive(false);

						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					}
				}
			}

			wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
		}

		// BCM
		wizardBean = getWizardTree().findWizardBean("installbimcloudmanagerwizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null) {

				beanId = wizardBeanChild.getBeanId();

				// Each cloud loop accepts only ids with its own suffix and tests the words BCM,
				// BCS and BCP.
				if (beanId.compareTo("RECREATEDESKTOPICONSECTIONWizardActionBCM") != 0 && beanId.endsWith("RECREATEDESKTOPICONSECTIONWizardActionBCM") ) {

					String recreateActionCountry = beanId.substring(0,3);

					if ( recreateActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					} else {

						String displayName = wizardBeanChild.getDisplayName();
						// Example: with extension BCS, a same-country action named Desktop BCP
						// icon is turned off and Desktop BCS icon is kept.
						if ( ( displayName.indexOf(" BCM ") != -1 || displayName.indexOf(" BCS ") != -1 || displayName.indexOf(" BCP ") != -1) && displayName.indexOf(" " + multiHotfixProductExtension + " ") == -1 ) {

							wizardBeanChild.setActive(false);

							if (gsLogAll!=null) {
								gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
							}
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}

		// BCS
		wizardBean = getWizardTree().findWizardBean("installbimcloudserverwizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null) {

				beanId = wizardBeanChild.getBeanId();

				if (beanId.compareTo("RECREATEDESKTOPICONSECTIONWizardActionBCS") != 0 && beanId.endsWith("RECREATEDESKTOPICONSECTIONWizardActionBCS") ) {

					String recreateActionCountry = beanId.substring(0,3);

					if ( recreateActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					} else {

						String displayName = wizardBeanChild.getDisplayName();
						if ( ( displayName.indexOf(" BCM ") != -1 || displayName.indexOf(" BCS ") != -1 || displayName.indexOf(" BCP ") != -1) && displayName.indexOf(" " + multiHotfixProductExtension + " ") == -1 ) {

							wizardBeanChild.setActive(false);

							if (gsLogAll!=null) {
								gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
							}
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}

		// BCP
		wizardBean = getWizardTree().findWizardBean("installbimcloudproxywizardsequence");
		if (wizardBean != null) {
			wizardBeanChild = getWizardTree().getFirstChild(wizardBean);
			while (wizardBeanChild!=null) {

				beanId = wizardBeanChild.getBeanId();

				if (beanId.compareTo("RECREATEDESKTOPICONSECTIONWizardActionBCP") != 0 && beanId.endsWith("RECREATEDESKTOPICONSECTIONWizardActionBCP") ) {

					String recreateActionCountry = beanId.substring(0,3);

					if ( recreateActionCountry.compareTo( installedCountry ) != 0 ) {

						wizardBeanChild.setActive(false);
						if (gsLogAll!=null) {
							gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
						}
					} else {

						String displayName = wizardBeanChild.getDisplayName();
						if ( ( displayName.indexOf(" BCM ") != -1 || displayName.indexOf(" BCS ") != -1 || displayName.indexOf(" BCP ") != -1) && displayName.indexOf(" " + multiHotfixProductExtension + " ") == -1 ) {

							wizardBeanChild.setActive(false);
							if (gsLogAll!=null) {
								gsLogAll.log("TurnoffOtherCountryActions (" + getBeanId() + "): turned off: " + beanId);
							}
						}
					}
				}

				wizardBeanChild = getWizardTree().getNextSibling(wizardBeanChild);
			}
		}
	}

	/**
	 * Runs when the installer is built and declares productService as required, so the getService
	 * call in turnOffFeatures can find it at install time.
	 */
	public void build (WizardBuilderSupport support) {

		support.putRequiredService("productService");
	}

	/**
	 * Bean property setter. The id must name a GSInstalledProductCheckPanel bean for the path in
	 * execute that does not use ProductVersion.xml.
	 */
	public void setGSInstalledProductCheckPanelId(String iD) {
		GSInstalledProductCheckPanelId = iD;
	}

	public String getGSInstalledProductCheckPanelId() {
		return GSInstalledProductCheckPanelId;
	}

	/**
	 * The value is wrapped in spaces before searching display names, so it only matches when it
	 * appears there as a separate word.
	 */
	public void setMultiHotfixProductExtension(String productExtension) {
		multiHotfixProductExtension = productExtension;
	}

	public String getMultiHotfixProductExtension() {
		return multiHotfixProductExtension;
	}
}
