package com.bellano.ishield;

import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

/**
 * Wizard action that activates the per-country copies of the section features and wizard actions.
 * A copy is recognised by a country code prefixed to a fixed template name. The template itself is
 * always left as it is.
 */
public class TurnOnCountryActions extends WizardAction {		
	
	@Override
	public void execute(WizardBeanEvent event) {
		// Logging is optional. When no bean named "gslogall" exists, logAll stays null and every
		// pass skips its log lines.
		WizardBean logAllBean = getWizardTree().findWizardBean("gslogall");
		GSLogAll logAll = null;
		if (logAllBean != null) {
			logAll = (GSLogAll)logAllBean;
		}

		// This pass catches its own ServiceException, so a failure in the product service cannot
		// stop the wizard-action passes that follow.
		turnOnFeatures(logAll);
		turnOnRemoveActions(logAll);
		turnOnRenameActions(logAll);
		turnOnRenameStartMenuActions(logAll);
		turnOnRecreateStartMenuIconActions(logAll);
		turnOnRecreateDesktopIconActions(logAll);

	}

	/**
	 * Activates every top-level feature of /product.xml whose display name is a country-prefixed
	 * section name. Only direct children of the root are examined; nested features are never
	 * visited.
	 */
	private void turnOnFeatures(GSLogAll logAll) {
		try {
			// The service is declared in build(), which lets getService resolve it at run time.
			ProductService ps = (ProductService) getService(PRODUCT_SERVICE);
			ProductTree t = ps.getSoftwareObjectTree("/product.xml", null);
			ProductBean root = t.getRoot();

			int c = t.getChildCount(root);
			for (int i=0 ; i < c ; i++) {
				ProductBean b = t.getChild(root, i);
				// Only features are checked. Other product beans among the root's children are
				// passed over.
				if (! (b instanceof ProductFeature))
					continue;
				// The bean id is the key for the later property read and write on /product.xml.
				String beanId = b.getBeanId();
				// find the productbean's displayname
				String displayName = "";
				try {
					// The property value is cast to String. A failed read returns from the whole
					// method, so every feature after this one stays untouched in this run.
					displayName = (String) ps.getProductBeanProperty("/product.xml", beanId, "displayName");
				} catch (ServiceException e) {
					return;
				}

				// we modify the features only above, those whose displayname is like:
				//
				// (country code) (CODE REPLACE SECTION)	[optional feauture for country]
				// (country code) (NEW SECTION)				[optional feauture for country]
				// (country code) (NEW SECTION IN QUICKLOOK MACOSX106) [optional feauture for country]
				// (country code) (NEW SECTION IN SPOTLIGHT MACOSX106) [optional feauture for country]
                // (country code) (NEW SECTION IN QUICKLOOK MACOSX107) [optional feauture for country]
                // (country code) (NEW SECTION IN SPOTLIGHT MACOSX107) [optional feauture for country]
				// (country code) (NEW SECTION IN QUICKLOOK MACOSX107ORHIGHER) [optional feauture for country]
				// (country code) (NEW SECTION IN SPOTLIGHT MACOSX107ORHIGHER) [optional feauture for country]
				// (country code) (FILE REPLACE SECTION)	[optional feauture for country]
				//
				// a feature whose displayname is only (CODE REPLACE SECTION), (NEW SECTION)
                // or (FILE REPLACE SECTION) is not affected here
				if ( (displayName.compareTo("CODE REPLACE SECTION") != 0 && displayName.endsWith(" CODE REPLACE SECTION")) ||
					 (displayName.compareTo("NEW SECTION") != 0 && displayName.endsWith(" NEW SECTION")) ||
					 displayName.endsWith("NEW SECTION IN QUICKLOOK MACOSX106") ||
					 displayName.endsWith("NEW SECTION IN SPOTLIGHT MACOSX106") ||
					 displayName.endsWith("NEW SECTION IN QUICKLOOK MACOSX107") ||
					 displayName.endsWith("NEW SECTION IN SPOTLIGHT MACOSX107") ||
				    displayName.endsWith("NEW SECTION IN QUICKLOOK MACOSX107ORHIGHER") ||
                    displayName.endsWith("NEW SECTION IN SPOTLIGHT MACOSX107ORHIGHER") ||
					 (displayName.compareTo("FILE REPLACE SECTION") != 0 && displayName.endsWith(" FILE REPLACE SECTION")) ) {

					// turn up this feature
					try {
						// The value is the string "True", not a boolean, because the property is
						// set through the service interface. A write failure also ends the pass
						// early, with earlier features already activated.
						ps.setProductBeanProperty("/product.xml", beanId, "active", "True");

						// A log line is written only after the write succeeds.
						if (logAll != null)
							logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
					} catch (ServiceException e) {
						return;
					}
				}
				
			}

		} catch (ServiceException e) {
		}
	}

