/*
 * Maps a file name to one form, such as composed Unicode.
 */
package com.bellano.ishield;

public interface FileNameNormalizer {
	public String normalize(String fileName);
}
