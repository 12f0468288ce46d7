/*
 * Replaces one class entry inside an installed uninstaller's archive.jar with a copy of the class
 * bundled into the installer. At build time, build packs the class file as a resource under a key
 * made from the bean id. At run time, execute finds the optional logger bean and works out the jar
 * path. It then calls processFile, which copies the resource to the temp directory and hands it to
 * modifyFileInZip, which rewrites the jar with that entry replaced. The rewrite only works if
 * build registered the resource under the same key that processFile opens.
 */
package com.bellano.ishield;

import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class RepairUninstallerUserInputPanelBellanoSwing extends AsynchronousWizardAction
{

	//description
	private String description = "";

	public String getDescription ()
	{
	    return description;
	}

	public void setDescription (String value)
	{
		description = value;
	}

	//uninstallFolderRelativePath
	private String uninstallFolderRelativePath = "";

	public String getUninstallFolderRelativePath ()
	{
	    return uninstallFolderRelativePath;
	}

	public void setUninstallFolderRelativePath (String value)
	{
	    uninstallFolderRelativePath = value;
	}
	
	//gsLogAll
	GSLogAll gsLogAll = null;




	public void execute (WizardBeanEvent event)
	{
		getState().setStatusDescription (resolveString (description));


		// The bean with id "gslogall" is optional; when it is absent, logging is skipped.
		WizardBean wizardBean = getWizardTree().findWizardBean ("gslogall");
		if (wizardBean != null) 
		{
			gsLogAll = (GSLogAll) wizardBean;
		}
		
		if(
			gsLogAll != null
		) {
			gsLogAll.log ("RepairUninstallerUserInputPanelBellanoSwing");
		}
		
		
		//patch archive.jar of the uninstaller
		String uninstallJarPath = resolveString (
			"$P(absoluteInstallLocation)"
		);
		// For example, install location /opt/app and relative path "_uninst" give
		// /opt/app/_uninst/archive.jar.
		uninstallJarPath = uninstallJarPath + "/" + uninstallFolderRelativePath + "/archive.jar";
		
		// The second argument is the entry's package path inside the jar, while the last one is
		// both the resource key suffix and the temp file's base name.
		processFile (uninstallJarPath, "com/bellano/ishield/UserInputPanelBellanoSwingImpl.class", "UserInputPanelBellanoSwingImpl");

	
	}/* execute */




	private void processFile (String uninstallJarPath, String filePathInZip, String fileName)
	{

		if(
			gsLogAll != null
		) {
			gsLogAll.log ("RepairUninstallerUserInputPanelBellanoSwing: processFile"
				+ ": uninstallJarPath: " + uninstallJarPath
			);
		}
		if(
			gsLogAll != null
		) {
			gsLogAll.log ("RepairUninstallerUserInputPanelBellanoSwing: processFile"
				+ ": filePathInZip: " + filePathInZip
			);
		}


		// The temp copy goes to tmpdir/fileName.class; it is deleted first so no leftover from an
		// earlier run remains.
		String path = System.getProperty("java.io.tmpdir");
		path += "/" + fileName + ".class";
		File file = new File(path);
		file.delete();
		
		//copy file from the bean resources to the temp directory
	    try {
			// This key must match the one registered in build, which is the bean id plus
			// "/UserInputPanelBellanoSwingImpl", so fileName has to be that same name.
			URL source = getResource (getBeanId()+"/"+fileName);
	
			InputStream in = source.openStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int read;
			// Copies in chunks of up to 1024 bytes until the stream reports its end.
			while ((read = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, read);
			}
			in.close();
			out.close();
	    } /* try */
		catch (IOException e) {
			// If the copy fails, the partial temp file is removed and the jar is left untouched.
			file.delete();
			return;
		}
		
		
		if(
			gsLogAll != null
		) {
			gsLogAll.log ("RepairUninstallerUserInputPanelBellanoSwing: processFile"
				+ ": fileName extracted: " + fileName
			);
		}
	    

		//replace file in zip
		try {	

			// An IOException from the rewrite is ignored here, and the temp class file is still
			// deleted below.
			modifyFileInZip (uninstallJarPath, path, filePathInZip);
			
        }
		catch (IOException e) {}
		
		file.delete();
	}
	
	
	private void modifyFileInZip (String jarPath, String filePath, String entryPath) throws IOException
	{


		File theFile = new File (filePath);

		File jarFile = new File (jarPath);
	    // The original jar is moved aside to, for example, archive.jar.old, and the new archive is
	    // written at the original path; any stale .old file is deleted first so the rename can go
	    // through.
	    String tempFilePath = jarPath + ".old";
		File tempFile = new File (tempFilePath);


		tempFile.delete();
		

		if(
			gsLogAll != null
		) {
			gsLogAll.log ("RepairUninstallerUserInputPanelBellanoSwing: modifyFileInZip"
				+ ": tempFilePath: " + tempFilePath
			);
		}
		

		// If the rename fails, the method returns with the jar unchanged and nothing written.
		boolean success = jarFile.renameTo (tempFile);
		if (!success) {
			return;
		}





        byte[] buf = new byte[1024];

        ZipInputStream zin = new ZipInputStream (new FileInputStream (tempFile));
        ZipOutputStream out = new ZipOutputStream (new FileOutputStream (jarFile));

        ZipEntry entry;

        	// write old entries

        	if(
        		gsLogAll != null
        	) {
        		gsLogAll.log ("RepairUninstallerUserInputPanelBellanoSwing: modifyFileInZip"
        			+ ": write old entries"
        		);
        	}

            entry = zin.getNextEntry();
            while (entry != null) {
                String name = entry.getName();

    	        // Every entry except the target is copied under a fresh ZipEntry carrying only its
    	        // name, so the target is not written twice.
    	        if (!name.equals(entryPath)) {
                    // Add ZIP entry to output stream.
                    out.putNextEntry(new ZipEntry(name));
                    // Transfer bytes from the ZIP file to the output file
                    int len;
                    // zin.read returns only the current entry's bytes and stops at that entry's
                    // end.
                    while ((len = zin.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }

                entry = zin.getNextEntry();
            }



            // Close the input stream
            zin.close();

        	// write the file

        	if(
        		gsLogAll != null
        	) {
        		gsLogAll.log ("RepairUninstallerUserInputPanelBellanoSwing: modifyFileInZip"
        			+ ": write the file: " + theFile.getAbsolutePath()
        		);
        	}

    	    // The replacement is appended as the last entry, whether or not the old archive held
    	    // an entry with that name.
    	    InputStream in = new FileInputStream (theFile);
    	    // Add ZIP entry to output stream.
    	    out.putNextEntry(new ZipEntry(entryPath));
    	    // Transfer bytes from the file to the ZIP file
    	    int len;
    	    while ((len = in.read(buf)) > 0) {
    	        out.write(buf, 0, len);
    	    }
    	    // Complete the entry
    	    out.closeEntry();
    	    in.close();

    	    // Complete the ZIP file
    	    out.close();
        

		// The moved-aside archive is deleted only after the new one has been fully written and
		// closed.
		tempFile.delete();


	}
	






	/**
	 * Runs at build time: it packs the class file from IS_HOME's ExtraClasses folder under the key
	 * that processFile later opens; if that file can't be read, the IOException is ignored and no
	 * resource is registered.
	 */
	public void build (WizardBuilderSupport support)
	{
		support.putRequiredService("productService");

    	
    	if(getProgressRenderer () != null) getProgressRenderer ().build (support);

		try 
		{ 	
	        String path = resolveString (
	        	"$A(IS_HOME)/Programs/ExtraClasses/UserInputPanelBellanoSwingImpl.class"
	        ); 
	        support.putResource (path, getBeanId()+"/UserInputPanelBellanoSwingImpl");
		} 
		catch (IOException ex) {}

	}



}/*class RepairUninstallerUserInputPanelBellanoSwing*/
