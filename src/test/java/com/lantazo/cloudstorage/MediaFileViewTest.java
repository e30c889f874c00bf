/*
 * Opens cloud files that are not downloaded in MediaFileViewActivity. Seeded pictures and a video
 * go into the account's folder, the row is tapped in CloudStorageHomeActivity, and the viewer is
 * built by hand from the intent Robolectric captured. For pictures, the test polls shownPicture
 * until Glide's bitmap shows, then checks the aspect ratio. For a video that cannot play, the test
 * waits for the progress bar to hide. The last test reaches the Images folder through the Share
 * box and viral box, uploads a picture to the signed-in user's own cloud, and views it.
 */
package com.lantazo.cloudstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lantazo.filetransfer.TransferTestSupport;
import com.lantazo.live.R;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ringme.HomeShellTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Tapping a cloud picture that is not downloaded shows it through its public link; a signed-in user's own cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MediaFileViewTest extends TransferTestSupport {

    @Test
    public void cloudPictureIsShownFromItsLink() throws Exception {
        File cloud = CloudStorageHomeTest.cloudAccount();
        // ImageIO writes a real 40 x 30 PNG, so Glide has something it can decode; the Images
        // folder must already exist for the write to succeed.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(cloud, "Images/red.png"));
        CloudStorageHomeActivity folder = CloudStorageHomeTest.openFolder("/Images/", "Images");
        RecyclerView list = folder.findViewById(R.id.recycler_cloud_file_list);
        waitUntil("the folder's files", () -> rowWithText(list, "red.png") != null, 5000);
        // Tapping the row itself, not its download button, opens the viewer.
        rowWithText(list, "red.png").performClick();
        waitUntil("the viewer", () -> shadowOf(folder).peekNextStartedActivity() != null, 5000);
        // Robolectric only records started activities, so the viewer intent is taken from the
        // queue and launched manually below.
        Intent view = shadowOf(folder).getNextStartedActivity();
        assertEquals(MediaFileViewActivity.class.getName(), view.getComponent().getClassName());
        // The image flag must be set for a picture; the video test checks that it is false.
        assertTrue(view.getBooleanExtra(MediaFileViewActivity.isImageViewExtra, false));

        // Building from the captured intent gives the viewer exactly the extras the folder screen
        // sent.
        MediaFileViewActivity viewer = Robolectric.buildActivity(MediaFileViewActivity.class, view).setup().get();
        // The later ratio check 3 * width == 4 * height keeps the 4:3 shape of 40 x 30 (120 ==
        // 120); a fit to 720 wide would give 720 x 540 (2160 == 2160).
        ImageView image = viewer.findViewById(R.id.img_view);
        // The video player view stays hidden when an image is shown.
        assertEquals(View.GONE, viewer.findViewById(R.id.simpleExoPlayerView).getVisibility());
        // Glide fades from the placeholder to the picture
        waitUntil("the picture", () -> shownPicture(image) != null, 10000);
        // the 40 x 30 picture, fitted to the screen
        assertEquals(3 * shownPicture(image).getBitmap().getWidth(), 4 * shownPicture(image).getBitmap().getHeight());
    }

    /**
     * Returns the bitmap Glide finally shows, or null while only a placeholder or another drawable
     * is set, which is what the waits poll on.
     */
    static GlideBitmapDrawable shownPicture(ImageView image) {
        Drawable d = image.getDrawable();
        // During a cross-fade the view holds a TransitionDrawable whose last layer is the target;
        // with two layers that is index 1.
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(((TransitionDrawable) d).getNumberOfLayers() - 1);
        }
        // A plain GlideBitmapDrawable passes straight through; anything else counts as not loaded
        // yet.
        return d instanceof GlideBitmapDrawable ? (GlideBitmapDrawable) d : null;
    }

    @Test
    public void cloudVideoThatCannotPlayStopsTheProgress() throws Exception {
        File cloud = CloudStorageHomeTest.cloudAccount();
        // write creates no folders, so Videos is made first.
        new File(cloud, "Videos").mkdirs();
        // 4096 zero bytes have an mp4 name but hold no playable stream.
        CloudStorageHomeTest.write(new File(cloud, "Videos/clip.mp4"), 4096);
        CloudStorageHomeActivity folder = CloudStorageHomeTest.openFolder("/Videos/", "Videos");
        RecyclerView list = folder.findViewById(R.id.recycler_cloud_file_list);
        waitUntil("the folder's files", () -> rowWithText(list, "clip.mp4") != null, 5000);
        rowWithText(list, "clip.mp4").performClick();
        waitUntil("the viewer", () -> shadowOf(folder).peekNextStartedActivity() != null, 5000);
        Intent view = shadowOf(folder).getNextStartedActivity();
        // The default is true, so a missing extra fails the check as well as a true one.
        assertTrue(!view.getBooleanExtra(MediaFileViewActivity.isImageViewExtra, true));

        MediaFileViewActivity viewer = Robolectric.buildActivity(MediaFileViewActivity.class, view).setup().get();
        // The player view is shown and loading is visible before the player reports anything.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.simpleExoPlayerView).getVisibility());
        assertEquals(View.VISIBLE, viewer.progressBar.getVisibility());
        // the player finds no playable stream in the file and reports it well before the 10 s timeout
        waitUntil("the player's error", () -> viewer.progressBar.getVisibility() == View.GONE, 5000);
    }

    @Test
    public void signedInUserUploadsToTheirOwnCloudAndViewsThePicture() throws Exception {
        // Signs in first so the upload goes to this user's own cloud account.
        HomeShellTest.signInFromHome();
        HomeActivity home = openShareBoxTab();
        home.findViewById(R.id.viral_box_btn).performClick();
        // startNext takes the activity the click queued and launches it, so the flow runs through
        // the real screens.
        ViralBoxActivity box = startNext(home, ViralBoxActivity.class);
        box.findViewById(R.id.cloud_category_images).performClick();
        CloudStorageHomeActivity folder = startNext(box, CloudStorageHomeActivity.class);
        RecyclerView list = folder.findViewById(R.id.recycler_cloud_file_list);
        // nanoTime keeps the name unique, so the row found later can only be this upload.
        File picture = new File(folder.getCacheDir(), "mine" + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        folder.findViewById(R.id.imgviewUpload).performClick();
        // The picker request is answered with the local PNG below, as a real picker would.
        Intent picker = shadowOf(folder).getNextStartedActivityForResult().intent;
        shadowOf(folder).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil("the upload in the user's folder", () -> rowWithText(list, picture.getName()) != null, 5000);

        // Empties earlier starts so the peek waits for the viewer alone.
        shadowOf(folder).clearNextStartedActivities();
        rowWithText(list, picture.getName()).performClick();
        waitUntil("the viewer", () -> shadowOf(folder).peekNextStartedActivity() != null, 5000);
        // The viewer is launched from the queued intent, as in the first test.
        MediaFileViewActivity viewer = Robolectric.buildActivity(MediaFileViewActivity.class, shadowOf(folder).getNextStartedActivity()).setup().get();
        // The picture only shows once Glide has loaded it from its link, hence the longer 10000
        // limit.
        waitUntil("the picture from its link", () -> shownPicture(viewer.findViewById(R.id.img_view)) != null, 10000);
    }
}
