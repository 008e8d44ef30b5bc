/*
 * Rolls a list of texts through a VerticalScrollTextView on the main thread. start() shows the
 * first text and posts rollRunnable, which advances the shared index, sets the next text and
 * reposts itself until stop() removes it. The click listener reads the same index. The list is
 * kept by reference, not copied, so later changes by the caller show up on the next tick.
 */
package com.caltavio.ark.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.caltavio.ark.ui.home.view.VerticalScrollTextView;

import java.util.List;

/**
 * Drives a VerticalScrollTextView through a list of texts: every duration ms the next text is set
 * (the view animates the change), wrapping round at the end. A tap reports the index and text
 * currently shown.
 */
public class AutoVerticalScrollTextViewUtil {
    private final VerticalScrollTextView textView;
    private final List<CharSequence> texts;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long duration = 3000L;
    private int index = 0;
    private boolean isRunning = false;
    private OnMyClickListener onMyClickListener;

    private final Runnable rollRunnable = new Runnable() {
        @Override
        public void run() {
            // This wraps round: with 3 texts, index 2 becomes (2 + 1) % 3 = 0.
            index = (index + 1) % texts.size();
            textView.setText(texts.get(index));
            // Reposting with the current duration means setDuration applies from the next text on,
            // not to a delay already waiting.
            handler.postDelayed(this, duration);
        }
    };

    public AutoVerticalScrollTextViewUtil(VerticalScrollTextView textView, List<CharSequence> texts) {
        this.textView = textView;
        this.texts = texts;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyClickListener != null && !AutoVerticalScrollTextViewUtil.this.texts.isEmpty()) {
                    onMyClickListener.onMyClickListener(index, AutoVerticalScrollTextViewUtil.this.texts.get(index));
                }
            }
        });
    }

    /**
     * How long each text stays before the next one rolls in, in ms.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    /**
     * Shows the first text and, with more than one, starts rolling. An empty list shows nothing.
     */
    public void start() {
        // Clearing first keeps a repeated start from running two chains that would each advance
        // the index.
        handler.removeCallbacks(rollRunnable);
        if (texts.isEmpty()) {
            return;
        }
        index = 0;
        textView.setText(texts.get(0));
        // isRunning is true after start even with a single text, when nothing is posted.
        isRunning = true;
        if (texts.size() > 1) {
            handler.postDelayed(rollRunnable, duration);
        }
    }

    public void stop() {
        handler.removeCallbacks(rollRunnable);
        isRunning = false;
    }

    public boolean getIsRunning() {
        return isRunning;
    }

    public interface OnMyClickListener {
        void onMyClickListener(int index, CharSequence chars);
    }
}
