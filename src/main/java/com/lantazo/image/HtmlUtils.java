/*
 * Turns each newline in text into an HTML <br/> break, so "a\nb" becomes "a<br/>b".
 */
package com.lantazo.image;

public class HtmlUtils {

    public static String replaceToHtmlForText(String text) {
        return text.contains("\n") ? text.replaceAll("\n", "<br/>") : text;
    }
}
