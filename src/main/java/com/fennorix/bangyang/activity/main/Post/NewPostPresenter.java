/*
 * Builds and sends the network requests behind NewPostActivity: one upload per cropped image
 * through FileUploadClient, and one form post that creates the topic. Both report back through the
 * view given at construction, by way of ImageUploadCallback and PostSubmitCallback.
 */
package com.fennorix.bangyang.activity.main.Post;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.api.ApiUrls;
import com.fennorix.bangyang.activity.main.ReportPresenterView;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.service.FileUploadClient;

/**
 * 帖子发布请求生成器，处理逻辑实现集合，属于Controller
 */
public class NewPostPresenter extends BasePresenter {

    /** 与界面间接交互的引用 */
    ReportPresenterView reportView = null;

    /** 构造方法，初始化变量 */
    public NewPostPresenter(Context context, ReportPresenterView view)
    {
    	super(context,view);
        this.reportView = view;
    }

    /**
     * 将图片发送到服务器
     * @param fileName 图片路径
     */
    public void uploadImage(String fileName)
    {
    	// The view also serves as the loading view for the upload callback.
    	FileUploadClient.uploadFilesUntilFailure(context, new ImageUploadCallback(this,reportView),fileName);
    }

    /** 发送帖子 */
    public void sendPost(String content,String schoolId,String schoolName,String isClass)
    {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("sourceChannel", "1");
        // isClass "0" posts to the given school and leaves the area fields empty; any other value,
        // null included, sends "0" for the school id and name and takes the area code and name
        // from AppSession.
        if ("0".equals(isClass))
        {
	        params.put("schoolId", schoolId);
	        params.put("schoolName", schoolName);
	        params.put("areaCode", "");// 地区编号
	        params.put("areaName", "");
        }
        else
        {
	        params.put("schoolId", "0");
	        params.put("schoolName","0");
	        params.put("areaCode", AppSession.getCodeNum());
	        params.put("areaName", AppSession.getCodeName());
        }
        
        // The topic name is the session nickname followed by a fixed suffix.
        params.put("topicName", AppSession.getNickname() + "发的一个帖子");
        params.put("content", content);
        // The image ids come from the view, and are an empty string if the activity's adapter is
        // not built yet.
        String imgIds = reportView.getContentId();
        params.put("imgRes", imgIds);
        params.put("createUserId", AppSession.getUserId());
        params.put("createUserName", AppSession.getNickname());

        HttpClient.post(ApiUrls.insertTopicUrl(), params,
                new PostSubmitCallback(this,reportView));
    }

}