	// turn on some wizardactions for applying removal sections
	// this enables code execution for the selected ones
	private void turnOnRemoveActions(GSLogAll logAll) {
		// iterate through  a wizard sequence
		WizardBean actionSequenceBean = null;
		WizardBean child = null;

		// common
		actionSequenceBean = getWizardTree().findWizardBean("installwizardsequence");
		// Every pass walks only the direct children of the sequence. Nested sequences inside it
		// are not searched.
		child = getWizardTree().getFirstChild(actionSequenceBean);
		while (child != null) {
			// The exact template id is excluded, so an id matches only when something precedes the
			// suffix. For example "XXREMOVESECTIONWizardAction" is activated, while
			// "REMOVESECTIONWizardAction" is not. Any of the listed suffixes is accepted in this
			// sequence.
			String beanId = child.getBeanId();
			// we modify the wizardaction only above, those whose beanId is like:
			// (country code)REMOVESECTIONWizardAction	[optional for each country]
			if (beanId.compareTo("REMOVESECTIONWizardAction") != 0 && (beanId.endsWith("REMOVESECTIONWizardAction") ||
																	beanId.endsWith("REMOVESECTIONWizardActionBS") ||
																	beanId.endsWith("REMOVESECTIONWizardActionBM"))) {

				// turn up this wizardaction
				child.setActive(true);

				if (logAll != null)
					logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
			}

			// get next sibling and restart
			child = getWizardTree().getNextSibling(child);
		}

		// BS
		actionSequenceBean = getWizardTree().findWizardBean("bimserverupdatewizardsequence");
		// These update sequences may be absent from a given wizard, so each lookup is null-checked
		// and skipped when missing.
		if (actionSequenceBean != null){
			child = getWizardTree().getFirstChild(actionSequenceBean);
			while (child != null) {
				// Here only the exact "REMOVESECTIONWizardActionBS" template is excluded. Prefixed
				// ids ending in any of the three listed suffixes are activated.
				String beanId = child.getBeanId();
				// we modify the wizardaction only above, those whose beanId is like:
				// (country code)REMOVESECTIONWizardAction	[optional for each country]
				if (beanId.compareTo("REMOVESECTIONWizardActionBS") != 0 && (beanId.endsWith("REMOVESECTIONWizardAction") ||
																		beanId.endsWith("REMOVESECTIONWizardActionBS") ||
																		beanId.endsWith("REMOVESECTIONWizardActionBM"))) {

					// turn up this wizardaction
					child.setActive(true);

					if (logAll != null)
						logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
				}

				// get next sibling and restart
				child = getWizardTree().getNextSibling(child);
			}
		}

		// BM
		actionSequenceBean = getWizardTree().findWizardBean("bimservermanagerupdatewizardsequence");
		if (actionSequenceBean != null){
			child = getWizardTree().getFirstChild(actionSequenceBean);
			while (child != null) {
				// The exclusion here is the exact "REMOVESECTIONWizardActionBM" id. The accepted
				// suffix set is the same as in the other server sequences.
				String beanId = child.getBeanId();
				// we modify the wizardaction only above, those whose beanId is like:
				// (country code)REMOVESECTIONWizardAction	[optional for each country]
				if (beanId.compareTo("REMOVESECTIONWizardActionBM") != 0 && (beanId.endsWith("REMOVESECTIONWizardAction") ||
																		beanId.endsWith("REMOVESECTIONWizardActionBS") ||
																		beanId.endsWith("REMOVESECTIONWizardActionBM"))) {

					// turn up this wizardaction
					child.setActive(true);

					if (logAll != null)
						logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
				}

				// get next sibling and restart
				child = getWizardTree().getNextSibling(child);
			}
		}

        // BCM
        actionSequenceBean = getWizardTree().findWizardBean("installbimcloudmanagerwizardsequence");
        if (actionSequenceBean != null){
            child = getWizardTree().getFirstChild(actionSequenceBean);
            while (child != null) {
                // The cloud sequences use their own suffix family: the plain suffix plus BCM, BCS
                // and BCP. Only the BCM template itself is excluded here.
                String beanId = child.getBeanId();
                // we modify the wizardaction only above, those whose beanId is like:
                // (country code)REMOVESECTIONWizardAction	[optional for each country]
                if (beanId.compareTo("REMOVESECTIONWizardActionBCM") != 0 && (beanId.endsWith("REMOVESECTIONWizardAction") ||
                                                                        beanId.endsWith("REMOVESECTIONWizardActionBCM") ||
                                                                        beanId.endsWith("REMOVESECTIONWizardActionBCS") ||
                                                                        beanId.endsWith("REMOVESECTIONWizardActionBCP"))) {

                    // turn up this wizardaction
                    child.setActive(true);

                    if (logAll != null)
                        logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
                }

                // get next sibling and restart
                child = getWizardTree().getNextSibling(child);
            }
        }

        // BCS
        actionSequenceBean = getWizardTree().findWizardBean("installbimcloudserverwizardsequence");
        if (actionSequenceBean != null){
            child = getWizardTree().getFirstChild(actionSequenceBean);
            while (child != null) {
                // Same rule as the BCM sequence, except that the exact BCS template is the one
                // excluded.
                String beanId = child.getBeanId();
                // we modify the wizardaction only above, those whose beanId is like:
                // (country code)REMOVESECTIONWizardAction	[optional for each country]
                if (beanId.compareTo("REMOVESECTIONWizardActionBCS") != 0 && (beanId.endsWith("REMOVESECTIONWizardAction") ||
                                                                        beanId.endsWith("REMOVESECTIONWizardActionBCM") ||
                                                                        beanId.endsWith("REMOVESECTIONWizardActionBCS") ||
                                                                        beanId.endsWith("REMOVESECTIONWizardActionBCP"))) {

                    // turn up this wizardaction
                    child.setActive(true);

                    if (logAll != null)
                        logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
                }

                // get next sibling and restart
                child = getWizardTree().getNextSibling(child);
            }
        }

        // BCP
        actionSequenceBean = getWizardTree().findWizardBean("installbimcloudproxywizardsequence");
        if (actionSequenceBean != null){
            child = getWizardTree().getFirstChild(actionSequenceBean);
            while (child != null) {
                // Same rule again, with the exact BCP template being the one excluded.
                String beanId = child.getBeanId();
                // we modify the wizardaction only above, those whose beanId is like:
                // (country code)REMOVESECTIONWizardAction	[optional for each country]
                if (beanId.compareTo("REMOVESECTIONWizardActionBCP") != 0 && (beanId.endsWith("REMOVESECTIONWizardAction") ||
                                                                        beanId.endsWith("REMOVESECTIONWizardActionBCM") ||
                                                                        beanId.endsWith("REMOVESECTIONWizardActionBCS") ||
                                                                        beanId.endsWith("REMOVESECTIONWizardActionBCP"))) {

                    // turn up this wizardaction
                    child.setActive(true);

                    if (logAll != null)
                        logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
                }

                // get next sibling and restart
                child = getWizardTree().getNextSibling(child);
            }
        }

	}

