package com.lantazo.ring;

import com.bumptech.glide.request.target.ViewTarget;
import com.lantazo.live.AppTestSupport;

import org.junit.After;

import java.lang.reflect.Field;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import static org.robolectric.Shadows.shadowOf;

/** Base of the profile, photo and newsfeed tests. */
public abstract class ProfileTestSupport extends AppTestSupport {

    /** App.onCreate sets Glide's view tag id, which Glide allows once per process; each test builds a new App. */
    @After
    public void letTheNextAppSetGlidesTag() throws Exception {
        for (String name : new String[]{"tagId", "isTagUsedAtLeastOnce"}) {
            Field f = ViewTarget.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("tagId") ? null : Boolean.FALSE);
        }
    }

    /** Lays a list out at phone size so that its rows exist as child views. */
    protected static RecyclerView layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list;
    }
}
