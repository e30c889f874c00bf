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
    public int compare(ResolveInfo obj1, ResolveInfo obj2) {
        // Labels come from fragment.packageManager, so it must be set before sorting.
        String s1 = String.valueOf(obj1.loadLabel(fragment.packageManager));
        String s2 = String.valueOf(obj2.loadLabel(fragment.packageManager));

        if (obj1.activityInfo.packageName.equals("com.lantazo.live")) {
            return -21;
        }
        if (obj2.activityInfo.packageName.equals("com.lantazo.live")) {
            return 21;
        }

        if (obj1.activityInfo.packageName.equals("com.facebook.orca")) {
            return -20;
        }
        if (obj2.activityInfo.packageName.equals("com.facebook.orca")) {
            return 20;
        }

        if (obj1.activityInfo.packageName.equals("com.facebook.katana")) {
            return -19;
        }
        if (obj2.activityInfo.packageName.equals("com.facebook.katana")) {
            return 19;
        }

        if (obj1.activityInfo.packageName.equals("com.viber.voip")) {
            return -18;
        }
        if (obj2.activityInfo.packageName.equals("com.viber.voip")) {
            return 18;
        }

        if (obj1.activityInfo.packageName.equals("com.skype.raider")) {
            return -17;
        }
        if (obj2.activityInfo.packageName.equals("com.skype.raider")) {
            return 17;
        }

        if (obj1.activityInfo.packageName.equals("com.whatsapp")) {
            return -16;
        }
        if (obj2.activityInfo.packageName.equals("com.whatsapp")) {
            return 16;
        }

        if (obj1.activityInfo.packageName.equals("com.imo.android.imoim")) {
            return -15;
        }
        if (obj2.activityInfo.packageName.equals("com.imo.android.imoim")) {
            return 15;
        }

        if (obj1.activityInfo.packageName.equals("com.instagram.android")) {
            return -14;
        }
        if (obj2.activityInfo.packageName.equals("com.instagram.android")) {
            return 14;
        }

        // Twitter is pinned only for its target labelled "Tweet". Its other share targets sort by
        // label.
        if (obj1.activityInfo.packageName.equals("com.twitter.android") && s1.equals("Tweet")) {
            return -13;
        }
        if (obj2.activityInfo.packageName.equals("com.twitter.android") && s2.equals("Tweet")) {
            return 13;
        }

        if (obj1.activityInfo.packageName.equals("com.snapchat.android")) {
            return -12;
        }
        if (obj2.activityInfo.packageName.equals("com.snapchat.android")) {
            return 12;
        }

        // These entries are matched by their displayed label, so the result depends on the device
        // language.
        if (obj1.loadLabel(fragment.packageManager).equals("Messages")) {
            return -11;
        }
        if (obj2.loadLabel(fragment.packageManager).equals("Messages")) {
            return 11;
        }

        if (obj1.loadLabel(fragment.packageManager).equals("Email")) {
            return -10;
        }
        if (obj2.loadLabel(fragment.packageManager).equals("Email")) {
            return 10;
        }

        return s1.compareToIgnoreCase(s2);
    }
}
