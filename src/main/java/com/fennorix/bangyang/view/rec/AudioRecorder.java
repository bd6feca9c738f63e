/*
 * Records microphone audio to uniquely named AMR files in one directory through a lazily created
 * singleton. startRecording stops any previous session, builds a new MediaRecorder and, once it is
 * running, sets the recording flag and notifies the registered RecordStartListener. stopRecording
 * finishes and releases the recorder and keeps the file. cancelRecording does the same and also
 * deletes the file. getFilePath returns the path from the latest start until a cancel clears it.
 */
package com.fennorix.bangyang.view.rec;

import android.media.MediaRecorder;

import com.fennorix.bangyang.AppConfig;
import com.fennorix.bangyang.utils.AppLog;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioRecorder {

    private static AudioRecorder instance;
    /**
     * Holds a single listener; each setRecordListener call replaces the previous one, so when
     * several buttons register, the last one wins.
     */
    private RecordStartListener listener;
    private MediaRecorder mediaRecorder;
    private boolean recording;
    private String filePath, saveDir;

    private AudioRecorder() {
    }

    /**
     * Only the first call's saveDir is kept; later callers get the same instance whatever
     * directory they pass.
     */
    public static AudioRecorder getInstance(String saveDir) {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder();
                    instance.saveDir = saveDir;
                }
            }
        }
        return instance;
    }

    private String generateFileName() {
        return UUID.randomUUID().toString() + ".amr";
    }


    /**
     * 获得一个最大级数以内的振幅等级,未在录音时返回1
     */
    public int getAmplitudeLevel(int factor) {
        // getMaxAmplitude gives the peak since the previous call, up to 32767, so the result runs
        // from 1 to factor. Example with factor 7: a peak of 16384 gives 114688 / 32768 = 3, plus
        // 1 is 4; silence gives 1.
        if (recording) {
            try {
                return mediaRecorder.getMaxAmplitude() * factor / 32768 + 1;
            } catch (Exception e) {
                // could be nothing
            }
        }
        return 1;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * 设置录音开始的监听事件
     */
    public void setRecordListener(RecordStartListener listener) {
        AppLog.log("RecordAudio====的RecordStateListener的监听事件开始响应", AppConfig.threadCount);
        this.listener = listener;
    }

    public void startRecording() {
        // Cleared first so that a failed start leaves the flag false and amplitude reads return 1.
        recording = false;
        File directory = new File(saveDir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String fileName = generateFileName();
        File file = new File(directory, fileName);
        // The new path is set before the old recorder stops, so an earlier session's file stays on
        // disk and is not deleted.
        filePath = file.getAbsolutePath();
        // Releases any recorder still open from an earlier start before a new one is created.
        stopRecording();
        try {
            mediaRecorder = new MediaRecorder();
            // 设置输出文件的路径
            mediaRecorder.setOutputFile(filePath);
            // 麦克风
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 音频输出格式
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 音频编码格式
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Set only after start succeeds; on IOException or IllegalStateException the listener
            // is not called.
            recording = true;
            if (listener != null) {
                AppLog.log("RecordAudio====进入了wellPrepared方法，打开了录音机", AppConfig.threadCount);
                listener.onRecordStart();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void stopRecording() {
        if (mediaRecorder != null){
        try {
            mediaRecorder.setOnErrorListener(null);
            // stop can throw when almost no audio was captured; the exception is ignored, and the
            // recorder is still released in finally.
            mediaRecorder.stop();
        } catch (RuntimeException e) {

        } finally {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }
    }

    public void cancelRecording() {
        stopRecording();
        if (filePath != null) {
            // Deleting the file and clearing the path means getFilePath returns null until the
            // next start.
            new File(filePath).delete();
            filePath = null;
        }
    }

}
