package com.example.pbnspectro.ui.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.example.pbnspectro.service.TimesColorService;

/**
 * Draws three concentric filled circles in colours from TimesColorService and refreshes them once
 * a second.
 */
public class ClockView extends View {
    private Paint hourCirclePaint;
    private Paint minCirclePaint;
    private Paint secCirclePaint;

    private Handler handler;
    private Runnable runnable;

    public ClockView(Context context) {
        super(context);
        init();
    }


    private void init() {
        handler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                // invalidate only schedules a redraw. The drawing runs after this runnable returns
                // on the same main looper, so it sees the paints set below.
                invalidate();
                handler.postDelayed(this, 1000);

                // Paint for the hour circle
                hourCirclePaint = new Paint();
                hourCirclePaint.setAntiAlias(true);

                String[] hex = TimesColorService.getTimeHex();
                // Color.parseColor throws IllegalArgumentException unless the string is in #RRGGBB
                // or #AARRGGBB form or is a known colour name.
                hourCirclePaint.setColor(Color.parseColor(hex[0]));
                hourCirclePaint.setStyle(Paint.Style.FILL);

                // Paint for the minute circle
                minCirclePaint = new Paint();
                minCirclePaint.setColor(Color.parseColor(hex[1]));
                minCirclePaint.setStyle(Paint.Style.FILL);

                // Paint for the second circle
                secCirclePaint = new Paint();
                secCirclePaint.setColor(Color.parseColor(hex[2]));
                secCirclePaint.setStyle(Paint.Style.FILL);

            }
        };
        handler.post(runnable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The paints stay null until the first run, so any draw before then is skipped.
        if( canvas == null ||
                hourCirclePaint == null ||
                minCirclePaint == null ||
                secCirclePaint == null)return;

        // Get the view dimensions
        int width = getWidth();
        int height = getHeight();

        // Calculate the radius of the circles based on the view dimensions
        final float radius = (float) Math.min(width, height) / 2;
        float minRadius = radius / 1.5f;
        float secRadius = minRadius / 2f;

        // Draw the hour circle
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, hourCirclePaint);

        // Draw the minute circle
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, minRadius, minCirclePaint);

        // Draw the second circle
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, secRadius, secCirclePaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the refresh that a detach stopped; removing it first keeps a single loop.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view stops refreshing, so a closed screen does not keep it running.
        handler.removeCallbacks(runnable);
    }


}
