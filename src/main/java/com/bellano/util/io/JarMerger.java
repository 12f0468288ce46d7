package com.bellano.util.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

/**
 * Merges two jar files into a new one, letting a delegate provide the content of each resulting entry.
 *
 */
public class JarMerger {
	
	public static interface JarMergerBehaviour {
		public static class MergeResult {
			InputStream stream;
			JarEntry entry;
			public MergeResult(JarEntry inentry, InputStream instream) {
				stream = instream;
				entry = inentry;
			}
			public InputStream getInputStream(){return stream;}
			public JarEntry getJarEntry() {return entry;}
		}
		/**
		 * method for providing the merged stream and JarEntry content;
		 * @param fromEntry JarEntry in source jar, or null if the source jar has no entry of that name
		 * @param fromJar source jar file
		 * @param toEntry JarEntry in target jar, or null if the target jar has no entry of that name
		 * @param toJar target jar
		 * @return Merged/resulting stream and JarEntry for the InputStream
		 */
		public MergeResult merge(JarEntry fromEntry, JarFile fromJar, JarEntry toEntry, JarFile toJar) throws IOException;
		
	}
	
	/**
	 * The caller owns the stream; it is read to end of stream but never closed here. Entry order
	 * in the output follows the order of calls.
	 */
	private static void writeJarEntry(JarEntry je, InputStream is, JarOutputStream jos) throws IOException {
            jos.putNextEntry(je);
            byte[] buffer = new byte[1024 * 2];
            int read = 0;
            while ((read = is.read(buffer)) >= 0) {
               jos.write(buffer, 0, read);
            }
            jos.closeEntry();
	}

	private static void writeJarEntry(JarEntry je, JarFile jarFile, JarOutputStream jos) throws IOException {
		writeJarEntry(je, jarFile.getInputStream(je), jos);
	}
	
	/**
	 * The delegate picks both the entry header and the bytes written, so it may rename, rebuild or
	 * replace the target entry.
	 */
	private void processEntry(JarEntry fromEntry, JarFile fromJar, JarEntry toentry, JarFile toJar, JarOutputStream jos) throws IOException {
		JarMergerBehaviour.MergeResult result = delegate.merge(fromEntry, fromJar, toentry, toJar);
		writeJarEntry(result.getJarEntry(), result.getInputStream(), jos);
	}
	
	JarMergerBehaviour delegate;
	public JarMerger(JarMergerBehaviour indelegate) {
		delegate = indelegate;
	}
	
	/**
	 * Entries of the target jar are written first, then the source entries with no same-named
	 * target entry, for which the delegate gets a null target entry.
	 */
	public void doMerge(File from, File to, File result) throws IOException {
		JarFile fromJar = new JarFile(from);
	    JarFile toJar = new JarFile(to);
	    JarOutputStream jos = new JarOutputStream(new FileOutputStream(result));
	    
	    // Name to source entry, so each target entry finds its partner in constant time. If two
	    // source entries share a name, the later one wins.
	    HashMap fromItems = new HashMap();
	    Enumeration fromentries = fromJar.entries();
	    while (fromentries.hasMoreElements()) {
	    	JarEntry entry = (JarEntry)fromentries.nextElement();
	    	fromItems.put(entry.getName(), entry);
	    }
	    
	    Enumeration toentries = toJar.entries();
	    while (toentries.hasMoreElements()) {
	    	JarEntry toentry = (JarEntry)toentries.nextElement();
	    	String name = toentry.getName();
	    	JarEntry fromentry = (JarEntry)fromItems.get(name);
	    	// A matched source entry is taken out of the map, so the leftover source entries are
	    	// written after the loop. When there is no match, the delegate gets a null source
	    	// entry.
	    	if (fromentry != null) {
	    		fromItems.remove(name);
	    	}
	    	processEntry(fromentry, fromJar, toentry, toJar, jos);
	    }
	    for (Iterator it = fromItems.values().iterator(); it.hasNext(); )
	    	processEntry((JarEntry)it.next(), fromJar, null, toJar, jos);
	    // These closes run only when every entry succeeds. If any step throws, both jars and the
	    // output stay open.
	    jos.close();
	    fromJar.close();
	    toJar.close();
	}
}
