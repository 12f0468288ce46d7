/*
 * Rewrites the build and package numbers inside the installed ProductVersion.xml. The three
 * BIMcloud bean ids take only a build number, from the getebsinformationwizardaction bean. Any
 * other id takes both numbers from the hotfix version of the panel named by
 * GSInstalledProductCheckPanelId. getXmlBody reads the whole file into a string, execute edits it
 * by plain text search on the tag names, and writeXml writes it back to the same path.
 */
package com.bellano.ishield;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Adds/Modifies the <buildnumber></buildnumber> and <packagenumber></packagenumber> field in the ProductVersion.xml file
 * using the version from the installed product check panel or, for BIMcloud beans, from the EBS information action
 */
public class ModifyProductVersionXml
     extends WizardAction
{
	
	/**
	 * Bean id of the check panel that supplies the hotfix version; execute casts the bean found
	 * under this id to GSInstalledProductCheckPanel, but only for ids other than the three
	 * BIMcloud ones.
	 */
	private String GSInstalledProductCheckPanelId = "";
	
    public void execute( WizardBeanEvent event )
    {
    	GSLogAll gsLogAll = null;
		WizardBean logwizardbean = getWizardTree().findWizardBean( "gslogall" );
		if( logwizardbean != null )
		{
			gsLogAll = (GSLogAll)logwizardbean;
		}
		
    	String buildNumberString = "";
    	String packageNumberString = "";
    	WizardBean wizardBean;

		// The same three ids are tested again before the package step, so both checks have to
		// change together.
		if( getBeanId().equals("modifyproductversionxmlbimcloudmanager") || getBeanId().equals("modifyproductversionxmlbimcloudserver") || getBeanId().equals("modifyproductversionxmlbimcloudproxy") ) {
			wizardBean = this.getWizardTree().findWizardBean("getebsinformationwizardaction");
	    	GetEBSInformationWizardAction getEBSInformationWizardAction = (GetEBSInformationWizardAction)wizardBean;
	    	buildNumberString = (getEBSInformationWizardAction.getBuildNumber());
		} else {
			wizardBean = this.getWizardTree().findWizardBean( GSInstalledProductCheckPanelId );
	    	GSInstalledProductCheckPanel gsInstalledProductCheckPanel = (GSInstalledProductCheckPanel)wizardBean;
	    	GSProductVersion gsProductVersion = gsInstalledProductCheckPanel.getHotfixProductVersion();
			// The numbers become decimal text here, which is why the package test below compares
			// against the string "0".
			buildNumberString = Integer.toString(gsProductVersion.getBuildNumber()); 
			packageNumberString = Integer.toString(gsProductVersion.getPackageNumber());
		}

		// A failed read gives an empty string, which has no <buildnumber> tag, so nothing is
		// written.
		String xmlBody = getXmlBody(gsLogAll);
    	
		int pos = xmlBody.indexOf("<buildnumber>");
		if( pos != -1 )
		{
			// 13 is the length of "<buildnumber>", so pos now points at the first character of the
			// value.
			pos += 13;
			int pos2 = xmlBody.indexOf( "</buildnumber>", pos );
			if( pos2 != -1 )
			{
				// With build 80000, <buildnumber>78366</buildnumber> becomes
				// <buildnumber>80000</buildnumber>.
				xmlBody = xmlBody.substring(0, pos) + buildNumberString + xmlBody.substring(pos2);
	    	    
				if( getBeanId().equals("modifyproductversionxmlbimcloudmanager") || getBeanId().equals("modifyproductversionxmlbimcloudserver") || getBeanId().equals("modifyproductversionxmlbimcloudproxy") ) {
					
				} else {
					// A non-zero package number is written, or inserted if the tag is absent; zero
					// only overwrites an existing tag, so files without the tag stay without it.
					if( !packageNumberString.equals("0") )
					{
						//Add packagenumber field in ProductVersion.xml
						pos = xmlBody.indexOf("<packagenumber>");
						if( pos != -1 )
						{
							pos += 15;
							pos2 = xmlBody.indexOf("</packagenumber>", pos);
							xmlBody = xmlBody.substring(0, pos) + packageNumberString + xmlBody.substring(pos2);
		    	    	}
						else
						{
				    	    //backward compatibility, add packagenumber if it is not there
				    	    //No packagenumber in xml, but there is product hotfix  -> write version number to xml, checking if file is ok
		    	    	    //<buildnumber>78366</buildnumber> -> <buildnumber>78366</buildnumber><packagenumber>1</packagenumber>
							pos = xmlBody.indexOf("</buildnumber>");
							// 14 is the length of "</buildnumber>"; pos2 finds the next tag, and
							// the text between the two (such as a newline and indentation) is
							// copied.
							pos += 14;
							pos2 = xmlBody.indexOf("<", pos);
							if( pos2 != -1 )
							{
								// The copied gap goes both before and after the new element, so it
								// gets the same spacing as its neighbours.
								xmlBody = xmlBody.substring(0, pos) 
										+ xmlBody.substring(pos, pos2) + "<packagenumber>" + packageNumberString + "</packagenumber>" 
										+ xmlBody.substring(pos, pos2) + xmlBody.substring(pos2);
							}
						}
					}
		    	    else
		    	    {
		    	    	//Hotfix version is 0
		    	    	pos = xmlBody.indexOf("<packagenumber>");
	    	    		if( pos != -1 )
	    				{
		    	    		//If packagenumber tag is not in the xml, it is not a problem (old main versions does not contain it)
	    					pos += 15;
	    					pos2 = xmlBody.indexOf("</packagenumber>", pos);
	    					xmlBody = xmlBody.substring(0, pos) + packageNumberString + xmlBody.substring(pos2);
	    					//<buildnumber>78366</buildnumber><packagenumber>1</packagenumber> -> <buildnumber>78366</buildnumber><packagenumber>0</packagenumber>
	    				}
				    }
				}
	
				// One write after all edits, reached only when both build tags were found.
				writeXml( xmlBody, gsLogAll );
			}
		}
	}
    
    
    /**
     * Gets the XML string from a file
     *
     */
    private String getXmlBody( GSLogAll gsLogAll )
    {
		String temp = "";
		try
		{
    	    StringBuffer buffer = new StringBuffer();
    	    String path = resolveString( "$P(absoluteInstallLocation)" );
    	    path += "/ProductVersion.xml";
               
    	    // Uses the TeamworkServer subfolder only when the top-level file is missing and that
    	    // one exists; otherwise the top-level path stays, and the open below fails if it is
    	    // absent.
    	    if (!(new File(path).exists()) && (new File( resolveString("$P(absoluteInstallLocation)")+"/TeamworkServer/ProductVersion.xml" )).exists())
    	    {
    		path = resolveString("$P(absoluteInstallLocation)")+"/TeamworkServer/ProductVersion.xml";
    	    }

	    	FileInputStream fis = new FileInputStream( path );
	    	InputStreamReader isr = new InputStreamReader( fis );
	    	Reader in = new BufferedReader( isr );
	    	int ch;
	    	// Decodes with the platform default charset, the same one writeXml uses to encode.
	    	while( (ch = in.read()) > -1 )
	    	{
				buffer.append( (char)ch );
	    	}
	    	in.close();
	    	temp = buffer.toString();
	
	    	if( gsLogAll != null )
	    	{
				gsLogAll.log( "ModifyProductVersionXml (" + getBeanId() + "): read file: " + path );
	    	}
		} 
		catch( java.io.IOException ex )
		{
	    	// No log line is written on failure.
	    	temp = "";
		}
		return temp;
    }

   
    /**
     * Writes the XML string to a file
     *
     */
    private void writeXml( String body, GSLogAll gsLogAll )
    {
		try
		{
    	    String path = resolveString( "$P(absoluteInstallLocation)" );
    	    path += "/ProductVersion.xml";

    	    // Same path choice as getXmlBody, so the write goes to the file that was read.
    	    if (!(new File(path).exists()) && (new File( resolveString("$P(absoluteInstallLocation)")+"/TeamworkServer/ProductVersion.xml" )).exists())
    	    {
    		path = resolveString("$P(absoluteInstallLocation)")+"/TeamworkServer/ProductVersion.xml";
    	    }

	    	File dest = new File( path );
    	    // Opening truncates the file, so the body replaces all of its content.
    	    FileOutputStream out = new FileOutputStream( dest );
	    	byte[] bytes = body.getBytes();
    	    out.write( bytes, 0, bytes.length );
	    	out.close();
	
	    	if( gsLogAll != null )
	    	{
				gsLogAll.log( "ModifyProductVersionXml (" + getBeanId() + "): write file: " + path );
	    	}
		} 
		catch( java.io.IOException ex )
		{
	   	}
    }

    
	public void setGSInstalledProductCheckPanelId( String GSInstalledProductCheckPanelId )
	{
		this.GSInstalledProductCheckPanelId = GSInstalledProductCheckPanelId;
	}

	public String getGSInstalledProductCheckPanelId()
	{
		return GSInstalledProductCheckPanelId;
	}
	

    
    
}
