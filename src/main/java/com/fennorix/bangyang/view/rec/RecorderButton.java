/*
 * Press-and-hold button that records a voice clip, shows progress in a RecorderDialog and reports
 * the clip on release. A long press starts AudioRecorder. When the recorder reports a start,
 * RecorderHandler sets the recording flag, launches RecordTimer and shows the dialog, and the
 * timer then drives volume updates. Moving the finger beyond the allowed distance switches to
 * cancel mode, and moving back restores recording mode. On release, a clip shorter than 0.6 s, one
 * that never started, or a slide-out is deleted; otherwise the finish listener gets the duration
 * and file path, and every release ends in resetState.
 */
package com.fennorix.bangyang.view.rec;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.utils.AppLog;

import java.io.File;

public class RecorderButton extends Button implements RecordStartListener {

    RecorderDialog recordDialog;
    /**
     * recording is set by RecorderHandler on the UI thread and read by the timer thread;
     * longPressed is set by LongPressListener.
     */
    boolean recording, longPressed;
    AudioRecorder recorder;
    Handler handler = new RecorderHandler(this);
    Runnable timerTask = new RecordTimer(this);
    float recordSeconds;//单位,秒
    /**
     * slideThreshold is the number of touch-coordinate pixels allowed above or below the button
     * before a move counts as a slide-out.
     */
    private int state = STATE_WAITTING, slideThreshold = 50;
    private static final int STATE_WAITTING = 0x01, STATE_RECORDING = 0x02, STATE_SLIDE = 0x03;
    //录音完成监听
    private RecordFinishListener finishListener;

    public RecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        String saveDir = AppConfig.baseDir + "/recorder";
        try {
            File directory = new File(saveDir);
            if (!directory.exists()) {
                directory.mkdirs();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // The recorder is a shared singleton, so this button becomes its only start listener and
        // replaces any earlier one.
        recorder = AudioRecorder.getInstance(saveDir);
        recorder.setRecordListener(this);
        recordDialog = new RecorderDialog(context);
        setOnLongClickListener(new LongPressListener(this));
    }

    /**
     * 设置按钮的状态
     */
    private void setState(int state) {
        // Work happens only on a change, so repeated moves within the same zone don't redo the
        // text or hints. The dialog hint calls do nothing while the dialog is not showing, as is
        // the case on ACTION_DOWN.
        if (this.state != state) {
            this.state = state;
            switch (state) {
                case STATE_WAITTING:
                    setText("按住说话");
                    break;
                case STATE_RECORDING:
                    setText("松开结束");
                    AppLog.log("RecorderButton====松开结束====后面调用手指上滑，取消发送" + recordDialog, AppConfig.threadCount);
                    recordDialog.showRecordingHint();
                    break;
                case STATE_SLIDE:
                    setText("取消发送");
                    recordDialog.showCancelHint();
                    break;
            }
        }
    }

    private boolean isOutOfBounds(int x, int y) {
        // Horizontally the bounds are the button edges; vertically the finger may go
        // slideThreshold past the top or bottom. Example with height 100: y = -40 stays in, while
        // y = -60 or y = 151 is out.
        return x < 0 || x > getWidth() || y < -slideThreshold || y > getHeight() + slideThreshold;
    }

    /**
     * 重置录音状态
     */

    private void resetState() {
        // Clearing recording also stops the RecordTimer loop.
        recording = false;
        longPressed = false;
        recordSeconds = 0;
        setState(STATE_WAITTING);
    }

    @Override
    public void onRecordStart() {
        // Removing a pending 0x102 keeps a delayed dismiss from an earlier too-short attempt from
        // closing the new dialog; 0x100 makes the handler start the timer and show the dialog.
        handler.removeMessages(0x102);
        handler.sendEmptyMessage(0x100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction(), x = (int) event.getX(), y = (int) event.getY();
        try {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    //状态为接收到手的触摸
                    setState(STATE_RECORDING);
                    AppLog.log("RecorderButton====的按下事件", AppConfig.threadCount);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Without a long press no recording was started, so the tap just resets; the
                    // early return still hands the event to the base class.
                    if (!longPressed) {
                        resetState();
                        return super.onTouchEvent(event);
                    }
                    // Fewer than six 0.1 s ticks, or no confirmed start, counts as too short. The
                    // file is deleted, and the hint stays visible for 1.3 s before the 0x102
                    // dismiss.
                    if (!recording || recordSeconds < 0.6F) {
                        AppLog.log("RecorderButton====时间太短没有完成", AppConfig.threadCount);
                        recordDialog.showTooShortHint();
                        recorder.cancelRecording();
                        handler.sendEmptyMessageDelayed(0x102, 1300);
                    } else if (state == STATE_RECORDING) {//正常录制结束
                        AppLog.log("RecorderButton====录音完成要消失dialog", AppConfig.threadCount);
                        // Stopping before the callback means the file is complete when the
                        // listener receives its path.
                        recorder.stopRecording();
                        recordDialog.dismiss();
                        if (finishListener != null) {
                            AppLog.log("RecorderButton====调了onFinish方法"+finishListener, AppConfig.threadCount);
                            finishListener.onFinish(recordSeconds, recorder.getFilePath());
                        }
                    } else if (state == STATE_SLIDE) {
                        recordDialog.dismiss();
                        recorder.cancelRecording();
                    }
                    resetState();
                    AppLog.log("RecorderButton====的抬起事件", AppConfig.threadCount);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Slide tracking starts only after RecorderHandler has confirmed recording.
                    if (recording) {
                        if (isOutOfBounds(x, y)) {
                            AppLog.log("RecorderButton====的移动事件", AppConfig.threadCount);
                            setState(STATE_SLIDE);
                        } else {
                            AppLog.log("RecorderButton====的移动事件", AppConfig.threadCount);
                            setState(STATE_RECORDING);
                        }
                    }
                    AppLog.log("RecorderButton====的移动事件", AppConfig.threadCount);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every event, including ACTION_DOWN, must reach the base class, because the framework's
        // long-press detection that triggers LongPressListener runs there.
        return super.onTouchEvent(event);
    }

    /**
     * 设置录音完成回调
     */
    public void setAudioFinshListener(RecordFinishListener listener) {
        this.finishListener = listener;
    }

}
