// Stand-in for ISMP's com.installshield.product.wizardbeans.WelcomePanel: the wizard's first page.
package com.installshield.product.wizardbeans;

import com.installshield.wizard.WizardPanel;

public class WelcomePanel extends WizardPanel {
}