	// turn on some wizardactions for applying rename sections
	// this enables code execution for the selected ones
	private void turnOnRenameActions(GSLogAll logAll) {
		// iterate through  a wizard sequence
		WizardBean actionSequenceBean = null;
		WizardBean child = null;

		// common
		actionSequenceBean = getWizardTree().findWizardBean("installwizardsequence");
		// The rename pass covers the main sequence and the three cloud sequences. It has no BS or
		// BM server-sequence loops.
		child = getWizardTree().getFirstChild(actionSequenceBean);
		while (child != null) {
			// Prefix rule as in the remove pass. For example "XXRENAMESECTIONWizardActionBS" is
			// activated here, while the bare "RENAMESECTIONWizardAction" is not.
			String beanId = child.getBeanId();
			// we modify the wizardaction only above, those whose beanId is like:
			// (country code)RENAMESECTIONWizardAction	[optional for each country]
			if (beanId.compareTo("RENAMESECTIONWizardAction") != 0 && (beanId.endsWith("RENAMESECTIONWizardAction") ||
																	beanId.endsWith("RENAMESECTIONWizardActionBS") ||
																	beanId.endsWith("RENAMESECTIONWizardActionBM"))) {

				// turn up this wizardaction
				child.setActive(true);

				if (logAll != null)
					logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
			}

			// get next sibling and restart
			child = getWizardTree().getNextSibling(child);
		}

        // BCM
        actionSequenceBean = getWizardTree().findWizardBean("installbimcloudmanagerwizardsequence");
        if (actionSequenceBean != null){
            child = getWizardTree().getFirstChild(actionSequenceBean);
            while (child != null) {
                // Accepts prefixed ids ending in the plain suffix or in BCM, BCS or BCP. Only the
                // exact BCM template is excluded.
                String beanId = child.getBeanId();
                // we modify the wizardaction only above, those whose beanId is like:
                // (country code)RENAMESECTIONWizardAction  [optional for each country]
                if (beanId.compareTo("RENAMESECTIONWizardActionBCM") != 0 && (beanId.endsWith("RENAMESECTIONWizardAction") ||
                                                                        beanId.endsWith("RENAMESECTIONWizardActionBCM") ||
                                                                        beanId.endsWith("RENAMESECTIONWizardActionBCS") ||
                                                                        beanId.endsWith("RENAMESECTIONWizardActionBCP"))) {

                    // turn up this wizardaction
                    child.setActive(true);

                    if (logAll != null)
                        logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
                }

                // get next sibling and restart
                child = getWizardTree().getNextSibling(child);
            }
        }

        // BCS
        actionSequenceBean = getWizardTree().findWizardBean("installbimcloudserverwizardsequence");
        if (actionSequenceBean != null){
            child = getWizardTree().getFirstChild(actionSequenceBean);
            while (child != null) {
                // Same as the BCM loop, with the exact BCS template excluded.
                String beanId = child.getBeanId();
                // we modify the wizardaction only above, those whose beanId is like:
                // (country code)RENAMESECTIONWizardAction  [optional for each country]
                if (beanId.compareTo("RENAMESECTIONWizardActionBCS") != 0 && (beanId.endsWith("RENAMESECTIONWizardAction") ||
                                                                        beanId.endsWith("RENAMESECTIONWizardActionBCM") ||
                                                                        beanId.endsWith("RENAMESECTIONWizardActionBCS") ||
                                                                        beanId.endsWith("RENAMESECTIONWizardActionBCP"))) {

                    // turn up this wizardaction
                    child.setActive(true);

                    if (logAll != null)
                        logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
                }

                // get next sibling and restart
                child = getWizardTree().getNextSibling(child);
            }
        }

        // BCP
        actionSequenceBean = getWizardTree().findWizardBean("installbimcloudproxywizardsequence");
        if (actionSequenceBean != null){
            child = getWizardTree().getFirstChild(actionSequenceBean);
            while (child != null) {
                // Same as the BCM loop, with the exact BCP template excluded.
                String beanId = child.getBeanId();
                // we modify the wizardaction only above, those whose beanId is like:
                // (country code)RENAMESECTIONWizardAction  [optional for each country]
                if (beanId.compareTo("RENAMESECTIONWizardActionBCP") != 0 && (beanId.endsWith("RENAMESECTIONWizardAction") ||
                                                                        beanId.endsWith("RENAMESECTIONWizardActionBCM") ||
                                                                        beanId.endsWith("RENAMESECTIONWizardActionBCS") ||
                                                                        beanId.endsWith("RENAMESECTIONWizardActionBCP"))) {

                    // turn up this wizardaction
                    child.setActive(true);

                    if (logAll != null)
                        logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
                }

                // get next sibling and restart
                child = getWizardTree().getNextSibling(child);
            }
        }

	}

