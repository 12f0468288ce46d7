/*
 * Converts a Mac property list into an XML property list by letting the system defaults tool read
 * a temporary copy of it and re-parsing the text it prints. openPropertyList drives the whole
 * path: copyFile makes the copy, a generated shell script runs defaults read, the captured output
 * is split into tokens with realCloseQuot marking where quoted tokens end, and each token is
 * escaped for XML and passed through convertUnicodeEscape. The resulting XML is written to a new
 * temporary file, which is handed to GSMacPropertyList. No state is shared between calls, and each
 * call uses its own temporary files.
 */
package com.bellano.ishield.services;

import com.bellano.ishield.GSService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Stack;

public class GSMacPropertyListService extends GSService
{
	public static final String NAME = GSMacPropertyListService.class.getName();

	/**
	 * States of the scanner in convertUnicodeEscape: plain text, just after a backslash, and
	 * inside the four hex digits of a \U escape.
	 */
	public static final int NORMAL = 1;
	public static final int ESCAPE = 2;
	public static final int UNICODE_ESCAPE = 3;
	
	private File m_homeDirectory;
	
	public GSMacPropertyListService() {}
	
	public void init(File homeDirectory) 
	{
		m_homeDirectory = homeDirectory;
	}

	/**
	 * Returns true when the character at pos is a double quote not preceded by two backslashes.
	 * Below pos 2 there are not two predecessors to check, so any quote counts. pos must be below
	 * the string length or substring throws. Example: in a\\"b the quote at index 3 follows two
	 * backslashes, so the result is false.
	 */
	private boolean realCloseQuot(String theString, int pos)
	{
		if( !theString.substring(pos,pos+1).equals("\"") )
		{
			return false;
		}
		
		if( pos < 2 )
		{
			return true;
		}

		if( theString.substring(pos-1,pos+0).equals("\\") && theString.substring(pos-2,pos-1).equals("\\") )
		{
			return false;
		}

		return true;
	}
	
