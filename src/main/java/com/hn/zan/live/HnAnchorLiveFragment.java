/*
 * Runs the anchor side of a live broadcast: camera preview is drawn into a SurfaceView and pushed
 * through an AlivcMediaRecorder to the URL given in the arguments. onCreate registers on EventBus,
 * requests camera and microphone permission on API 23 and up, and fixes portrait orientation.
 * initData builds the recorder, attaches its listeners and fills mConfigure. Surface callbacks and
 * onResume/onPause drive prepare, startRecord, stopRecord and reset, with mPreviewSurface shared
 * as the sign that a surface exists. Taps focus and pinches zoom, while EventBus events toggle
 * flag 0x01, switch camera or end the broadcast through a stop request that opens
 * StopLiveActivity.
 */
package com.hn.zan.live;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import butterknife.BindView;

import com.alibaba.livecloud.live.AlivcMediaRecorder;
import com.alibaba.livecloud.live.AlivcMediaRecorderFactory;
import com.alibaba.livecloud.live.OnLiveRecordErrorListener;
import com.alibaba.livecloud.live.OnNetworkStatusListener;
import com.alibaba.livecloud.live.OnRecordStatusListener;
import com.duanqu.qupai.logger.DataStatistics;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.RequestParam;
import com.hn.library.utils.HnToast;
import com.hn.library.utils.HnUtil;
import com.hn.zan.R;
import com.hn.zan.activity.StopLiveActivity;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.base.BaseFragment;
import com.hn.zan.bean.StopLive;
import com.hn.zan.bean.model.StopLiveModel;
import com.hn.zan.eventbus.AnchorCloseEvent;
import com.hn.zan.eventbus.OpenGlCallBackEvent;
import com.hn.zan.eventbus.OpenGlEvent;
import com.hn.zan.eventbus.SwitchCameraEvent;
import com.hn.zan.http.HnHttpUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class HnAnchorLiveFragment extends BaseFragment {
    private static final String TAG = "HnAnchorLiveFragment";
    private View mRootView;
    private AlivcMediaRecorder mMediaRecorder;
    /**
     * Filled by HnAnchorLiveFragment_ViewBinding from R.id.camera_surface; its holder supplies the
     * Surface that is given to prepare.
     */
    @BindView(R.id.camera_surface)
    SurfaceView _CameraSurface;
    /**
     * Width and height from the latest surfaceChanged; both stay 0 until then, and onSingleTapUp
     * skips focusing while either is 0.
     */
    private int mPreviewWidth = 0;
    private int mPreviewHeight = 0;

    /**
     * Non-null only between surfaceCreated and surfaceDestroyed; onResume reads it to decide
     * whether the recorder can be prepared again.
     */
    private Surface mPreviewSurface;
    private String pushUrl;
    private Camera mCam;



    private String mUid;
    private GestureDetector mDetector;
    private ScaleGestureDetector mScaleDetector;
    /**
     * resolution, screenOrientation and cameraFrontFacing are set in onCreate and copied into
     * mConfigure once by initData, so changing these fields later does not reach the recorder.
     */
    private int resolution;
    private boolean screenOrientation;
    private int cameraFrontFacing;
    /**
     * Options handed to every prepare call; switchCamera rewrites "camera-facing" so later
     * prepares receive the current facing.
     */
    private Map<String, Object> mConfigure = new HashMap<String, Object>();
    private BaseActivity act;
    private StopLive mStopLive;


    /**
     * onCreate reads the URL back under "liveurl", so the fragment must be created through this
     * factory or with that argument set.
     */
    public static HnAnchorLiveFragment newInstance(String liveurl) {
        HnAnchorLiveFragment fragment = new HnAnchorLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveurl", liveurl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.anchorroom_live;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Runtime permission checks only apply from API 23; earlier versions grant manifest
        // permissions at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            permissionCheck();
        }
        pushUrl = getArguments().getString("liveurl");
        resolution = 4;
        // With screenOrientation false the activity is locked to portrait and initData sets
        // "display-rotation" to 0; true would give landscape and 90.
        screenOrientation = false;
        cameraFrontFacing = 1;
        // The host activity must be a BaseActivity or this cast throws; act is used later as the
        // context for toasts.
        act = (BaseActivity) getActivity();
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕常亮模式
        act.setRequestedOrientation(screenOrientation ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // surfaceCreated unboxes "camera-facing" from mConfigure and calls the recorder, so both
        // must be ready by the time the surface is created.
        _CameraSurface.getHolder().addCallback(_CameraSurfaceCallback);
        _CameraSurface.setOnTouchListener(mOnTouchListener);
        mDetector = new GestureDetector(_CameraSurface.getContext(), mGestureDetector);
        mScaleDetector = new ScaleGestureDetector(_CameraSurface.getContext(), mScaleGestureListener);
        // The recorder is created and initialised with the activity before any listener is set or
        // prepare is called.
        mMediaRecorder = AlivcMediaRecorderFactory.createMediaRecorder();//创建推流器对象
        mMediaRecorder.init(getActivity());
        mDataStatistics.start();
        mMediaRecorder.setOnRecordStatusListener(mRecordStatusListener);
        mMediaRecorder.setOnNetworkStatusListener(mOnNetworkStatusListener);
        mMediaRecorder.setOnRecordErrorListener(mOnErrorListener);
        // Each entry is passed unchanged to prepare; the values are boxed Integers, which
        // surfaceCreated relies on when it casts "camera-facing" to int.
        mConfigure.put("camera-facing", cameraFrontFacing);
        mConfigure.put("max-zoom-level", 3);
        mConfigure.put("output-resolution", resolution);
        mConfigure.put("max-video-bitrate", 800000);
        mConfigure.put("display-rotation", screenOrientation ? 90 : 0);
        mConfigure.put("exposure-compensation", 20);

    }

    private void permissionCheck() {
        // Any one missing permission marks the whole set as denied and requests both again.
        int grantStatus = PackageManager.PERMISSION_GRANTED;
        for (String permission : permissionManifest) {
            int status = PermissionChecker.checkSelfPermission(getActivity(), permission);
            if (status != PackageManager.PERMISSION_GRANTED) {
                grantStatus = PackageManager.PERMISSION_DENIED;
            }
        }

        if (grantStatus != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are asked for together under code 1, the same code
            // onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(getActivity(), permissionManifest, PERMISSION_REQUEST_CODE);
        }
    }

    private static final String[] permissionManifest = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO

    };
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only replies with code 1 are handled, and each denied permission gets its own toast. For
        // example, CAMERA granted and RECORD_AUDIO denied shows just the recording message, while
        // a denied permission outside this pair leaves errorTip null and shows nothing.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            for (int index = 0; index < permissions.length; index++) {
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                    String errorTip = null;
                    if (Manifest.permission.CAMERA.equals(permissions[index])) {
                        errorTip = "没有权限使用摄像头，请开启摄像头权限";
                    } else if (Manifest.permission.RECORD_AUDIO.equals(permissions[index])) {
                        errorTip = "没有权限使用录音，请开启录音权限";
                    }
                    if (errorTip != null) {
                        Toast.makeText(act, errorTip, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HnUtil.log("AlivcMediaRecorder","走到onResume中");
        // When no surface exists yet nothing happens here and surfaceCreated does the prepare
        // instead; otherwise the recorder, reset in onPause, is prepared again and pushing
        // restarts.
        if (mPreviewSurface != null) {
            HnUtil.log("AlivcMediaRecorder","走到onResume中，mPreviewSurface不为null");
            mMediaRecorder.prepare(mConfigure, mPreviewSurface);
            mMediaRecorder.startRecord(pushUrl);
        }
    }

    @Override
    public void onPause() {
        // Stopping and resetting before super pairs with the prepare in onResume, so each resume
        // starts from a reset recorder.
        mMediaRecorder.stopRecord();
        mMediaRecorder.reset();
        super.onPause();
    }

    private final SurfaceHolder.Callback _CameraSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            HnUtil.log("AlivcMediaRecorder","走到surfaceCreated中");
            holder.setKeepScreenOn(true);
            mPreviewSurface = holder.getSurface();
            //当 SurfaceView 界面 Surface 创建完成后，通过 prepare() 方法来初始化推流，然后通过 startRecord() 接口开启推流。
            mMediaRecorder.prepare(mConfigure, mPreviewSurface);
            // Facing 1 gets flag 0x01 added after each prepare here, and switchCamera applies the
            // same check when the camera changes. Pushing itself starts later, in onSessionAttach.
            if ((int) mConfigure.get("camera-facing") == 1) {
                mMediaRecorder.addFlag(0x01);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // The size is kept so onSingleTapUp can turn tap pixels into fractions of the preview.
            mMediaRecorder.setPreviewSize(width, height);
            mPreviewWidth = width;
            mPreviewHeight = height;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Clearing the surface first stops onResume from preparing against a destroyed
            // surface.
            mPreviewSurface = null;
            mMediaRecorder.stopRecord();
            mMediaRecorder.reset();
        }
    };
    /**
     * Started in initData and stopped in onDestroy.
     */
    private DataStatistics mDataStatistics = new DataStatistics(1000);

    private boolean isRecording = false;
    /**
     * Every event goes to both detectors so taps and pinches are each recognised; returning true
     * keeps the view receiving the rest of each gesture.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mDetector.onTouchEvent(event);
            mScaleDetector.onTouchEvent(event);
            return true;
        }
    };

    private GestureDetector.OnGestureListener mGestureDetector = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Tap coordinates become fractions of the preview size: a tap at (540, 960) on a 1080
            // by 1920 preview focuses at (0.5, 0.5).
            if (mPreviewWidth > 0 && mPreviewHeight > 0) {
                float x = e.getX() / mPreviewWidth;
                float y = e.getY() / mPreviewHeight;
                mMediaRecorder.focusing(x, y);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    private ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // getScaleFactor is the change since the previous scale event, about 1.05 while
            // fingers spread and below 1 while they pinch. That factor is passed straight to
            // setZoom.
            mMediaRecorder.setZoom(detector.getScaleFactor(), null);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    };

    private OnRecordStatusListener mRecordStatusListener = new OnRecordStatusListener() {
        @Override
        public void onDeviceAttach() {

        }

        @Override
        public void onDeviceAttachFailed(int cameraFacing) {
            // A camera that fails to open only shows a toast; nothing is retried.
            HnToast.showToastShort("摄像头打开失败");

        }

        @Override
        public void onSessionAttach() {
            HnUtil.log("AlivcMediaRecorder","走到onSessionAttach方法中");
            // Pushing starts only once the recorder reports a session, and only with a non-empty
            // URL; focus is then centred at (0.5, 0.5).
            if (!TextUtils.isEmpty(pushUrl)){
                HnUtil.log("AlivcMediaRecorder","走到onSessionAttach方法中，push不为空");
                if (mMediaRecorder != null){
                    HnUtil.log("AlivcMediaRecorder","走到onSessionAttach方法中，mMediaRecorder不为空，开始推流");
                    mMediaRecorder.startRecord(pushUrl);
                    mMediaRecorder.focusing(0.5f, 0.5f);
                }
            }
        }

        @Override
        public void onDeviceDetach() {

        }

        @Override
        public void onSessionDetach() {

        }

        @Override
        public void onIllegalOutputResolution() {
            // An output resolution the recorder rejects is only logged; mConfigure keeps the same
            // value.
            Log.d("HnAnchorLiveFragment", "selected illegal output resolution");
            HnUtil.log("HnAnchorLiveFragment","选择输出分辨率过大");
        }
    };

    private OnNetworkStatusListener mOnNetworkStatusListener = new OnNetworkStatusListener() {
        @Override
        public void onNetworkBusy() {
            // The warning toast is placed top-centre with its text centred; it only informs, and
            // the broadcast continues.
            Toast toast = Toast.makeText(act, "当前网络状态极差，已无法正常流畅直播，确认要继续直播吗？",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
            TextView v = toast.getView().findViewById(android.R.id.message);
            v.setGravity(Gravity.CENTER);
            toast.show();
            Log.d("LiveRecord", "=== onNetworkBusy ===");
        }

        @Override
        public void onNetworkFree() {
            Log.d("HnAnchorLiveFragment", "=== onNetworkFree ===");
        }

        @Override
        public boolean onNetworkReconnect() {
            return true;
        }

        @Override
        public void onConnectionStatusChange(int i) {
            // Code 4, logged as connection closed, also stops recording; codes 2 and 1 are only
            // logged, and any other code is ignored.
            switch (i) {
                case 4:
                    Log.d("LiveRecord", "=== AlivcStatusCode.STATUS_CONNECTION_CLOSED ===");
                    HnUtil.log("AlivcMediaRecorder","Live stream connection is closed!");
                    mMediaRecorder.stopRecord();
                    break;
                case 2:
                    Log.d("LiveRecord", "=== AlivcStatusCode.STATUS_CONNECTION_ESTABLISHED ===");
                    HnUtil.log("AlivcMediaRecorder","Live stream connection is established!");
                    break;
                case 1:
                    HnUtil.log("AlivcMediaRecorder","Start live stream connection!");
                    Log.d("LiveRecord", "=== AlivcStatusCode.STATUS_CONNECTION_START ===");
                    break;
                default:
                    break;
            }
        }
    };

    private OnLiveRecordErrorListener mOnErrorListener = new OnLiveRecordErrorListener() {
        @Override
        public void onError(int i) {
            // One code is logged as an auth failure, and -101, -32, -22 and -5 share the
            // network-disconnected toast. -12, -104 and -110 each show their own toast, and any
            // other code is logged with its value.
            switch (i) {
                case -1313558101:
                    Log.i("LiveRecord", "==== live auth failed, need new auth key ====");
                    HnUtil.log("HnAnchorLiveFragment","live auth failed, need new auth key");
                    break;
                case -101:
                case -32:
                case -22:
                case -5:
                    HnToast.showToastShort("网络连接断开，请稍后重试");
                    break;
                case -12:
                    HnToast.showToastShort("内存不足，请释放内存后重试");
                    break;
                case -104:
                    HnToast.showToastShort("与服务器断开连接，请稍后重试");
                    break;
                case -110:
                    HnToast.showToastShort("网络超时，请稍后重试");
                    break;

                default:
                    Log.i("LiveRecord", "=== Live stream connection error-->" + i + " ===");
                    HnUtil.log("HnAnchorLiveFragment","Live stream connection error-->" + i);
                    break;
            }
        }
    };

    /**
     * An event whose isOpenGl() is true removes flag 0x01 and replies with
     * OpenGlCallBackEvent(false); false adds the flag and replies true, so the reply carries the
     * state just applied.
     */
    @Subscribe
    public void openGlEvent(OpenGlEvent event) {
        HnUtil.log("HnAnchorLiveFragment", "视频Fragment收到美颜切换事件");
        if (event.isOpenGl()) {
            mMediaRecorder.removeFlag(0x01);
            isOpenGl = false;
            EventBus.getDefault().post(new OpenGlCallBackEvent(isOpenGl));
            HnToast.showToastShort("美颜关闭");
        } else {
            mMediaRecorder.addFlag(0x01);
            isOpenGl = true;
            EventBus.getDefault().post(new OpenGlCallBackEvent(isOpenGl));
            HnToast.showToastShort("美颜打开");
        }
    }

    @Subscribe
    public void switchCameraEvent(SwitchCameraEvent event) {
        HnUtil.log("HnAnchorLiveFragment", "视频Fragment收到切换摄像头事件");
        switchCamera();
    }

    /**
     * State last applied by openGlEvent, sent back in OpenGlCallBackEvent.
     */
    private boolean isOpenGl = false;

    private void switchCamera() {
        // The recorder switches and returns the new facing. Facing 1 gets flag 0x01 added, and the
        // value is saved in mConfigure so later prepares receive the same facing.
        int cameraFacing = mMediaRecorder.switchCamera();
        if (cameraFacing == 1) {
            mMediaRecorder.addFlag(0x01);
        }
        mConfigure.put("camera-facing", cameraFacing);
    }

    /**
     * 关闭直播事件   退出直播
     */
    @Subscribe
    public void anchorCloseEvent(AnchorCloseEvent event) {
        // Leaving the broadcast goes through the server stop request; the activity is finished in
        // its callback, not here.
        requestStopLive();
    }

    /**
     * GETs 1/stopLive. Success passes the parsed summary to StopLiveActivity under "stoplive",
     * failure opens it with no extra, and both then finish the host activity.
     */
    private void requestStopLive() {
        RequestParam param = RequestParam.builder(getActivity());
        HnHttpUtils.getRequest(getActivity(), "1/stopLive", param, "HnAnchorLiveFragment", new HnResponseHandler<StopLiveModel>(this, StopLiveModel.class) {
            @Override
            public void hnSuccess(String hnDataStr) {
                HnUtil.log("HnAnchorLiveFragment", "退出直播成功");
                mStopLive = model.getD();
                Intent intent = new Intent(getActivity(), StopLiveActivity.class);
                intent.putExtra("stoplive", mStopLive);
                startActivity(intent);
                getActivity().finish();
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnUtil.log("HnAnchorLiveFragment", "退出直播失败,请重试！" +
                        errMsg + "  错误状态码：" + errCode);
                Intent intent = new Intent(getActivity(), StopLiveActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        HnUtil.log("HnAnchorLiveFragment", "主播直播间走到onDestory中");
        // Unregistering first means no EventBus event can reach the recorder after it is released
        // below.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        mDataStatistics.stop();
        mMediaRecorder.release();
    }

}
