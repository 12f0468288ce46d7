// Stand-in for ISMP's com.installshield.util.rex.Rex: GNU-style regular expressions, where "..." quotes literal
// text. matches is true when the pattern matches the whole text (a trailing newline aside).
package com.installshield.util.rex;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Rex {
    public static boolean matches(String text, String pattern) throws RegExprSyntaxException {
        StringBuilder java = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '"') {
                int end = pattern.indexOf('"', i + 1);
                if (end < 0)
                    throw new RegExprSyntaxException("unclosed quote in " + pattern);
                java.append(Pattern.quote(pattern.substring(i + 1, end)));
                i = end;
            } else if (c == '\\' && i + 1 < pattern.length()) {
                java.append(c).append(pattern.charAt(++i));
            } else
                java.append(c);
        }
        try {
            return Pattern.compile("(?:" + java + ")\n?", Pattern.DOTALL).matcher(text).matches();
        } catch (PatternSyntaxException e) {
            throw new RegExprSyntaxException(e.getMessage());
        }
    }
}
