/*
 * Turns a GSFilesLogger log record into a localized hot-fix log message. The record's source
 * object is tested against five classes loaded by name when the formatter is created. The record's
 * status code then picks a message key, which is resolved from the GR_Strings bundle with the
 * record's file as its single argument. Classes that cannot be loaded are held as null, which
 * disables their branch. A source or status that matches no case yields null.
 */
package com.bellano.ishield;

import com.installshield.util.LocalizedStringResolver;

//===========================================================================//

public class HotFixFilesLoggerFormatter implements GSFilesLogger.Formatter 
{
    //=======================================================================//

    private Class				m_classGSFiles						= getClass("com.bellano.ishield.GSFiles");
    /**
     * Each field is null when getClass could not load its class, so a missing class disables one
     * branch of format instead of failing construction.
     */
    private Class				m_classGSUpdaterFiles				= getClass("com.bellano.ishield.GSUpdaterFiles");
    private Class				m_classGSPlotMakerUpdaterFiles		= getClass("com.bellano.ishield.GSPlotMakerUpdaterFiles");
    private Class				m_classGSModuleUpdaterFiles			= getClass("com.bellano.ishield.GSModuleUpdaterFiles");
	private Class				m_classGSAnchoredFiles				= getClass("com.bellano.ishield.GSAnchoredFiles");
    
    //=======================================================================//

    public HotFixFilesLoggerFormatter()
    {
    }

    //=======================================================================//

    // Status codes: 1 = skipped, 2 = failed, 3 = successful, 4 = skipped because of version
    public String format(GSFilesLogger.LogRecord logRecord)
    {
        String key									= null;

	    // Branches are tested in order and only the first matching class is used, so a source that
	    // is an instance of several of these classes gets the keys of the earliest one.
	    if  ( (m_classGSFiles != null) && (m_classGSFiles.isInstance(logRecord.getSource())) ) 
	    {

			// There is no case for status 1 (skipped) here, so a skipped new file yields a null
			// key and format returns null.
			switch(logRecord.getStatus())
            {
                case 3:
                    key								= "HotfixLogNewFileSuccess.message";
                    break;

                case 2:
                    key								= "HotfixLogNewFileFailed.message";
                    break;

                case 4:
                    key								= "HotfixLogNewFileSkippedVersion.message";
                    break;
            }
        }
	    else if  ( (m_classGSUpdaterFiles != null) && (m_classGSUpdaterFiles.isInstance(logRecord.getSource())) ) 
	    {
			switch(logRecord.getStatus())
            {
                case 1:
                    key								= "HotfixLogFileReplaceSkipped.message";
                    break;

                case 3:
                    key								= "HotfixLogFileReplaceSuccess.message";
                    break;

                case 2:
                    key								= "HotfixLogFileReplaceFailed.message";
                    break;

                case 4:
                    key								= "HotfixLogFileReplaceSkippedVersion.message";
                    break;
            }
	    }
	    else if  ( (m_classGSPlotMakerUpdaterFiles != null) && (m_classGSPlotMakerUpdaterFiles.isInstance(logRecord.getSource())) ) 
	    {
			// This branch uses the same FileReplace keys as the GSUpdaterFiles branch; only the
			// source class differs.
			switch(logRecord.getStatus())
            {
                case 1:
                    key								= "HotfixLogFileReplaceSkipped.message";
                    break;

                case 3:
                    key								= "HotfixLogFileReplaceSuccess.message";
                    break;

                case 2:
                    key								= "HotfixLogFileReplaceFailed.message";
                    break;

                case 4:
                    key								= "HotfixLogFileReplaceSkippedVersion.message";
                    break;
            }
	    }
	    else if  ( (m_classGSModuleUpdaterFiles != null) && (m_classGSModuleUpdaterFiles.isInstance(logRecord.getSource())) ) 
	    {
			// Module updater records use the CodeReplace keys, so status 2, for example, gives
			// HotfixLogCodeReplaceFailed.message.
			switch(logRecord.getStatus())
            {
                case 1:
                    key								= "HotfixLogCodeReplaceSkipped.message";
                    break;

                case 3:
					key								= "HotfixLogCodeReplaceSuccess.message";
                    break;

                case 2:
                    key								= "HotfixLogCodeReplaceFailed.message";
                    break;

                case 4:
                    key								= "HotfixLogCodeReplaceSkippedVersion.message";
                    break;
            }
	    }
	    else if  ( (m_classGSAnchoredFiles != null) && (m_classGSAnchoredFiles.isInstance(logRecord.getSource())) ) 
	    {

			// Anchored files share the NewFile keys with GSFiles and, like them, map status 1 to
			// no key.
			switch(logRecord.getStatus())
            {
                case 3:
                    key								= "HotfixLogNewFileSuccess.message";
                    break;

                case 2:
                    key								= "HotfixLogNewFileFailed.message";
                    break;

                case 4:
                    key								= "HotfixLogNewFileSkippedVersion.message";
                    break;
            }
        }

        // Example: a GSUpdaterFiles source with status 3 resolves
        // HotfixLogFileReplaceSuccess.message with the file's toString() as its only argument. A
        // null key returns null without calling the resolver.
        return (key != null) ? LocalizedStringResolver.resolve("GR_Strings", key, new String[]{logRecord.getFile().toString()}) : null;
    }

    //=======================================================================//

	private static Class getClass(String className)
	{
        try
        {
            // Catching Throwable rather than only ClassNotFoundException also turns linkage or
            // static-initializer errors during loading into null.
            return(Class.forName(className));
        }
        catch(Throwable t)
        {
            return(null);
        }
    }
}

//===========================================================================//