	// turn on some wizardactions for applying rename start menu sections
	// this enables code execution for the selected ones
	private void turnOnRenameStartMenuActions(GSLogAll logAll) {
		// iterate through  a wizard sequence
		WizardBean actionSequenceBean = null;
		WizardBean child = null;

		// common
		actionSequenceBean = getWizardTree().findWizardBean("installwizardsequence");
		// Unlike the remove and rename passes, each sequence in this pass matches only one suffix.
		// In the main sequence that is the plain suffix, so BS or BM variants placed here are not
		// activated.
		child = getWizardTree().getFirstChild(actionSequenceBean);
		while (child != null) {
			String beanId = child.getBeanId();
			// we modify the wizardaction only above, those whose beanId is like:
			// (country code)RENAMESTARTMENUSECTIONWizardAction	[optional for each country]
			if (beanId.compareTo("RENAMESTARTMENUSECTIONWizardAction") != 0 && beanId.endsWith("RENAMESTARTMENUSECTIONWizardAction")) {

				// turn up this wizardaction
				child.setActive(true);

				if (logAll != null)
					logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
			}

			// get next sibling and restart
			child = getWizardTree().getNextSibling(child);
		}

		// BS
		actionSequenceBean = getWizardTree().findWizardBean("bimserverupdatewizardsequence");
		if (actionSequenceBean != null){
			child = getWizardTree().getFirstChild(actionSequenceBean);
			while (child != null) {
				// Only ids ending in the BS suffix are accepted in this sequence. The plain-suffix
				// copies are not activated here.
				String beanId = child.getBeanId();
				// we modify the wizardaction only above, those whose beanId is like:
				// (country code)RENAMESTARTMENUSECTIONWizardAction	[optional for each country]
				if (beanId.compareTo("RENAMESTARTMENUSECTIONWizardActionBS") != 0 && beanId.endsWith("RENAMESTARTMENUSECTIONWizardActionBS")) {

					// turn up this wizardaction
					child.setActive(true);

					if (logAll != null)
						logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
				}

				// get next sibling and restart
				child = getWizardTree().getNextSibling(child);
			}
		}

		// BM
		actionSequenceBean = getWizardTree().findWizardBean("bimservermanagerupdatewizardsequence");
		if (actionSequenceBean != null){
			child = getWizardTree().getFirstChild(actionSequenceBean);
			while (child != null) {
				// Only ids ending in the BM suffix are accepted in this sequence.
				String beanId = child.getBeanId();
				// we modify the wizardaction only above, those whose beanId is like:
				// (country code)RENAMESTARTMENUSECTIONWizardAction	[optional for each country]
				if (beanId.compareTo("RENAMESTARTMENUSECTIONWizardActionBM") != 0 && beanId.endsWith("RENAMESTARTMENUSECTIONWizardActionBM")) {

					// turn up this wizardaction
					child.setActive(true);

					if (logAll != null)
						logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
				}

				// get next sibling and restart
				child = getWizardTree().getNextSibling(child);
			}
		}

        // BCM
        actionSequenceBean = getWizardTree().findWizardBean("installbimcloudmanagerwizardsequence");
        if (actionSequenceBean != null){
            child = getWizardTree().getFirstChild(actionSequenceBean);
            while (child != null) {
                // Only the BCM suffix is accepted, and a country prefix is required.
                String beanId = child.getBeanId();
                // we modify the wizardaction only above, those whose beanId is like:
                // (country code)RENAMESTARTMENUSECTIONWizardAction  [optional for each country]
                if (beanId.compareTo("RENAMESTARTMENUSECTIONWizardActionBCM") != 0 && beanId.endsWith("RENAMESTARTMENUSECTIONWizardActionBCM")) {

                    // turn up this wizardaction
                    child.setActive(true);

                    if (logAll != null)
                        logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
                }

                // get next sibling and restart
                child = getWizardTree().getNextSibling(child);
            }
        }

        // BCS
        actionSequenceBean = getWizardTree().findWizardBean("installbimcloudserverwizardsequence");
        if (actionSequenceBean != null){
            child = getWizardTree().getFirstChild(actionSequenceBean);
            while (child != null) {
                // Only the BCS suffix is accepted, and a country prefix is required.
                String beanId = child.getBeanId();
                // we modify the wizardaction only above, those whose beanId is like:
                // (country code)RENAMESTARTMENUSECTIONWizardAction  [optional for each country]
                if (beanId.compareTo("RENAMESTARTMENUSECTIONWizardActionBCS") != 0 && beanId.endsWith("RENAMESTARTMENUSECTIONWizardActionBCS")) {

                    // turn up this wizardaction
                    child.setActive(true);

                    if (logAll != null)
                        logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
                }

                // get next sibling and restart
                child = getWizardTree().getNextSibling(child);
            }
        }

        // BCP
        actionSequenceBean = getWizardTree().findWizardBean("installbimcloudproxywizardsequence");
        if (actionSequenceBean != null){
            child = getWizardTree().getFirstChild(actionSequenceBean);
            while (child != null) {
                // Only the BCP suffix is accepted, and a country prefix is required.
                String beanId = child.getBeanId();
                // we modify the wizardaction only above, those whose beanId is like:
                // (country code)RENAMESTARTMENUSECTIONWizardAction  [optional for each country]
                if (beanId.compareTo("RENAMESTARTMENUSECTIONWizardActionBCP") != 0 && beanId.endsWith("RENAMESTARTMENUSECTIONWizardActionBCP")) {

                    // turn up this wizardaction
                    child.setActive(true);

                    if (logAll != null)
                        logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
                }

                // get next sibling and restart
                child = getWizardTree().getNextSibling(child);
            }
        }

	}

