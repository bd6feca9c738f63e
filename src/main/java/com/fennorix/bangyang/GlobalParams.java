/*
 * Sets up process-wide state when the app starts, as a LitePalApplication subclass. onCreate first
 * stores itself and the application context in static fields, then configures the shared image
 * loader and creates the base storage folder, and finally starts three background services. It
 * also keeps a list of activities that callers register through addActivity, so
 * finishAllActivities can close them all at once.
 */
package com.fennorix.bangyang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fennorix.bangyang.service.DataSyncService;
import com.fennorix.bangyang.service.NoNepService;
import com.fennorix.bangyang.service.ToolTipService;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.litepal.LitePalApplication;

public class GlobalParams extends LitePalApplication {
	/**
	 * Set in onCreate; getInstance returns null if it is called before that.
	 */
	private static GlobalParams instance;
	private static Context appContext;

	/**
	 * Activities registered through addActivity, kept in insertion order for finishAllActivities.
	 */
	private List<Activity> activities = new LinkedList<Activity>();

	public static GlobalParams getInstance() {
		return instance;
	}

	public void initImageLoader(){
		// This is the disc cache folder for downloaded images, created by the library helper under
		// the app's storage.
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "nep/imageloader/Cache"); //缓存文件夹路径
		// Images in the memory cache are capped at 480x800. The memory cache holds 7 * 1024 * 1024
		// = 7,340,032 bytes and the disc cache 50 * 1024 * 1024 = 52,428,800 bytes. Three loader
		// threads run at priority NORM_PRIORITY - 2 = 3 and take the newest request first (LIFO),
		// with a 5000 ms connect timeout and a 30000 ms read timeout.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.memoryCacheExtraOptions(480, 800) // max width, max height
		.threadPoolSize(3) // 线程池内加载的数量
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new LruMemoryCache(7 * 1024 * 1024))  //可以根据自己的内存大小自行配置
		.memoryCacheSize(7 * 1024 * 1024)     //内存缓存的最大值，可根据自己的需求自行配置
		.discCacheSize(50 * 1024 * 1024)        //SD卡缓存的最大值，更具自己的需求自行配置
		.discCacheFileNameGenerator(new Md5FileNameGenerator())            //将保存的时候的URI名称用MD5加密
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.discCacheFileCount(100) //缓存的文件数量
		.discCache(new UnlimitedDiscCache(cacheDir))//自定义缓存路径
		.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
		.imageDownloader(new BaseImageDownloader(getApplicationContext(),5*1000,30*1000));
		// ImageLoader has to be initialised before any image is displayed, which is why onCreate
		// calls this before anything else.
		ImageLoader.getInstance().init(builder.build());
		try{
			// Makes sure the base storage folder exists; any exception is only printed, so startup
			// carries on.
			File inputDir=new File(AppConfig.baseDir);
			if (!inputDir.exists()) {
				if(!inputDir.mkdirs()) {
					File tempFile=new File(inputDir.getAbsolutePath() + System.currentTimeMillis());
					inputDir.renameTo(tempFile);
					tempFile.delete();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 添加Activity
	public void addActivity(Activity act) {
		activities.add(act);
	}

	public List<Activity> getActivities() {
		return activities;
	}


	public void finishAllActivities() {
		// Finishes each listed activity in order but leaves it in the list.
		for (Activity activity : activities) {
			activity.finish();
		}
	}


	@Override
	public void onCreate() {
		super.onCreate();

		// The static fields are filled before the image loader and services start, so code they
		// reach can already use getInstance.
		appContext = getApplicationContext();
		instance = this;

		initImageLoader();
		// The background services run from the app's start: the dictionary sync (it keeps its own
		// three-day interval) and the no-network banner.
		startService(new Intent(this, DataSyncService.class));
		startService(new Intent(this, NoNepService.class));
		startService(new Intent(this, ToolTipService.class));
	}

}
