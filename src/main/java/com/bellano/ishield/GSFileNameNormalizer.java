package com.bellano.ishield;

import java.text.Normalizer;

/**
 * Brings a name to the composed Unicode form, so that names written in composed and decomposed
 * form match.
 */
public class GSFileNameNormalizer implements FileNameNormalizer {
	public String normalize(String fileName) {
		// NFC: "e" followed by a combining accent becomes the single character "é".
		return Normalizer.normalize(fileName, Normalizer.Form.NFC);
	}
}
