/*
 * Application subclass that stores the application context in a static field during onCreate, so
 * any code can reach it through getAppContext, and asks for the image cache directory at startup.
 */
package com.fennorix.android;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;

import org.litepal.LitePalApplication;

public class EduApplication
  extends LitePalApplication
{
  private static Context context=null;
  /**
   * Returns null until onCreate has run.
   */
  public static Context getAppContext() {
 return EduApplication.context;
}
  // 创建图片缓存目录
  private void initImageLoader(){  
	  	  StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
	}  
  
  @Override
  public void onCreate(){
    super.onCreate();
    EduApplication.context = getApplicationContext();    
    initImageLoader();
  }

}
