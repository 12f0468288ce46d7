// Stand-in for ISMP's com.installshield.util.TTYDisplay: the console wizard's page on stdout, its answers from stdin.
package com.installshield.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class TTYDisplay {
    private final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

    public void printPage(String text) {
        System.out.println(text);
    }

    public void printLine() {
        System.out.println();
    }

    public void printLine(String text) {
        System.out.println(text);
    }

    public void print(String text) {
        System.out.print(text);
        System.out.flush();
    }

    /** Shows the prompt and reads a line; the default when the line is empty, null at the end of input. */
    public String prompt(String text, String defaultValue) {
        print(text + " [" + defaultValue + "] ");
        try {
            String line = in.readLine();
            return line == null ? null : line.trim().length() == 0 ? defaultValue : line.trim();
        } catch (IOException e) {
            return null;
        }
    }
}
