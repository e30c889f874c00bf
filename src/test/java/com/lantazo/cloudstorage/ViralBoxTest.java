/*
 * Opens the viral box from the Share box tab and checks that a category starts the cloud folder
 * screen with that category's path and title extras.
 */
package com.lantazo.cloudstorage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lantazo.filetransfer.TransferTestSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Share box's viral box lists the cloud categories; each opens its cloud folder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ViralBoxTest extends TransferTestSupport {

    @Test
    public void categoryOpensItsCloudFolder() {
        HomeActivity home = openShareBoxTab();
        // The button only queues the viral box; startNext launches it.
        home.findViewById(R.id.viral_box_btn).performClick();
        ViralBoxActivity box = startNext(home, ViralBoxActivity.class);
        // The action bar title confirms the right screen opened.
        assertEquals("Viral box", box.getSupportActionBar().getTitle().toString());

        box.findViewById(R.id.cloud_category_music).performClick();
        // The Music category must start CloudStorageHomeActivity.
        Intent next = shadowOf(box).getNextStartedActivity();
        assertEquals(CloudStorageHomeActivity.class.getName(), next.getComponent().getClassName());
        // The path keeps both slashes and the title is the plain name, the same pair
        // CloudStorageHomeTest.openFolder sends.
        assertEquals("/Music/", next.getStringExtra(CloudStorageHomeActivity.directoryPathKey));
        assertEquals("Music", next.getStringExtra(CloudStorageHomeActivity.displayNameKey));
    }
}
