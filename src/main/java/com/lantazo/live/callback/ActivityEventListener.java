/*
 * Interface through which a host activity forwards its lifecycle, key, touch, configuration and
 * page-scroll events to a listener; the pause and key-down calls also pass the current
 * StreamViewingParams.
 */
package com.lantazo.live.callback;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lantazo.live.model.StreamViewingParams;

public interface ActivityEventListener {
    void activityOnResume();

    void activityOnpause(StreamViewingParams streamViewingParams);

    /**
     * Returns a boolean so the listener can report whether it handled the key press.
     */
    boolean activityOnkeyDown(int keyCode, KeyEvent event, StreamViewingParams streamViewingParams);

    void dispatchTouchEvent(MotionEvent event);

    void activityOnDestroy();

    void activityOnConfigurationChanged(Configuration newConfig);

    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);
}
