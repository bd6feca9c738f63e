package com.fennorix.bangyang.view.rec;

/**
 * 录音开始监听
 */
public interface RecordStartListener {


    /**
     * 录音已开始
     */
    public void onRecordStart();

}
