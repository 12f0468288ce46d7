// Stand-in for ISMP's com.installshield.wizardx.actions.ExecWizardAction: the action that runs a program. The
// project only turns such actions off (setActive); running a program is not stood in for here.
package com.installshield.wizardx.actions;

import com.installshield.wizard.WizardAction;

public class ExecWizardAction extends WizardAction {
}
