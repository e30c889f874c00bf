/*
 * Orders share targets for a sort, using a chain of checks on package names and labels. Each check
 * tests the first entry, then the second, before the next check runs, so the earliest check that
 * matches decides the result. Labels come from the owning fragment's packageManager, so that field
 * must be set before sorting. Collections.sort uses only the sign of the result. The falling
 * magnitudes (21 down to 10) simply follow the order of the checks.
 */
package com.lantazo.earn;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

// Puts the app itself and popular messengers first, the rest by label.
class AppSortComparator implements Comparator<ResolveInfo> {
    final InviteFriendFragment fragment;

    AppSortComparator(InviteFriendFragment inviteFriendFragment) {
        fragment = inviteFriendFragment;
    }

    @Override
    public int compare(ResolveInfo first, ResolveInfo second) {
        // Both labels are read up front as Strings for the Tweet checks and the final alphabetical
        // fallback.
        String firstLabel = String.valueOf(first.loadLabel(fragment.packageManager));
        String secondLabel = String.valueOf(second.loadLabel(fragment.packageManager));

        // For example, an entry from com.lantazo.live compared with any other entry returns -21,
        // so it sorts to the front of the list.
        if (first.activityInfo.packageName.equals("com.lantazo.live")) {
            return -21;
        }
        if (second.activityInfo.packageName.equals("com.lantazo.live")) {
            return 21;
        }

        if (first.activityInfo.packageName.equals("com.facebook.orca")) {
            return -20;
        }
        if (second.activityInfo.packageName.equals("com.facebook.orca")) {
            return 20;
        }

        if (first.activityInfo.packageName.equals("com.facebook.katana")) {
            return -19;
        }
        if (second.activityInfo.packageName.equals("com.facebook.katana")) {
            return 19;
        }

        if (first.activityInfo.packageName.equals("com.viber.voip")) {
            return -18;
        }
        if (second.activityInfo.packageName.equals("com.viber.voip")) {
            return 18;
        }

        if (first.activityInfo.packageName.equals("com.skype.raider")) {
            return -17;
        }
        if (second.activityInfo.packageName.equals("com.skype.raider")) {
            return 17;
        }

        if (first.activityInfo.packageName.equals("com.whatsapp")) {
            return -16;
        }
        if (second.activityInfo.packageName.equals("com.whatsapp")) {
            return 16;
        }

        if (first.activityInfo.packageName.equals("com.imo.android.imoim")) {
            return -15;
        }
        if (second.activityInfo.packageName.equals("com.imo.android.imoim")) {
            return 15;
        }

        if (first.activityInfo.packageName.equals("com.instagram.android")) {
            return -14;
        }
        if (second.activityInfo.packageName.equals("com.instagram.android")) {
            return 14;
        }

        // This package counts only when its label is exactly "Tweet". Other share targets from the
        // same package fall through to the later checks.
        if (first.activityInfo.packageName.equals("com.twitter.android") && firstLabel.equals("Tweet")) {
            return -13;
        }
        if (second.activityInfo.packageName.equals("com.twitter.android") && secondLabel.equals("Tweet")) {
            return 13;
        }

        if (first.activityInfo.packageName.equals("com.snapchat.android")) {
            return -12;
        }
        if (second.activityInfo.packageName.equals("com.snapchat.android")) {
            return 12;
        }

        if (first.loadLabel(fragment.packageManager).equals("Messages")) {
            return -11;
        }
        // For example, an unlisted first entry labeled "Notes" against a second labeled "Messages"
        // returns 11 here, which puts "Messages" first.
        if (second.loadLabel(fragment.packageManager).equals("Messages")) {
            return 11;
        }

        if (first.loadLabel(fragment.packageManager).equals("Email")) {
            return -10;
        }
        if (second.loadLabel(fragment.packageManager).equals("Email")) {
            return 10;
        }

        // For entries that match no check, "apps" against "Browser" gives a negative value, so
        // "apps" comes first regardless of letter case.
        return firstLabel.compareToIgnoreCase(secondLabel);
    }
}
