/*
 * Holds as mutable static strings the web addresses the app opens. Eight of them point to one
 * index.php script on the media host, choose content with the c parameter and, for all but the
 * FAQ, with pagename, and each carries appid=3.
 */
package com.lantazo.utils;

public class UrlConstants {
    public static String infoMobileUrl = "http://socialapp.example/info-mobile.html";
    public static String privacyUrl = "https://media.socialapp.example/index.php?c=pages&appid=3&pagename=privacy";
    public static String faqUrl = "https://media.socialapp.example/index.php?c=faq&appid=3";
    public static String walletPrivacyUrl = "https://media.socialapp.example/index.php?c=pages&appid=3&pagename=walletprivacy";
    public static String coinExchangeUrl = "https://media.socialapp.example/index.php?c=pages&appid=3&pagename=coinexchange";
    public static String highlightsUrl = "https://media.socialapp.example/index.php?c=pages&appid=3&pagename=highlights";
    /**
     * This address ends with an empty # fragment after the page name.
     */
    public static String troubleshootUrl = "https://media.socialapp.example/index.php?c=pages&appid=3&pagename=troubleshoot#";
    public static String starInfoUrl = "https://media.socialapp.example/index.php?c=pages&appid=3&pagename=starinformation";
    public static String liveBroadcastInfoUrl = "https://media.socialapp.example/index.php?c=pages&appid=3&pagename=livebroadcastinfo";

    /**
     * This address carries pf and v query parameters with fixed values.
     */
    public static String aboutUrl = "https://www.socialapp.example/about?pf=1&v=4.1.2";
    public static String websiteUrl = "https://www.socialapp.example";
}
