// Stand-in for ISMP's com.installshield.wizard.WizardBeanCondition: decides whether its bean runs.
// evaluate 1 takes the condition as it is, 2 takes its negation.
package com.installshield.wizard;

public abstract class WizardBeanCondition {
    public static final int TRUE = 1;
    public static final int FALSE = 2;

    private int evaluate = TRUE;
    private WizardBean wizardBean;

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    void attach(WizardBean bean) {
        wizardBean = bean;
    }

    public WizardBean getWizardBean() {
        return wizardBean;
    }

    public boolean evaluate() {
        return evaluateTrueCondition() != (evaluate == FALSE);
    }

    protected abstract boolean evaluateTrueCondition();

    public void build(WizardBuilderSupport support) {
    }

    public String defaultName() {
        return getClass().getName();
    }

    public String describe() {
        return defaultName();
    }

    public void logEvent(Object source, String kind, Object message) {
        Wizard.log(source, kind, message);
    }
}
