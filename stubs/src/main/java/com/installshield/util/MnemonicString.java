// Stand-in for ISMP's com.installshield.util.MnemonicString: a caption whose mnemonic is marked with '&'
// ("&Next" shows "Next" with mnemonic N; "&&" is a plain '&').
package com.installshield.util;

public class MnemonicString {
    private final StringBuilder text = new StringBuilder();
    private char mnemonic;

    public MnemonicString(String caption) {
        for (int i = 0; caption != null && i < caption.length(); i++) {
            char c = caption.charAt(i);
            if (c == '&' && i + 1 < caption.length()) {
                c = caption.charAt(++i);
                if (c != '&' && mnemonic == 0)
                    mnemonic = c;
            }
            text.append(c);
        }
    }

    public boolean isMnemonicSpecified() {
        return mnemonic != 0;
    }

    public char getMnemonicChar() {
        return mnemonic;
    }

    public String toString() {
        return text.toString();
    }
}
