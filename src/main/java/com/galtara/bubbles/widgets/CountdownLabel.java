/*
 * Shows a wall-clock countdown as prefix, HH:mm:ss, suffix. Each act measures the real
 * milliseconds since the last tick, subtracts them from the remaining time and reformats the text.
 * Once time runs out it notifies the listener once. Frame delta is not used, so the count keeps
 * real time even if frames stall.
 */
package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class CountdownLabel extends Label {
    public interface CountdownListener {
        void onFinished();
    }


    /**
     * Package-visible so CountdownResetListener can restart the countdown by setting these fields
     * and finished directly.
     */
    long remainingMillis;
    long lastTick;

    private SimpleDateFormat formatter;

    private CountdownListener listener;
    boolean finished = false;

    private String prefix;
    private String suffix;

    public CountdownLabel(long remaining, Label.LabelStyle style) {
        this("HH:mm:ss", remaining, style, "", "");
    }

    private CountdownLabel(String pattern, long remaining, Label.LabelStyle style, String prefix, String suffix) {
        super("", style);
        lastTick = new Date().getTime();
        this.remainingMillis = remaining;
        formatter = new SimpleDateFormat(pattern);
        // Formatting the remaining milliseconds as a UTC date turns a duration into a clock
        // reading: 3,725,000 ms prints 01:02:05. Because HH wraps, 24 hours or more roll back to
        // 00.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        this.prefix = prefix;
        this.suffix = suffix;

        // Called here so text and size are ready before the first act, which lets callers position
        // the label right after construction.
        refresh();
    }


    @Override
    public final void act(float delta) {
        super.act(delta);
        refresh();
    }

    public final void setListener(CountdownListener listener) {
        // Clearing finished lets a new listener fire even if the time has already run out.
        finished = false;
        this.listener = listener;
    }

    final void refresh() {
        long now = new Date().getTime();
        long diff = now - lastTick;
        remainingMillis -= diff;
        if (remainingMillis > 0) {
            lastTick = now;
            Date current = new Date(remainingMillis);
            String output = formatter.format(current);
            text.setLength(0);
            text.append(prefix);
            text.append(output);
            text.append(suffix);
            p();
            if (text != null && text.length() > 0)
                setSize(getPrefWidth(), getPrefHeight());
        } else {
            if (listener != null && !finished) {
                listener.onFinished();
                // finished stops repeat calls on later frames; the text stays at the last positive
                // reading.
                finished = true;
            }
        }
    }
}