	/** 
	 * Reads the property list with "/usr/bin/defaults" and converts its output to an XML property list.
	 */
	public GSMacPropertyList openPropertyList(String propertyListFile) throws IOException
	{
		if( propertyListFile == null || propertyListFile.length() == 0 )
		{
			throw new IllegalArgumentException("Invalid property list file.");
		}

		File file = new File(propertyListFile);
		if( !file.exists() || !file.isFile() )
		{
			throw new IllegalArgumentException("Invalid property list file. The specified file doesn't exist or not a file: " + propertyListFile);
		}
		
		String output = "";
		Process p = null;
		
		// The conversion runs on a copy so the caller's file is not touched; the copy carries the
		// .plist suffix given to createTempFile.
		File tempCopy = File.createTempFile("plist", ".plist");
		copyFile(propertyListFile, tempCopy.getAbsolutePath());

		String filePath = tempCopy.getAbsolutePath();
		// The .plist suffix is removed because defaults read takes the path without that
		// extension.
		if( filePath.endsWith(".plist") )
		{
			filePath = filePath.substring(0, filePath.length()-6);
		}

		String fileName = "";
		
		try 
		{
			// The path is quoted in the script so that spaces in the temporary directory do not
			// split it into several shell words.
			String command = "/usr/bin/defaults read \"" + filePath + "\"";
			File tmpFile = File.createTempFile("calldefaultsread", ".sh");
			FileOutputStream fos = new FileOutputStream(tmpFile);
			OutputStreamWriter out = new OutputStreamWriter(fos, "UTF8");
			out.write(command, 0, command.length());
			out.close();
			fos.close();
			fileName = tmpFile.getAbsolutePath();

			// The script needs execute permission before it can be run directly, and waiting for
			// chmod to finish keeps the exec below from starting too early.
			Process chmodExec = Runtime.getRuntime().exec(new String[] { "/bin/chmod", "700", tmpFile.getAbsolutePath() });
			if (chmodExec != null) {
				try {
					chmodExec.waitFor();
				} catch (InterruptedException ioex) {
				}
			}

			p = Runtime.getRuntime().exec(tmpFile.getAbsolutePath());
			
			BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF8"));
		
			String line;
			// Each line is re-terminated with a newline so the tokenizer below still sees line
			// breaks as separators.
			while ((line = input.readLine()) != null) {
				output = output + line;
				output = output + "\n";
			}
			input.close();
		} 
		catch (IOException ioex)
		{
		}
		
		// Waiting happens only after stdout is fully read. If any earlier step threw IOException,
		// output keeps only what was read so far, possibly nothing, and the result is then a plist
		// with no content.
		if (p != null) {
			try {
				p.waitFor();
			} catch (InterruptedException ioex) {
			}
		}

		// fileName stays empty when the script was never created, and then nothing is deleted.
		if( !fileName.equals("") )
		{
			new File(fileName).delete();
		}

		output = output.trim();
		int length = output.length();

		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
		xml += "\n";
		xml += "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">";
		xml += "\n";
		xml += "<plist version=\"1.0\">";
		xml += "\n";

		int i = 0;
		int level = 0;
		boolean keyToWrite = true;
		boolean inArray = false;
		// The inArray of each enclosing dict or array, restored when it closes.
		Stack<Boolean> enclosing = new Stack<Boolean>();
		
		// Each pass reads one token, either a quoted string or a run of characters up to a
		// separator, then skips every separator after it (space, semicolon, comma, tab, CR, LF).
		// Example: { name = "x y"; } yields the tokens {, name, =, x y and }, giving a dict with
		// key name and string x y.
		while( i<length )
		{
			String theString = "";
			
			if( output.substring(i,i+1).equals("\"") )
			{
				i++;
				for( ; i<length && !realCloseQuot(output,i) ; i++ )
				{
					// An escaped quote inside a quoted token: the two backslashes already appended
					// are removed and a marker is stored, which becomes &quot; below.
					if( output.substring(i,i+1).equals("\"") && output.substring(i-1,i+0).equals("\\") && output.substring(i-2,i-1).equals("\\") )
					{
						theString = theString.substring(0,theString.length()-2) + "thequotsign";
					}
					else
					{
						theString += output.substring(i,i+1); 
					}

				}

				// Steps over the closing quote; when the input ends first, this only moves i past
				// length, which ends the outer loop.
				i++;
			}
			else
			{
				
				for( ; i<length && !output.substring(i,i+1).equals(" ") && !output.substring(i,i+1).equals(";") && !output.substring(i,i+1).equals(",") && !output.substring(i,i+1).equals("\t") && !output.substring(i,i+1).equals("\r") && !output.substring(i,i+1).equals("\n"); i++ )
				{
					theString += output.substring(i,i+1); 
				}
		
			}
			
			for( ; i<length && ( output.substring(i,i+1).equals(" ") || output.substring(i,i+1).equals(";") || output.substring(i,i+1).equals(",") || output.substring(i,i+1).equals("\t") || output.substring(i,i+1).equals("\r") || output.substring(i,i+1).equals("\n") ); i++ )
			{
			}
			
			// Order matters: "&" is escaped before the marker becomes &quot;, otherwise the "&" of
			// &quot; would be escaped again.
			theString = theString.replaceAll("\\\\U", "U");
			theString = theString.replaceAll("&", "&amp;");
			theString = theString.replaceAll("<", "&lt;");
			theString = theString.replaceAll(">", "&gt;");
			theString = theString.replaceAll("thequotsign", "&quot;");
			// Turns \U plus four hex digits into one character. The replace above collapses a
			// doubled backslash before U into one so these sequences are decoded too: \\U00e9
			// becomes \U00e9 and then the character with code 0xE9. A non-hex digit throws
			// IllegalArgumentException out of openPropertyList.
			theString = convertUnicodeEscape( theString );
			
			// Each opened dict or array is indented by the current level and pushes the current
			// inArray. A dict also resets keyToWrite so its first scalar becomes a key.
			if( theString.equals("{") )
			{
				for( int k2=0 ; k2<level ; k2++ )
				{
					xml += "\t";
				}

				xml += "<dict>\n";
				level++;
				enclosing.push(inArray);
				inArray = false;
				keyToWrite = true;
				continue;
			}
			if( theString.equals("}") )
			{
				level--;
				for( int k2=0 ; k2<level ; k2++ )
				{
					xml += "\t";
				}

				xml += "</dict>\n";
				// An unmatched close on an empty stack falls back to dict mode instead of
				// throwing. Setting keyToWrite makes the next token of an enclosing dict a key
				// once a nested value ends.
				inArray = !enclosing.isEmpty() && enclosing.pop();
				keyToWrite = true;
				continue;
			}
			if( theString.equals("(") )
			{
				for( int k2=0 ; k2<level ; k2++ )
				{
					xml += "\t";
				}

				xml += "<array>\n";
				level++;
				enclosing.push(inArray);
				inArray = true;
				continue;
			}
			if( theString.equals(")") )
			{
				level--;
				for( int k2=0 ; k2<level ; k2++ )
				{
					xml += "\t";
				}

				xml += "</array>\n";
				inArray = !enclosing.isEmpty() && enclosing.pop();
				keyToWrite = true;
				continue;
			}
			// The = only separates key and value; keyToWrite already tracks which of the two comes
			// next.
			if( theString.equals("=") )
			{
				continue;
			}

			// Inside a dict, scalars alternate between key and string, driven by keyToWrite; every
			// scalar in an array becomes a string. Scalars are only ever emitted as string, so
			// numbers and booleans lose their type.
			if( !inArray )
			{
				for( int k2=0 ; k2<level ; k2++ )
				{
					xml += "\t";
				}
				
				if( keyToWrite )
				{
					xml += "<key>";
					xml += theString;
					xml += "</key>\n";
		
					if( keyToWrite )
					{
						keyToWrite = false;
					}
					else
					{
						keyToWrite = true;
					}
					
					continue;
				}

				xml += "<string>";
				xml += theString;
				xml += "</string>\n";
	
				if( keyToWrite )
				{
					keyToWrite = false;
				}
				else
				{
					keyToWrite = true;
				}
				
				continue;
			}
			
			for( int k2=0 ; k2<level ; k2++ )
			{
				xml += "\t";
			}

			xml += "<string>";
			xml += theString;
			xml += "</string>\n";

			keyToWrite = true;
			
		}
		
		xml += "</plist>";
		xml += "\n";
		
		// createTempFile reserves a unique name, and deleting the empty file lets the stream below
		// create it fresh.
		File temp = File.createTempFile("plist", ".plist");
		temp.delete();

		// The copy read by defaults is no longer needed once its output has been captured.
		tempCopy.delete();
		
		try {
			FileOutputStream fos2 = new FileOutputStream(temp);
			OutputStreamWriter out2 = new OutputStreamWriter(fos2, "UTF8");
			out2.write(xml, 0, xml.length());
			out2.close();
			fos2.close();
		} catch (IOException ex) {
		}

		// A write failure above is swallowed, so the returned list may refer to an empty or absent
		// file.
		return new GSMacPropertyList(temp);
	}

