/*
 * Orders share targets so that a fixed list of preferred apps comes first and everything else
 * follows alphabetically. Each rule checks whether exactly one side matches it, and the matching
 * side wins. Rules are tried in a fixed order, so the first rule on which the two sides differ
 * decides. When both or neither match, the next rule runs, and the final fallback compares display
 * labels ignoring case.
 */
package com.lantazo.live.dialogs;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

class ShareAppComparator implements Comparator<ResolveInfo> {

    final ShareSheet sheet;

    ShareAppComparator(ShareSheet sheet) {
        this.sheet = sheet;
    }

    /**
     * Collections.sort uses only the sign; the magnitudes 21 down to 10 just mirror each rule's
     * rank. For example, the app's own package against any other target gives -21, so the own
     * package comes first. Two unmatched labels, bravo and Alpha, fall through to
     * compareToIgnoreCase and put Alpha first.
     */
    @Override
    public int compare(ResolveInfo lhs, ResolveInfo rhs) {
        String texta = String.valueOf(lhs.loadLabel(sheet.packageManager));
        String textb = String.valueOf(rhs.loadLabel(sheet.packageManager));

        // The own package outranks every other target, which filterApps relies on when hideRingId
        // drops index 0.
        if (lhs.activityInfo.packageName.equals("com.lantazo.live") && !rhs.activityInfo.packageName.equals("com.lantazo.live"))
            return -21;
        else if (rhs.activityInfo.packageName.equals("com.lantazo.live") && !lhs.activityInfo.packageName.equals("com.lantazo.live"))
            return 21;

        if (lhs.activityInfo.packageName.equals("com.facebook.orca") && !rhs.activityInfo.packageName.equals("com.facebook.orca"))
            return -20;
        else if (rhs.activityInfo.packageName.equals("com.facebook.orca") && !lhs.activityInfo.packageName.equals("com.facebook.orca"))
            return 20;

        if (lhs.activityInfo.packageName.equals("com.facebook.katana") && !rhs.activityInfo.packageName.equals("com.facebook.katana"))
            return -19;
        else if (rhs.activityInfo.packageName.equals("com.facebook.katana") && !lhs.activityInfo.packageName.equals("com.facebook.katana"))
            return 19;

        if (lhs.activityInfo.packageName.equals("com.viber.voip") && !rhs.activityInfo.packageName.equals("com.viber.voip"))
            return -18;
        else if (rhs.activityInfo.packageName.equals("com.viber.voip") && !lhs.activityInfo.packageName.equals("com.viber.voip"))
            return 18;

        if (lhs.activityInfo.packageName.equals("com.skype.raider") && !rhs.activityInfo.packageName.equals("com.skype.raider"))
            return -17;
        else if (rhs.activityInfo.packageName.equals("com.skype.raider") && !lhs.activityInfo.packageName.equals("com.skype.raider"))
            return 17;

        if (lhs.activityInfo.packageName.equals("com.whatsapp") && !rhs.activityInfo.packageName.equals("com.whatsapp"))
            return -16;
        else if (rhs.activityInfo.packageName.equals("com.whatsapp") && !lhs.activityInfo.packageName.equals("com.whatsapp"))
            return 16;

        if (lhs.activityInfo.packageName.equals("com.imo.android.imoim") && !rhs.activityInfo.packageName.equals("com.imo.android.imoim"))
            return -15;
        else if (rhs.activityInfo.packageName.equals("com.imo.android.imoim") && !lhs.activityInfo.packageName.equals("com.imo.android.imoim"))
            return 15;

        if (lhs.activityInfo.packageName.equals("com.instagram.android") && !rhs.activityInfo.packageName.equals("com.instagram.android"))
            return -14;
        else if (rhs.activityInfo.packageName.equals("com.instagram.android") && !lhs.activityInfo.packageName.equals("com.instagram.android"))
            return 14;

        // This rule needs both the package and the label Tweet to match, so other activities from
        // that package fall through to the later rules.
        if (lhs.activityInfo.packageName.equals("com.twitter.android") && texta.equals("Tweet")
                && !(rhs.activityInfo.packageName.equals("com.twitter.android") && textb.equals("Tweet")))
            return -13;
        else if (rhs.activityInfo.packageName.equals("com.twitter.android") && textb.equals("Tweet")
                && !(lhs.activityInfo.packageName.equals("com.twitter.android") && texta.equals("Tweet")))
            return 13;

        if (lhs.activityInfo.packageName.equals("com.snapchat.android") && !rhs.activityInfo.packageName.equals("com.snapchat.android"))
            return -12;
        else if (rhs.activityInfo.packageName.equals("com.snapchat.android") && !lhs.activityInfo.packageName.equals("com.snapchat.android"))
            return 12;

        // These last two rules match by display label alone, so any target labelled exactly
        // Messages or Email ranks after the package rules but ahead of the alphabetical rest.
        if (lhs.loadLabel(sheet.packageManager).equals("Messages") && !rhs.loadLabel(sheet.packageManager).equals("Messages"))
            return -11;
        else if (rhs.loadLabel(sheet.packageManager).equals("Messages") && !lhs.loadLabel(sheet.packageManager).equals("Messages"))
            return 11;

        if (lhs.loadLabel(sheet.packageManager).equals("Email") && !rhs.loadLabel(sheet.packageManager).equals("Email"))
            return -10;
        else if (rhs.loadLabel(sheet.packageManager).equals("Email") && !lhs.loadLabel(sheet.packageManager).equals("Email"))
            return 10;

        return texta.compareToIgnoreCase(textb);
    }
}
