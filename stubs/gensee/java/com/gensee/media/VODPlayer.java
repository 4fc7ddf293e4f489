// Stand-in for the Gensee SDK (no registry serves it): plays a replay resolved by VodSite.getVodObject
// (the file at VodSite.urlOf(vodId)) with android.media.MediaPlayer on the GSVideoView; the document
// view stays empty. Callbacks come on the main thread; times are in ms. When released it tells the live
// service (the replacement server's /gensee/replay) where the app's logged-in member stopped.
package com.gensee.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.bl.blcj.config.UserSession;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VODPlayer {

    public interface OnVodPlayListener {
        /** result 0 = ready, otherwise an error code (-201 replay not resolved, -1 cannot play). */
        void onInit(int result, boolean haveVideo, int duration);

        void onPosition(int position);

        void onPlayStop();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private String vodId;
    private MediaPlayer mediaPlayer;
    private GSVideoView videoView;
    private OnVodPlayListener listener;
    private boolean prepared;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (prepared && mediaPlayer.isPlaying()) {
                listener.onPosition(mediaPlayer.getCurrentPosition());
            }
            handler.postDelayed(this, 1000);
        }
    };

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) mediaPlayer.setDisplay(null);
        }
    };

    public void setGSVideoView(GSVideoView view) {
        videoView = view;
        view.getHolder().addCallback(surfaceCallback);
    }

    public void setGSDocViewGx(GSDocViewGx view) {
    }

    /** Call on the main thread. */
    public void play(String vodId, final OnVodPlayListener listener) {
        this.listener = listener;
        release();
        this.vodId = vodId;
        String url = VodSite.urlOf(vodId);
        if (url == null) {
            listener.onInit(-201, false, 0);
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                mp.start();
                listener.onInit(0, true, mp.getDuration());
                handler.post(ticker);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onPlayStop();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                listener.onInit(-1, false, 0);
                return true;
            }
        });
        try {
            if (videoView != null && videoView.getHolder().getSurface() != null && videoView.getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(videoView.getHolder());
            }
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            listener.onInit(-1, false, 0);
        }
    }

    public void seekTo(int position) {
        if (prepared) mediaPlayer.seekTo(position);
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public void resume() {
        if (prepared && !mediaPlayer.isPlaying()) mediaPlayer.start();
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void release() {
        handler.removeCallbacks(ticker);
        if (prepared) {
            report(mediaPlayer.getCurrentPosition() / 1000);
        }
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void report(int seconds) {
        String url = VodSite.urlOf(vodId);
        HttpUrl record = HttpUrl.get(url.substring(0, url.indexOf("files/replay/")) + "gensee/replay").newBuilder()
                .addQueryParameter("vod", vodId).addQueryParameter("position", String.valueOf(seconds))
                .addQueryParameter("token", UserSession.getToken()).build();
        client.newCall(new Request.Builder().url(record).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