	// turn on some wizardactions for applying recreate start menu direcotry/icon sections
	// this enables code execution for the selected ones
	private void turnOnRecreateStartMenuIconActions(GSLogAll logAll) {
		// iterate through  a wizard sequence
		WizardBean actionSequenceBean = null;
		WizardBean child = null;

		// common
		actionSequenceBean = getWizardTree().findWizardBean("installwizardsequence");
		// The recreate-start-menu-icon pass covers the main sequence and the three cloud sequences
		// only. Each sequence accepts exactly its own suffix.
		child = getWizardTree().getFirstChild(actionSequenceBean);
		while (child != null) {
			// For example "XXRECREATESTARTMENUICONSECTIONWizardAction" is activated, while the
			// bare template is not.
			String beanId = child.getBeanId();
			// we modify the wizardaction only above, those whose beanId is like:
			// (country code)RECREATESTARTMENUICONSECTIONWizardAction	[optional for each country]
			if (beanId.compareTo("RECREATESTARTMENUICONSECTIONWizardAction") != 0 && beanId.endsWith("RECREATESTARTMENUICONSECTIONWizardAction")) {

				// turn up this wizardaction
				child.setActive(true);

				if (logAll != null)
					logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
			}

			// get next sibling and restart
			child = getWizardTree().getNextSibling(child);
		}

        // BCM
        actionSequenceBean = getWizardTree().findWizardBean("installbimcloudmanagerwizardsequence");
        if (actionSequenceBean != null){
            child = getWizardTree().getFirstChild(actionSequenceBean);
            while (child != null) {
                // Only prefixed ids ending in the BCM variant are accepted.
                String beanId = child.getBeanId();
                // we modify the wizardaction only above, those whose beanId is like:
                // (country code)RECREATESTARTMENUICONSECTIONWizardAction  [optional for each country]
                if (beanId.compareTo("RECREATESTARTMENUICONSECTIONWizardActionBCM") != 0 && beanId.endsWith("RECREATESTARTMENUICONSECTIONWizardActionBCM")) {

                    // turn up this wizardaction
                    child.setActive(true);

                    if (logAll != null)
                        logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
                }

                // get next sibling and restart
                child = getWizardTree().getNextSibling(child);
            }
        }

        // BCS
        actionSequenceBean = getWizardTree().findWizardBean("installbimcloudserverwizardsequence");
        if (actionSequenceBean != null){
            child = getWizardTree().getFirstChild(actionSequenceBean);
            while (child != null) {
                // Only prefixed ids ending in the BCS variant are accepted.
                String beanId = child.getBeanId();
                // we modify the wizardaction only above, those whose beanId is like:
                // (country code)RECREATESTARTMENUICONSECTIONWizardAction  [optional for each country]
                if (beanId.compareTo("RECREATESTARTMENUICONSECTIONWizardActionBCS") != 0 && beanId.endsWith("RECREATESTARTMENUICONSECTIONWizardActionBCS")) {

                    // turn up this wizardaction
                    child.setActive(true);

                    if (logAll != null)
                        logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
                }

                // get next sibling and restart
                child = getWizardTree().getNextSibling(child);
            }
        }

        // BCP
        actionSequenceBean = getWizardTree().findWizardBean("installbimcloudproxywizardsequence");
        if (actionSequenceBean != null){
            child = getWizardTree().getFirstChild(actionSequenceBean);
            while (child != null) {
                // Only prefixed ids ending in the BCP variant are accepted.
                String beanId = child.getBeanId();
                // we modify the wizardaction only above, those whose beanId is like:
                // (country code)RECREATESTARTMENUICONSECTIONWizardAction  [optional for each country]
                if (beanId.compareTo("RECREATESTARTMENUICONSECTIONWizardActionBCP") != 0 && beanId.endsWith("RECREATESTARTMENUICONSECTIONWizardActionBCP")) {

                    // turn up this wizardaction
                    child.setActive(true);

                    if (logAll != null)
                        logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
                }

                // get next sibling and restart
                child = getWizardTree().getNextSibling(child);
            }
        }

	}

