/*
 * Replaces DeleteSpecialitiesWizardAction.class inside an uninstaller's archive.jar. At build
 * time, build packs that class from the builder's ExtraClasses folder as a resource keyed by this
 * bean's id. At run time, execute finds the archive under the install location and processFile
 * writes the resource to a temporary file. Only when that copy completes does modifyFileInZip
 * rebuild the jar. It moves the jar aside to a .old file, copies every other entry back, appends
 * the new class and deletes the .old file.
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

/**
 * RepairUninstallerDeleteNewFiles modifies files in uninstaller's archive. 
 */
public class RepairUninstallerDeleteNewFiles
    extends AsynchronousWizardAction
{
    private String description = "";
    /**
     * Filled in by execute and used by the helpers; null when no gslogall bean exists, which every
     * log call checks.
     */
    GSLogAll gsLogAll = null;

    public void execute( WizardBeanEvent event )
    {
        // The description passes through resolveString on each run, so variables in it are
        // expanded.
        getState().setStatusDescription( resolveString( description ) );

        WizardBean logwizardbean = getWizardTree().findWizardBean( "gslogall" );
        if( logwizardbean != null )
        {
            gsLogAll = (GSLogAll)logwizardbean;
        }

        if( gsLogAll != null )
        {
            gsLogAll.log( "RepairUninstallerDeleteNewFiles" );
        }

        // replace DeleteSpecialitiesWizardAction in the uninstaller's archive
        String uninstallJarPath = resolveString( "$P(absoluteInstallLocation)" );
        // The archive lies inside the install location: with location /A and folder U the path is
        // /A/U/archive.jar; an empty folder gives /A//archive.jar.
        uninstallJarPath += "/" + uninstallFolderRelativePath + "/archive.jar";
        // The entry path is where the class sits in the jar; the last argument must equal the
        // resource name used in build.
        processFile(uninstallJarPath, "com/bellano/ishield/DeleteSpecialitiesWizardAction.class", "DeleteSpecialitiesWizardAction" );
    }

    /** extract the bundled class file and store it in the uninstaller's archive */
    private void processFile( String uninstallJarPath, String filePathInZip, String fileName )
    {
        if( gsLogAll != null)
        {
            gsLogAll.log( "RepairUninstallerDeleteNewFiles: processFile: uninstallJarPath: " + uninstallJarPath );
        }
        if( gsLogAll != null)
        {
            gsLogAll.log( "RepairUninstallerDeleteNewFiles: processFile: filePathInZip: " + filePathInZip );
        }

        // make up filename
        String path = System.getProperty( "java.io.tmpdir" );
        // A fixed temp file name, DeleteSpecialitiesWizardAction.class, so any older copy is
        // deleted before extracting.
        path += "/" + fileName + ".class";
        
        // delete the file using that name if exists before we do the extract
        File file = new File( path );
        file.delete();
         
        // extract
        boolean extracted = false;
        try
        {
            // Reads the resource that build stored under beanId/DeleteSpecialitiesWizardAction.
            URL source = getResource( this.getBeanId() + "/" + fileName );
            InputStream in = source.openStream();
            FileOutputStream out = new FileOutputStream( file );
            byte[] buffer = new byte[1024];
            int n = 0;
    
            // Copies in 1024-byte chunks until read signals the end.
            while( ( n = in.read( buffer ) ) > 0 )
            {
                out.write( buffer, 0, n );
            }
            in.close();
            out.close();
            // Set only after both streams close, so a failed copy leaves it false and the archive
            // is not touched.
            extracted = true;
        } catch( IOException ex )
        {
        }
        
        if( gsLogAll != null)
        {
            gsLogAll.log( "RepairUninstallerDeleteNewFiles: processFile: fileName extracted: " + fileName );
        }
        
        // put the extracted file into archive.jar
        try
        {
            // Runs only if the extraction succeeded. Errors are swallowed so the uninstall repair
            // never stops the wizard.
            if( extracted )
            {
                modifyFileInZip( uninstallJarPath, path, filePathInZip );
            }
        }
        catch( IOException e )
        {
        }
        
        // delete the file
        file.delete();
    }
    
    /** store a file (filePath) in a zip as an entry (entryPath) */
    private void modifyFileInZip( String jarPath, String filePath, String entryPath )
        throws IOException
    {
    	File theFile = new File( filePath );
        File jarFile = new File( jarPath );
        // The original jar is renamed to this path and read back from it while the original path
        // is rewritten.
        String tempFilePath = jarPath + ".old";
        File tempFile = new File( tempFilePath );
        // Removes any .old file left from before, which could make the rename fail.
        tempFile.delete();
        
        if( gsLogAll != null)
        {
            gsLogAll.log( "RepairUninstallerDeleteNewFiles: modifyFileInZip: tempFilePath: " + tempFilePath );
        }

        // do the magic on tempFile (old) -> jarFile (new)
        if( !jarFile.renameTo( tempFile ) )
        {
            // When the rename fails, nothing has been modified, so returning leaves the archive
            // intact.
            return;
        }

        byte[] buf = new byte[1024];
        ZipInputStream zin = new ZipInputStream( new FileInputStream( tempFile ) );
        ZipOutputStream out = new ZipOutputStream( new FileOutputStream( jarFile ) );

        // write the old entries
        if( gsLogAll != null)
        {
            gsLogAll.log( "RepairUninstallerDeleteNewFiles: modifyFileInZip: write old entries" );
        }
        ZipEntry entry = zin.getNextEntry();
        while( entry != null )
        {
            String name = entry.getName();
            // do not copy the file meant to be overwritten
            if( !name.equals( entryPath ) )
            {
                // Only the name is copied into the new entry; the old time, size and compression
                // method are not.
                out.putNextEntry( new ZipEntry( name ) );
                // transfer bytes from the zip file to the output file
                int len;
                // Each read ends at the current entry's boundary, so entries are copied one at a
                // time.
                while( (len = zin.read( buf )) > 0 )
                {
                    out.write( buf, 0, len );
                }
            }
            
            // Moving to the next entry skips any unread data, so the replaced class is not copied.
            entry = zin.getNextEntry();
        }

        zin.close();
        
        // write the new entry
        if( gsLogAll != null)
        {
            gsLogAll.log( "RepairUninstallerDeleteNewFiles: modifyFileInZip: write the file: " +  theFile.getAbsolutePath() );
        }
        InputStream in = new FileInputStream( theFile );
        // The replacement entry is appended after all copied entries.
        out.putNextEntry(new ZipEntry( entryPath ));
        int len;
        while( (len = in.read(buf)) > 0 )
        {
            out.write(buf, 0, len);
        }
        out.closeEntry();
        in.close();

        out.close();
        
        // Runs only after the new jar is complete and closed; an IOException thrown earlier leaves
        // the .old file in place.
        tempFile.delete();
    }

    public void build( WizardBuilderSupport support )
    {
        // Declares the product service as required by this action at run time.
        support.putRequiredService( "productService" );

        if( getProgressRenderer() != null )
        {
            getProgressRenderer().build( support );
        }

        String path;
        try
        {
            // The class must be present in ExtraClasses when the installer is built; on a read
            // error nothing is packed.
            path = resolveString( "$A(IS_HOME)/Programs/ExtraClasses/DeleteSpecialitiesWizardAction.class" );
            // The key beanId/DeleteSpecialitiesWizardAction must match the name processFile opens
            // at run time.
            support.putResource( path, this.getBeanId() + "/DeleteSpecialitiesWizardAction" );
        }
        catch( IOException ex )
        {
        }
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * Sets the status description shown while this action runs.
     * 
     * @param s description
     */
    public void setDescription( String s )
    {
        description = s;
    }
    
    /**
     * Uninstaller folder relative to the install location, joined between "/" and "/archive.jar"
     * by execute.
     */
    private String uninstallFolderRelativePath = "";
    public String getUninstallFolderRelativePath() { return uninstallFolderRelativePath; }
    public void setUninstallFolderRelativePath( String s ) { uninstallFolderRelativePath = s; }
}
