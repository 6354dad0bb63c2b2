// Stand-in for JieCaoVideoPlayer 5.x's JCVideoPlayer: a FrameLayout that plays one URL with
// android.media.MediaPlayer on a SurfaceView, with a play/pause button. Only one player plays at a
// time; startFullscreen (in JCVideoPlayerStandard) lays a player over the activity's content,
// backPress() closes it and releaseAllVideos() stops whatever plays.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

public abstract class JCVideoPlayer extends FrameLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "JCVideoPlayer";

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    static final int CURRENT_STATE_NORMAL = 0;
    static final int CURRENT_STATE_PREPARING = 1;
    static final int CURRENT_STATE_PLAYING = 2;
    static final int CURRENT_STATE_PAUSE = 5;
    static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    static final int CURRENT_STATE_ERROR = 7;

    static final int FULLSCREEN_ID = 33797;

    /** The player that owns the media player now playing, if any. */
    static JCVideoPlayer sCurrentPlayer;
    /** The player shown by startFullscreen, until backPress removes it. */
    static JCVideoPlayer sFullscreenPlayer;

    protected String url;
    protected int currentScreen = SCREEN_LAYOUT_NORMAL;
    protected Object[] objects;
    protected int currentState = CURRENT_STATE_NORMAL;

    protected final SurfaceView surfaceView;
    /**
     * Only a start button is built here, while the library's player also shows a seek bar, current
     * and total time and a fullscreen button.
     */
    protected final ImageView startButton;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // The library draws video on a TextureView fed by its shared media manager; this stub
        // gives each player its own SurfaceView and its own MediaPlayer.
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartButtonClick();
            }
        });
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Sets the URL (and, for the standard player, the title in objects[0]); playback starts on the
     * start button.
     */
    public boolean setUp(String url, int screen, Object... objects) {
        if (this.url != null && this.url.equals(url) && currentState != CURRENT_STATE_NORMAL) {
            return false;
        }
        releaseMediaPlayer();
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        setUiState(CURRENT_STATE_NORMAL);
        return true;
    }

    private void onStartButtonClick() {
        switch (currentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
            case CURRENT_STATE_AUTO_COMPLETE:
                startVideo();
                break;
            case CURRENT_STATE_PLAYING:
                mediaPlayer.pause();
                setUiState(CURRENT_STATE_PAUSE);
                break;
            case CURRENT_STATE_PAUSE:
                mediaPlayer.start();
                setUiState(CURRENT_STATE_PLAYING);
                break;
            default:
                break;
        }
    }

    void startVideo() {
        if (url == null || url.length() == 0) {
            Toast.makeText(getContext(), "No url", Toast.LENGTH_SHORT).show();
            return;
        }
        releaseAllVideos();
        sCurrentPlayer = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(url);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
            setUiState(CURRENT_STATE_PREPARING);
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + url, e);
            setUiState(CURRENT_STATE_ERROR);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        mp.start();
        setUiState(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setUiState(CURRENT_STATE_AUTO_COMPLETE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w(TAG, "onError " + what + "," + extra + " for " + url);
        releaseMediaPlayer();
        setUiState(CURRENT_STATE_ERROR);
        return true;
    }

    protected void setUiState(int state) {
        currentState = state;
        startButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setVisibility(state == CURRENT_STATE_PREPARING ? INVISIBLE : VISIBLE);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
        if (sCurrentPlayer == this) {
            sCurrentPlayer = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Closes the fullscreen player if one is showing. Returns true when it did, so the activity
     * should not go back itself.
     */
    public static boolean backPress() {
        JCVideoPlayer fullscreen = sFullscreenPlayer;
        if (fullscreen == null) {
            return false;
        }
        sFullscreenPlayer = null;
        // A player left by an app that has since restarted (a new Robolectric test) is only forgotten.
        if (fullscreen.getContext().getApplicationContext() != currentApplication()) {
            return false;
        }
        fullscreen.releaseMediaPlayer();
        ViewGroup parent = (ViewGroup) fullscreen.getParent();
        if (parent != null) {
            parent.removeView(fullscreen);
        }
        return true;
    }

    public static void releaseAllVideos() {
        JCVideoPlayer current = sCurrentPlayer;
        if (current != null) {
            current.releaseMediaPlayer();
            current.setUiState(CURRENT_STATE_NORMAL);
        }
    }

    /**
     * Builds a player of the given class over the activity's content and starts playing url.
     */
    static void showFullscreen(Context context, Class<?> playerClass, String url, Object... objects) {
        Activity activity = findActivity(context);
        if (activity == null) {
            Log.w(TAG, "startFullscreen needs an Activity context");
            return;
        }
        backPress();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        try {
            JCVideoPlayer player = (JCVideoPlayer) playerClass.getConstructor(Context.class).newInstance(activity);
            player.setId(FULLSCREEN_ID);
            content.addView(player, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            sFullscreenPlayer = player;
            player.setUp(url, SCREEN_WINDOW_FULLSCREEN, objects);
            player.startVideo();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot build player " + playerClass, e);
        }
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
