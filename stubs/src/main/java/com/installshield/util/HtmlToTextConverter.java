// Stand-in for ISMP's com.installshield.util.HtmlToTextConverter: HTML to plain text for the console (line
// breaks for <br> and block ends, no tags, entities decoded).
package com.installshield.util;

public class HtmlToTextConverter {
    public String convertText(String html) {
        String text = html.replaceAll("\\s+", " ")
            .replaceAll("(?i)<br\\s*/?>|</p>|</li>|</h\\d>|</tr>|</div>", "\n")
            .replaceAll("(?i)<li[^>]*>", "- ")
            .replaceAll("<[^>]*>", "");
        return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
            .replace("&amp;", "&").replaceAll("(?m)^ +| +$", "").trim();
    }
}
