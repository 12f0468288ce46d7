/*
 * Supplies JavaBeans introspection for GSSwingWizardUI, exposing its four font-override
 * properties. The descriptor array is built on the first call and kept in a field, so later calls
 * return the same array.
 */
package com.bellano.ishield;

import com.installshield.wizard.swing.SwingWizardUIBeanInfo;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

//===========================================================================//

public class GSSwingWizardUIBeanInfo extends SwingWizardUIBeanInfo
{
    //=======================================================================//

    private PropertyDescriptor m_propertyDescriptors[]				= null;

	//=======================================================================//

	public PropertyDescriptor[] getPropertyDescriptors() 
	{
        if(m_propertyDescriptors == null)
		{
			m_propertyDescriptors = new PropertyDescriptor[4];

            // If a descriptor constructor throws IntrospectionException, it is ignored and that
            // slot and the ones after it stay null, but the array is still cached and returned.
            try
			{
				m_propertyDescriptors[0] = new PropertyDescriptor("FontOverrideEnabled", GSSwingWizardUI.class);
				m_propertyDescriptors[1] = new PropertyDescriptor("AutomaticFontOverride", GSSwingWizardUI.class);
				m_propertyDescriptors[2] = new PropertyDescriptor("JapaneseFont", GSSwingWizardUI.class);
				m_propertyDescriptors[3] = new PropertyDescriptor("KoreanFont", GSSwingWizardUI.class);
			}
            catch(IntrospectionException iex)
            {
            }
        }
        
		return (m_propertyDescriptors);
    }
}

//===========================================================================//
