package com.lantazo.filetransfer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elmeTix.EventHandler;
import com.elmeTix.FilePath;
import com.elmeTix.iTransferSDK;
import com.google.android.material.tabs.TabLayout;
import com.lantazo.filetransfer.browser.FileHistoryDbHelper;
import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.live.AppTestSupport;
import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.filetransfer.utils.DateTimeUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Base of the file transfer, cloud and meeting tests. */
public abstract class TransferTestSupport extends AppTestSupport {

    private static final List<iTransferSDK> otherDevices = new ArrayList<>();

    /**
     * The history database, the picked files, the engines and the file provider's folders (kept from the first test
     * that shared a file) are process-wide; each test starts with its own.
     */
    @Before
    public void startWithoutTransferState() throws Exception {
        Field sharedFolders = FileProvider.class.getDeclaredField("sCache");
        sharedFolders.setAccessible(true);
        ((Map<?, ?>) sharedFolders.get(null)).clear();
        for (Class<?> c : new Class<?>[]{FileHistoryDbHelper.class, com.lantazo.filetransfer.utils.FileTransferManager.class,
                FileTransferManager.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    if (f.get(null) instanceof FileTransferManager) {
                        ((FileTransferManager) f.get(null)).releaseiTransfer();
                    }
                    f.set(null, null);
                }
            }
        }
        for (iTransferSDK device : otherDevices) {
            device.releaseiTransfer();
        }
        otherDevices.clear();
    }

    /**
     * Another device on the network: the transfer engine of user {@code id}, saving what it receives in {@code folder};
     * the arguments of its last event of each name are kept in {@code events}.
     */
    protected static iTransferSDK otherDevice(long id, File folder, Map<String, Object[]> events) {
        iTransferSDK device = new iTransferSDK();
        device.registerEventHandler((EventHandler) Proxy.newProxyInstance(EventHandler.class.getClassLoader(),
                new Class<?>[]{EventHandler.class}, (proxy, event, args) -> events.put(event.getName(), args == null ? new Object[0] : args)));
        FilePath[] folders = new FilePath[6];
        for (int i = 0; i < 6; i++) {
            folders[i] = new FilePath(i + 1, folder.getPath() + "/", false, "", "");
        }
        device.init(true, 2, id, id, "Device " + id, "", folders);
        otherDevices.add(device);
        return device;
    }

    protected static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Home, with its Share box tab (the third) shown. */
    protected static HomeActivity openShareBoxTab() {
        grantStorage();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        waitUntil("Home's tabs", () -> tabs.getTabCount() == 4, 15000);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        waitUntil("the Share box tab", () -> home.findViewById(R.id.receive_button) != null, 5000);
        return home;
    }

    /** The Share box's settings: the toolbar's settings icon, then the menu's Settings tile. */
    protected static FileTransferSettingsActivity openShareBoxSettings(HomeActivity home) {
        home.findViewById(R.id.ft_main_toolbar_settings).performClick();
        FileTransferMenuActivity menu = startNext(home, FileTransferMenuActivity.class);
        RecyclerView grid = menu.findViewById(R.id.user_settings_grid_recycleView);
        waitUntil("the menu grid", () -> rowWithText(grid, menu.getString(R.string.file_transfer_settings)) != null, 5000);
        rowWithText(grid, menu.getString(R.string.file_transfer_settings)).findViewById(R.id.item_image_icon).performClick();
        return startNext(menu, FileTransferSettingsActivity.class);
    }

    private static int stored;

    /** A finished transfer in the history, as the transfer screen stores it when the engine reports a file done. */
    protected static FileMessage storeTransfer(String name, long friendId, int isSender) {
        FileMessage m = new FileMessage();
        m.setFileName(name);
        m.setFilePath("/sdcard/ringID_Itransfer/Files/" + name);
        m.setFileType(1);
        m.setFileSize("2.0 KB");
        m.setFileCreationDate(DateTimeUtil.getDate(System.currentTimeMillis(), "yyyy MMMM dd"));
        m.setFileCreationDateLong(System.currentTimeMillis() + (++stored));
        m.setFileSenderPlatform(2);
        m.setFileFriendId(friendId);
        m.setIsSender(isSender);
        m.setFileConnectionId(friendId);
        m.setPackageName("");
        m.setProfileUrl("");
        new FileTransferDbHandler(App.getContext()).addFileHistory(m);
        return m;
    }

    /** Whether a shown TextView under root has exactly this text. */
    protected static boolean showsText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row of a list that shows this text, or null. */
    protected static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (showsText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
