// Stand-in for ISMP's com.installshield.wizard.ProgressRenderer: shows an asynchronous action's progress; it puts
// what it needs into the archive when the action is built.
package com.installshield.wizard;

public class ProgressRenderer {
    public void build(WizardBuilderSupport support) {
    }
}
