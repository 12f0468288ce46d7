package com.bellano.ishield;

import com.installshield.wizard.ProgressRenderer;

/**
 * This Class determines the look and feel of the standard InstallShield Universal Wizard progress component.
 */
public class GSStandardProgressRenderer extends ProgressRenderer {

    /*
     * Private variables.
     */
    private boolean overrideSwingColors = false;
    /**
     * Color names are turned into colors by PropertyUtils.createColor; if a name cannot be turned
     * into a color, the bar's current color is kept.
     */
    private String progressBg = "SystemColor.window";
    private String progressFg = "SystemColor.activeCaption";
    
    /**
     * When false the detail text is shortened to fit the label width by spliceFileName.
     */
    private boolean wrapDetail = false;

    /**
     * Constructor.
     */
    public GSStandardProgressRenderer() {
    }

    /**
     * @return the overrideSwingColors property
     */
    public boolean getOverrideSwingColors(){
        return overrideSwingColors;
    }
    
    /**
     * By default, the progress bar's background is set to SystemColor.window.
     * @return the progressBg property
     */
    public String getProgressBackground(){
        return progressBg;
    }
    
    /**
     * By default, the progress bar's foreground (the portion which has been filled) is set to SystemColor.activeCaption.
     * @return the progressFg property
     */
    public String getProgressForeground(){
        return progressFg;
    }
    
    /**
     * If true, the status detail is shown in full instead of being shortened to fit.
     * @return wrapDetail property
     */
    public boolean getWrapDetail() {
        return wrapDetail;
    }
    
    /**
     * @param overrideSwingColors the value for the overrideSwingColors property
     */
    public void setOverrideSwingColors(boolean overrideSwingColors){
        this.overrideSwingColors = overrideSwingColors;
    }
    
    /**
     * By default the background of the progress bar is set to "SystemColor.window". This property allows a custom color to be set.
     * @param backgroundColor the value for the progressBg property
     */
    public void setProgressBackground(String backgroundColor){
        this.progressBg = backgroundColor;
    }
    
    /**
     * By default the progress bar's foreground (the portion which is filled) is set to SystemColor.activeCaption.  This property allows a custom color to be set.
     * @param foregroundColor the value for the progressFg property
     */
    public void setProgressForeground(String foregroundColor){
        this.progressFg = foregroundColor;
    }
    
    /**
     * If true, the status detail is shown in full instead of being shortened to fit.
     * @param wrapDetail the value for the wrapDetail property
     */
    public void setWrapDetail(boolean wrapDetail){
        this.wrapDetail = wrapDetail;
    }
    
}
