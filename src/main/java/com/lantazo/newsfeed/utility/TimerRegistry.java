package com.lantazo.newsfeed.utility;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Runs each registered IntervalTicker's onTick on the main thread, every getInterval()
 * milliseconds, until it is removed. The first tick comes one interval after start.
 */
public class TimerRegistry {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final HashMap<IntervalTicker, Runnable> tickers = new HashMap<>();

    public static synchronized boolean isStarted(IntervalTicker ticker) {
        return tickers.containsKey(ticker);
    }

    /**
     * Starting a ticker that is already running does nothing.
     */
    public static synchronized void start(final IntervalTicker ticker) {
        if (tickers.containsKey(ticker)) {
            return;
        }
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                synchronized (TimerRegistry.class) {
                    // Removed while this tick was queued: stop here.
                    if (tickers.get(ticker) != this) {
                        return;
                    }
                }
                ticker.onTick();
                synchronized (TimerRegistry.class) {
                    if (tickers.get(ticker) == this) {
                        handler.postDelayed(this, ticker.getInterval());
                    }
                }
            }
        };
        tickers.put(ticker, tick);
        handler.postDelayed(tick, ticker.getInterval());
    }

    public static synchronized void removeObserver(IntervalTicker ticker) {
        Runnable tick = tickers.remove(ticker);
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
    }
}
