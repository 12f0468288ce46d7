package com.bellano.ishield;

import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;

//===========================================================================//

public class IsEBSForUpdateWizardBeanCondition extends WizardBeanCondition
{
	//================================================//

	private String EBSProduct;

	//================================================//

	//================================================//
    /**
     * Invoked when the enclosing WizardBean is evaluated.  If the condition 
     * should be executed, then this method will be executed by its runtime
	 * container.   
     */
	public boolean evaluateTrueCondition()
	{
		GSLogAll gsLogAll = null;
		WizardBean wizBean = getWizardBean().getWizardTree().findWizardBean( "gslogall" );
		if ( wizBean					!= null )
			gsLogAll = (GSLogAll)wizBean;
		
		// Returns false when the selection panel is not part of this wizard tree.
		wizBean = getWizardBean().getWizardTree().findWizardBean("selectebsproducthotfixuserinputpanelbellano");
		if ( wizBean == null )
			return false;

		SelectEBSProductHotfixUserInputPanelBellano panel = (SelectEBSProductHotfixUserInputPanelBellano) wizBean;
		
		// Throws NullPointerException if EBSProduct was never set. Only "BCM", "BCS" and "BCP" are
		// recognised, compared case-sensitively; any other value always yields false.
		if ( EBSProduct.equals("BCM") )
		{
			if ( panel.getBCMSelected() )
			{
				if ( gsLogAll != null ) gsLogAll.log( "IsEBSForUpdateWizardBeanCondition: BCM selected" );
				return true;
			}
		}
		else if ( EBSProduct.equals("BCS") )
		{
			if ( panel.getBCSSelected() )
			{
				if ( gsLogAll != null ) gsLogAll.log( "IsEBSForUpdateWizardBeanCondition: BCS selected" );
				return true;
			}
		}
		else if ( EBSProduct.equals("BCP") )
		{
			if ( panel.getBCPSelected() )
			{
				if ( gsLogAll != null ) gsLogAll.log( "IsEBSForUpdateWizardBeanCondition: BCP selected" );
				return true;
			}
		}


		if ( gsLogAll != null ) gsLogAll.log( "IsEBSForUpdateWizardBeanCondition: " + EBSProduct + " not selected" );
		return false;
	}
		
	//================================================//
    /** 
     * Called by the Wizard Builder at build time.
     *
     * @param support Provides access to the build environment.
     */
	public void build(WizardBuilderSupport support)
	{
	}

	//================================================//
    /** 
     * Returns the default instance name of this condition.  
     * If no instance name is provided, the name is used as the 
     * value of the <CODE>name</CODE> property in the Wizard Builder.
     * @return The default name and description of this bean.
     */ 
    public String defaultName()
	{
		return "Is EBS For Update Condition";
	}

	//================================================//
    /** 
     * Called by the Wizard Builder do describe this condition 
     * when it is being shown in a list.
     *
     * @return A String describing this class.
     */
    public String describe() 
	{
        String name = "Standard Wizard must ";
        // An evaluate mode of 2 inverts the wording.
        if (getEvaluate() == 2) 
		{
            name += "not ";
        }
        name += "be enabled.";
        return name;
    }

	//================================================//

	public String getEBSProduct()
	{
		return EBSProduct;
	}

	public void setEBSProduct( String product )
	{
		EBSProduct = product;
	}

}

//===========================================================================//
