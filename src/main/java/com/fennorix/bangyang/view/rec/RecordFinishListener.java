package com.fennorix.bangyang.view.rec;

/**
 * 录音完成监听,此时dialog应当消失
 *
 */
public interface RecordFinishListener {
	
	/**
	 * 录音完成
	 * @param recordSeconds 录音时长
	 * @param filePath 文件路径
	 */
	public void onFinish(float recordSeconds, String filePath);

}
