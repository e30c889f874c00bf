package com.lantazo.cloudstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lantazo.filetransfer.TransferTestSupport;
import com.lantazo.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** J58: tapping a cloud picture that is not downloaded shows it through its public link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MediaFileViewTest extends TransferTestSupport {

    @Test
    public void cloudPictureIsShownFromItsLink() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        File cloud = CloudStorageHomeTest.cloudAccount();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(cloud, "Images/red.png"));
        CloudStorageHomeActivity folder = CloudStorageHomeTest.openFolder("/Images/", "Images");
        RecyclerView list = folder.findViewById(R.id.recycler_cloud_file_list);
        waitUntil("the folder's files", () -> rowWithText(list, "red.png") != null, 5000);
        rowWithText(list, "red.png").performClick();
        waitUntil("the viewer", () -> shadowOf(folder).peekNextStartedActivity() != null, 5000);
        Intent view = shadowOf(folder).getNextStartedActivity();
        assertEquals(MediaFileViewActivity.class.getName(), view.getComponent().getClassName());
        assertTrue(view.getBooleanExtra(MediaFileViewActivity.isImageViewExtra, false));

        MediaFileViewActivity viewer = Robolectric.buildActivity(MediaFileViewActivity.class, view).setup().get();
        ImageView image = viewer.findViewById(R.id.img_view);
        assertEquals(View.GONE, viewer.findViewById(R.id.simpleExoPlayerView).getVisibility());
        for (int i = 0; i < 40; i++) { waitUntil("x", () -> true, 10); try { Thread.sleep(100); } catch (Exception e) { } }
        System.out.println("DEBUGX " + image.getDrawable() + " " + image.getWidth() + "x" + image.getHeight() + " " + view.getStringExtra(MediaFileViewActivity.urlExtra));
        waitUntil("the picture", () -> image.getDrawable() instanceof GlideBitmapDrawable, 10000);
        assertEquals(40, ((GlideBitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