	// turn on some wizardactions for applying recreate desktop icon sections
	// this enables code execution for the selected ones
	private void turnOnRecreateDesktopIconActions(GSLogAll logAll) {
		// iterate through  a wizard sequence
		WizardBean actionSequenceBean = null;
		WizardBean child = null;

		// common
		actionSequenceBean = getWizardTree().findWizardBean("installwizardsequence");
		// The desktop-icon pass has the same sequence set and one-suffix-per-sequence rule as the
		// start-menu-icon pass.
		child = getWizardTree().getFirstChild(actionSequenceBean);
		while (child != null) {
			// A country prefix is required, so the bare "RECREATEDESKTOPICONSECTIONWizardAction"
			// stays inactive.
			String beanId = child.getBeanId();
			// we modify the wizardaction only above, those whose beanId is like:
			// (country code)RECREATEDESKTOPICONSECTIONWizardAction	[optional for each country]
			if (beanId.compareTo("RECREATEDESKTOPICONSECTIONWizardAction") != 0 && beanId.endsWith("RECREATEDESKTOPICONSECTIONWizardAction")) {

				// turn up this wizardaction
				child.setActive(true);

				if (logAll != null)
					logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
			}

			// get next sibling and restart
			child = getWizardTree().getNextSibling(child);
		}

        // BCM
        actionSequenceBean = getWizardTree().findWizardBean("installbimcloudmanagerwizardsequence");
        if (actionSequenceBean != null){
            child = getWizardTree().getFirstChild(actionSequenceBean);
            while (child != null) {
                // Only prefixed ids ending in the BCM variant are accepted.
                String beanId = child.getBeanId();
                // we modify the wizardaction only above, those whose beanId is like:
                // (country code)RECREATEDESKTOPICONSECTIONWizardAction  [optional for each country]
                if (beanId.compareTo("RECREATEDESKTOPICONSECTIONWizardActionBCM") != 0 && beanId.endsWith("RECREATEDESKTOPICONSECTIONWizardActionBCM")) {

                    // turn up this wizardaction
                    child.setActive(true);

                    if (logAll != null)
                        logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
                }

                // get next sibling and restart
                child = getWizardTree().getNextSibling(child);
            }
        }

        // BCS
        actionSequenceBean = getWizardTree().findWizardBean("installbimcloudserverwizardsequence");
        if (actionSequenceBean != null){
            child = getWizardTree().getFirstChild(actionSequenceBean);
            while (child != null) {
                // Only prefixed ids ending in the BCS variant are accepted.
                String beanId = child.getBeanId();
                // we modify the wizardaction only above, those whose beanId is like:
                // (country code)RECREATEDESKTOPICONSECTIONWizardAction  [optional for each country]
                if (beanId.compareTo("RECREATEDESKTOPICONSECTIONWizardActionBCS") != 0 && beanId.endsWith("RECREATEDESKTOPICONSECTIONWizardActionBCS")) {

                    // turn up this wizardaction
                    child.setActive(true);

                    if (logAll != null)
                        logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
                }

                // get next sibling and restart
                child = getWizardTree().getNextSibling(child);
            }
        }

        // BCP
        actionSequenceBean = getWizardTree().findWizardBean("installbimcloudproxywizardsequence");
        if (actionSequenceBean != null){
            child = getWizardTree().getFirstChild(actionSequenceBean);
            while (child != null) {
                // Only prefixed ids ending in the BCP variant are accepted.
                String beanId = child.getBeanId();
                // we modify the wizardaction only above, those whose beanId is like:
                // (country code)RECREATEDESKTOPICONSECTIONWizardAction  [optional for each country]
                if (beanId.compareTo("RECREATEDESKTOPICONSECTIONWizardActionBCP") != 0 && beanId.endsWith("RECREATEDESKTOPICONSECTIONWizardActionBCP")) {

                    // turn up this wizardaction
                    child.setActive(true);

                    if (logAll != null)
                        logAll.log("TurnOnCountryActions (" + getBeanId() + "): turned on: " + beanId);
                }

                // get next sibling and restart
                child = getWizardTree().getNextSibling(child);
            }
        }

	}

	@Override
	public void build(WizardBuilderSupport builder) {
		// Declaring the product service at build time makes it available to getService in
		// turnOnFeatures.
		builder.putRequiredService(PRODUCT_SERVICE);
	}

	/**
	 * The service name passed to both putRequiredService and getService. The two must stay
	 * identical.
	 */
	private static final String PRODUCT_SERVICE = "productService";	    
}
