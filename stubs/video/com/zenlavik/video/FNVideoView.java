/*
 * Stand-in for the native video renderer (FNVideoView). It decodes no stream: play() accepts any
 * http, rtsp or file URL (a missing file is an error), reports onPlaying, and draws a plain frame
 * naming what plays, which takeSnapShotAddr returns as a JPEG.
 */
package com.zenlavik.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FNVideoView extends View {
    final Handler main = new Handler(Looper.getMainLooper());
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    PlaybackListener listener;
    String url;
    boolean playing;
    int networkCaching = 300;
    int hardwareAcceleration = -1;

    public FNVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(28);
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        listener = playbackListener;
    }

    public void play(final String source) {
        url = source;
        final boolean missing = source.startsWith("file:") && !new File(Uri.parse(source).getPath()).exists();
        playing = !missing;
        main.post(new Runnable() {
            public void run() {
                invalidate();
                if (listener != null) {
                    if (missing) {
                        listener.onError(FNVideoView.this);
                    } else {
                        listener.onPlaying(FNVideoView.this);
                    }
                }
            }
        });
    }

    public void stop() {
        playing = false;
    }

    public void clearDraw() {
        url = null;
        postInvalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getUrl() {
        return url;
    }

    public int getNetworkCaching() {
        return networkCaching;
    }

    public void setNetworkCaching(int ms) {
        networkCaching = ms;
    }

    public int getHardwareAcceleration() {
        return hardwareAcceleration;
    }

    public void setHardwareAcceleration(int mode) {
        hardwareAcceleration = mode;
    }

    void drawFrame(Canvas canvas, int width, int height) {
        canvas.drawColor(url == null ? Color.BLACK : Color.rgb(40, 70, 90));
        if (url != null) {
            canvas.drawText(url, 16, height / 2f, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawFrame(canvas, getWidth(), getHeight());
    }

    /** The current frame as JPEG bytes, width x height; null when nothing plays. */
    public byte[] takeSnapShotAddr(int width, int height) {
        if (!playing || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawFrame(new Canvas(frame), width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