	/**
	 * Copies src to dst byte for byte with a 32 KB buffer, removing dst first. An IOException is
	 * swallowed, leaving dst partial or missing, and openPropertyList carries on regardless.
	 */
	private void copyFile(String src, String dst)
	{
		try
		{
			File source = new File(src);
			File dest = new File(dst);
		
			// delete if already exists
			if (dest.exists())
			{
				dest.delete();
			}
		
			InputStream in = new FileInputStream(source);
			OutputStream out = new FileOutputStream(dest);
		
			byte[] buf = new byte[32*1024];
			int len;
			while ((len = in.read(buf)) > 0)
			{
				out.write(buf, 0, len);
			}

			in.close();
			out.close();
		}
		catch( IOException ex )
		{
		}
	}

	/**
	 * Decodes \U followed by exactly four hex digits into one char, using the mode constants as
	 * states, and keeps any other backslash pair as written. The output is never longer than the
	 * input, so an array of the input length suffices. An unfinished \U at the end is dropped.
	 */
	private String convertUnicodeEscape(String orig)
	{
		char[] s = new char[orig.length()];

		int mode = NORMAL;
		int i = 0;
		int j = 0;
		int k = 0;
		int code = 0;
		char ch = ' ';
		
		for (i = 0; i < orig.length(); i++)
		{
			ch = orig.charAt(i);
			if (mode == ESCAPE)
			{
				if (ch == 'U')
				{
					mode = UNICODE_ESCAPE;
					code = 0;
				}
				else
				{
					s[j++] = '\\';
					s[j++] = ch;
					mode = NORMAL;
				}
			}
			else if (mode == UNICODE_ESCAPE)
			{
				if (ch >= '0' && ch <= '9')
				{
					// Each hex digit shifts the code one nibble left; for \U00e9 the code goes 0,
					// 0, 0xE, 0xE9 = 233.
					code = (code<<4) + ch - '0';
				}
				else if (ch >= 'a' && ch <= 'f')
				{
					code = (code<<4)+ 10 + ch - 'a';
				}
				else if (ch >= 'A' && ch <= 'F')
				{
					code = (code<<4)+ 10 + ch - 'A';
				}
				else
				{
					throw new IllegalArgumentException(
							"Malformed unicode escape");
				}
				++k;
				if (k == 4)
				{
					s[j++] = (char)code;
					k = 0;
					mode = NORMAL;
				}
			}
			else if (ch == '\\')
			{
				mode = ESCAPE;
			}
			else
			{
				s[j++] = ch;
			}
		}

		// Input ending right after a backslash leaves ch holding that backslash, so it is emitted
		// unchanged.
		if (mode == ESCAPE)
		{
			s[j++] = ch;
		}
		
		return new String(s, 0, j);
	}
	
}
