/*
 * Builds request URLs and the shared request parameters for the app's server calls. saveRoutes
 * takes a list of key/value routes, keeps eight base values in static fields and also writes them
 * to preferences. Each base getter returns its field when it is non-empty and otherwise reads
 * preferences into the field. Every URL method is plain string concatenation of one of these bases
 * with a fixed path and its arguments. Calling saveRoutes first lets the getters skip the
 * preferences read, but a getter works without it as long as a value was stored in an earlier run.
 */
package com.fennorix.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.fennorix.android.service.UserSession;
import com.fennorix.android.util.KeyboardUtils;
import com.fennorix.android.util.StringChecker;
import com.fennorix.bangyang.bean.ApiRoute;
import com.fennorix.bangyang.db.AppSession;
import com.fennorix.bangyang.utils.PrefsUtils;

import java.util.List;

/**
 * 服务路径集合
 */
public class ApiUrls {

    /**
     * Written only by getComUrl and never read elsewhere in this class.
     */
    private static String defaultUrl = null;

    /**
     * Does not depend on saveRoutes or preferences: the field is reassigned to the same fixed
     * string on every call and that string is returned.
     */
    public static String getComUrl(){
        defaultUrl = "http://m.host.example/m/com.do";
        return defaultUrl;
    }
    /**
     * Route cache fields start as "" and are shared by saveRoutes and the getters. "" means "not
     * loaded yet", so a getter reads preferences again on each call while its field is still
     * empty.
     */
    private static String featHost = "";
    private static String featPort = "";
    private static String bbsUrl = "";
    private static String fileServiceUrl = "";
    private static String xmppHost = "";

    private static String xmppPort = "";

    private static String cbsUrl = "";
    private static String banhaiService = "";
    /**
     * Builds a new RequestParams on each call, so a caller that adds to or changes the result does
     * not affect later calls. Each value is read from preferences at call time, so changes to the
     * stored session show up on the next call.
     */
    public static RequestParams buildCommonParams() {
        RequestParams requestParams = new RequestParams();
        // Each key is read from preferences with the matching AppSession value as the default, so
        // the stored value is used when present and the AppSession value otherwise.
        requestParams.put("appId", PrefsUtils.getString(UserSession.getContext(), AppSession.appCodeKey, AppSession.getAppCode()));
        requestParams.put("token", PrefsUtils.getString(UserSession.getContext(), AppSession.tokenKey, AppSession.getToken()));
        requestParams.put("userId", PrefsUtils.getString(UserSession.getContext(), AppSession.userIdKey, AppSession.getUserId()));
        // Unlike the other session keys, userIdentity has a fixed default of "-1" rather than a
        // value from AppSession.
        requestParams.put("userIdentity", PrefsUtils.getString(UserSession.getContext(), AppSession.userIdentityKey, "-1"));
        requestParams.put("deviceId", PrefsUtils.getString(UserSession.getContext(), AppSession.deviceIdKey, AppSession.getDeviceId()));
        requestParams.put("appVersion", PrefsUtils.getString(UserSession.getContext(), AppSession.versionCodeKey, AppSession.getVersionCode()));
        requestParams.put("netType", KeyboardUtils.getNetType(UserSession.getContext()));
        // accountId is read through AppSession.getContext(), not UserSession.getContext() as the
        // lines above use, and falls back to "".
        requestParams.put("accountId", PrefsUtils.getString(AppSession.getContext(), "accountId", ""));
        // osType is always sent as the fixed string "0".
        requestParams.put("osType", "0");
        return requestParams;
    }

    /**
     * 保存路由
     *
     * @param c
     */
    public static void saveRoutes(List<ApiRoute> list, Context c) {
        // A null list fails at list.size(). An empty list changes no field, but the writes below
        // still run. Keys not matched by any branch are ignored, and when a key appears twice the
        // later entry wins, e.g. two "cbsUrl" entries "a" then "b" leave cbsUrl as "b".
        for (int i = 0; i < list.size(); i++) {
            // The literal is on the left of equals, so an entry whose key is null matches no
            // branch instead of throwing.
            if ("bbsUrl".equals(list.get(i).getpKey())) {
                bbsUrl = list.get(i).getpVal();
            } else if ("fileServiceUrl".equals(list.get(i).getpKey())) {
                fileServiceUrl = list.get(i).getpVal();
            } else if ("xmppHost".equals(list.get(i).getpKey())) {
                xmppHost = list.get(i).getpVal();
            } else if ("xmppPort".equals(list.get(i).getpKey())) {
                xmppPort = list.get(i).getpVal();
            } else if ("cbsUrl".equals(list.get(i).getpKey())) {
                cbsUrl = list.get(i).getpVal();
            } else if ("banhaiService".equals(list.get(i).getpKey())) {
                banhaiService = list.get(i).getpVal();
            }else if("featHost".equals(list.get(i).getpKey())){
                featHost = list.get(i).getpVal();
            }else if("featPort".equals(list.get(i).getpKey())){
                featPort = list.get(i).getpVal();
            }
        }
        // All eight keys are written whether or not the list held them. A key missing from the
        // list stores whatever its field holds at this point, which is "" if no getter or earlier
        // save has filled it in this process.
        PrefsUtils.putString(c, "bbsUrl", bbsUrl);
        PrefsUtils.putString(c, "fileServiceUrl", fileServiceUrl);
        PrefsUtils.putString(c, "xmppHost", xmppHost);
        PrefsUtils.putString(c, "cbsUrl", cbsUrl);
        PrefsUtils.putString(c, "banhaiService", banhaiService);
        PrefsUtils.putString(c, "xmppPort", xmppPort);
        PrefsUtils.putString(c, "featHost", featHost);
        PrefsUtils.putString(c, "featPort", featPort);
    }

    /**
     * bbsUrl
     *
     * @return
     */
    public static String getBbsUrl() {
        // StringChecker.isEmpty decides between the cached field and preferences. A stored value
        // therefore costs one preferences read per process, and the result is "" when no route was
        // ever saved.
        if (!StringChecker.isEmpty(bbsUrl)) {
            return bbsUrl;
        } else {
            // Assigning the value read back into the field caches it for later calls. If the read
            // returns "", the field stays empty and the next call reads preferences again.
            bbsUrl = PrefsUtils.getString(UserSession.getContext(), "bbsUrl", "");
            return bbsUrl;
        }
    }

    /**
     * Same caching rule as getBbsUrl, except that the preferences read uses the Context passed in
     * rather than UserSession.getContext().
     */
    public static String getFeatHost(Context c){
        if (!StringChecker.isEmpty(featHost)) {
            return featHost;
        } else {
            featHost = PrefsUtils.getString(c, "featHost", "");
            return featHost;
        }
    }
    public static String getFeatPort(Context c){
        if (!StringChecker.isEmpty(featPort)) {
            return featPort;
        } else {
            featPort = PrefsUtils.getString(c, "featPort", "");
            return featPort;
        }
    }
    public static String getBanhaiServiceUrl() {
        if (!StringChecker.isEmpty(banhaiService)) {
            return banhaiService;
        } else {
            banhaiService = PrefsUtils.getString(UserSession.getContext(), "banhaiService", "");
            return banhaiService;
        }
    }

    /**
     * xmppHost
     *
     * @return
     */
    public static String getXmppHostUrl() {
        // Shares the xmppHost field with getXmppHost(Context). Whichever is called first loads the
        // field, and the other then returns that cached value without reading preferences.
        if (!StringChecker.isEmpty(xmppHost)) {
            return xmppHost;
        } else {
            xmppHost = PrefsUtils.getString(UserSession.getContext(), "xmppHost", "");
            return xmppHost;
        }
    }

    /**
     * Differs from getXmppHostUrl only in reading preferences through the given Context when the
     * field is empty.
     */
    public static String getXmppHost(Context c) {
        if (!StringChecker.isEmpty(xmppHost)) {
            return xmppHost;
        } else {
            xmppHost = PrefsUtils.getString(c, "xmppHost", "");
            return xmppHost;
        }
    }

    /**
     * xmppPort
     *
     * @return
     */
    public static String getXmppPortUrl() {
        if (!StringChecker.isEmpty(xmppPort)) {
            return xmppPort;
        } else {
            xmppPort = PrefsUtils.getString(UserSession.getContext(), "xmppPort", "");
            return xmppPort;
        }
    }

    /**
     * Shares the xmppPort field with getXmppPortUrl and follows the same rule as
     * getXmppHost(Context).
     */
    public static String getXmppPort(Context c) {
        if (!StringChecker.isEmpty(xmppPort)) {
            return xmppPort;
        } else {
            xmppPort = PrefsUtils.getString(c, "xmppPort", "");
            return xmppPort;
        }
    }

    /**
     * fileServiceUrl
     *
     * @return
     */
    public static String getFileServiceUrl() {
        if (!StringChecker.isEmpty(fileServiceUrl)) {
            return fileServiceUrl;
        } else {
            fileServiceUrl = PrefsUtils.getString(UserSession.getContext(), "fileServiceUrl", "");
            return fileServiceUrl;
        }
    }

    /**
     * cbsUrl
     *
     * @return
     */
    public static String getCbsUrl() {
        if (!StringChecker.isEmpty(cbsUrl)) {
            return cbsUrl;
        } else {
            cbsUrl = PrefsUtils.getString(UserSession.getContext(), "cbsUrl", "");
            return cbsUrl;
        }
    }


    /**
     * 文件下载的API接口baseurl
     *
     * @return
     */
    public static String getFileBaseUrl() {
        // Every "/file/..." URL below goes through this method, so all of them use the
        // fileServiceUrl route value.
        return getFileServiceUrl();
    }

    /**
     * 文件下载的API接口
     *
     * @param fileKey
     * @return
     */
    public static String downloadFileUrl(String fileKey, boolean compress) {
        // The result is base + "/file/dow/" + fileKey + ".r"; for example key "k1" gives base +
        // "/file/dow/k1.r". Arguments are joined as given, so a null fileKey becomes the text
        // "null".
        return getFileBaseUrl() + "/file/dow/" + fileKey + ".r";
    }

    /**
     * 加载图片，dim为0时不带尺寸参数
     *
     * @param fileKey
     * @param dim
     * @return
     */
    public static String loadFileImageUrl(String fileKey, int dim) {
        // Only dim 0 leaves out the query. For example ("k1", 120) gives base +
        // "/file/loadImage/k1.r?dim=120", and ("k1", 0) gives base + "/file/loadImage/k1.r". A
        // negative dim is still appended.
        if (dim == 0) {
            return getFileBaseUrl() + "/file/loadImage/" + fileKey + ".r";
        } else {
            return getFileBaseUrl() + "/file/loadImage/" + fileKey + ".r?dim=" + dim;
        }
    }

    /**
     * app上传的单个文件
     *
     * @param fileName
     * @return
     */
    public static String ufiUrl(String fileName) {
        // Uses the banhaiService route, not fileServiceUrl, and ends in ".se". When the route is
        // empty, the result starts with "/m/f/ufi/".
        return getBanhaiServiceUrl() + "/m/f/ufi/" + fileName + ".se";
    }

    /**
     * 下载文件API接口，可选压缩
     *
     * @param filePath
     * @return
     */
    public static String compressedFileUrl(String filePath, boolean compressed) {
        // String concatenation writes the boolean as "true" or "false". filePath is placed after
        // "filePath=" exactly as given, so the caller must pass a value that is already fit for a
        // query string.
        return getBanhaiServiceUrl() + "/m/f/d.d?filePath=" + filePath + "&compress=" + compressed;
    }

    public static String downloadUncompressedUrl(String filePath) {
        // Produces the same string as compressedFileUrl(filePath, false).
        return getBanhaiServiceUrl() + "/m/f/d.d?filePath=" + filePath + "&compress=false";
    }

    public static String loadImageUrl(String filePath, int dim) {
        // Same rule as loadFileImageUrl with the check reversed: only dim 0 leaves out "&dim=".
        if (dim != 0) {
            return getBanhaiServiceUrl() + "/m/f/loadImage.d?filePath=" + filePath + "&dim=" + dim;
        } else {
            return getBanhaiServiceUrl() + "/m/f/loadImage.d?filePath=" + filePath;
        }
    }

    /**
     * 用户头像
     *
     * @param userId
     * @param dim
     * @return
     */
    public static String userFaceUrl(String userId, int dim) {
        // Same dim rule as loadFileImageUrl. For example ("u7", 0) gives base +
        // "/file/userFace/u7.r", and ("u7", 64) gives the same path with "?dim=64" added.
        if (dim == 0) {
            return getFileBaseUrl() + "/file/userFace/" + userId + ".r";
        } else {
            return getFileBaseUrl() + "/file/userFace/" + userId + ".r?dim=" + dim;
        }
    }

    /**
     * 按学校获取话题
     *
     * @param schoolId
     * @param page
     * @return
     */
    public static String getBySchoolUrl(String schoolId, String page) {
        // Path segments are positional and follow the parameter order, so swapping schoolId and
        // page produces a different path. URLs are rebuilt from the current base on each call,
        // so a string a caller keeps does not follow later saveRoutes calls.
        return getBbsUrl() + "/topic/getBySchoolV1_3/" + schoolId + "/" + page + ".e";
    }

    /**
     * 用户学校，班级
     *
     * @param userId
     * @return
     */
    public static String getUserSchoolUrl(String userId) {
        return getBbsUrl() + "/topic/getUserSchool/" + userId + ".e";
    }

    /**
     * 校友会一览
     *
     * @param schoolId
     * @param offset
     * @return
     */
    public static String membersListAlumnaUrl(String schoolId, String offset, String count) {
        // offset and count are strings and pass through with no numeric check. ("s1", "0", "20")
        // gives base + "/membersList/alumna/s1/0/20.e".
        return getBbsUrl() + "/membersList/alumna/" + schoolId + "/" + offset + "/" + count + ".e";
    }

    /**
     * 搜索问题
     *
     * @param schoolId
     * @param offset
     * @param count
     * @param keyword
     * @return
     */
    public static String searchQuestionUrl(String schoolId, String offset, String count, String keyword) {
        // keyword becomes a path segment exactly as given, so the caller must pass a value that
        // fits in a path, since a "/" inside it would add a segment. An empty keyword leaves "//"
        // before ".e".
        return getBbsUrl() + "/answering/searchQuestion/" + schoolId + "/" + offset + "/" + count + "/" + keyword + ".e";
    }

    /**
     * 空间列表
     *
     * @param orderId
     * @param stuId
     * @param page
     * @param pageSize
     * @param type
     * @return
     */
    public static String studentSpaceUrl(String orderId, String stuId, String page, String pageSize, String type) {
        // Five positional segments in the order orderId, stuId, page, pageSize, type, followed by
        // ".e".
        return getBbsUrl() + "/mmyAccompanyController/getStudentSpace/" + orderId + "/" + stuId + "/" + page + "/" + pageSize + "/" + type + ".e";
    }

    /**
     * 加载话题
     *
     * @param topicId
     * @param page
     * @return
     */
    public static String loadTopicUrl(String topicId, String page) {
        return getBbsUrl() + "/topic/loadV1_3/" + topicId + "/" + page + ".e";
    }

    /**
     * 空间详情
     *
     * @param userId
     * @return
     */
    public static String getSpaceDetailUrl(String userId) {
        return getBbsUrl() + "/space/detailUser/" + userId + ".e";
    }

    /**
     * 空间用户信息
     *
     * @param userId
     * @return
     */
    public static String spaceUserUrl(String userId) {
        return getBbsUrl() + "/mSpace/getUser/" + userId + ".e";
    }

    /**
     * 跟学 我的帮学
     *
     * @return
     */
    public static String myAccompanyListUrl() {
        // Methods that call getCbsUrl use the cbsUrl route, and their paths start with "/m/" and
        // end in ".do". Keep that base and suffix when adding a neighbouring endpoint.
        return getCbsUrl() + "/m/MyAccompany/list.do";
    }

    /**
     * 网校订单列表
     *
     * @return
     */
    public static String newOrderListUrl() {
        return getCbsUrl() + "/m/myOrder/newList.do";
    }

    /**
     * 修改跟学订单
     *
     * @return
     */
    public static String modifyAccompanyOrderUrl() {
        return getCbsUrl() + "/m/userInfo/modifyAccompanyOrder.do";
    }

    /**
     * 用户头像
     */
    public static String getUserImgUrl() {
        // Suffixes differ between endpoints on the same base (".do" here, ".e" for topic and chat
        // paths, ".se" for synchronization), so copy the suffix from the matching endpoint rather
        // than from the method above.
        return getBbsUrl() + "/mAppRegister/getUserImg.do";
    }

    /**
     * app意见反馈
     */
    public static String addFeedbackUrl() {
        return getBbsUrl() + "/mAppRegister/addFeedback.do";
    }

    /**
     * 用户通讯录列表
     *
     * @return
     */
    public static String userContactsListUrl() {
        return getBbsUrl() + "/m/contacts/userContactsList.do";
    }

    /**
     * 添加通讯录好友
     *
     * @return
     */
    public static String addUserMesUrl() {
        return getBbsUrl() + "/mAppRegister/addUserMes.do";
    }

    /**
     * 获取通讯录好友信息
     */
    public static String getUserMsgUrl() {
        return getBbsUrl() + "/mAppRegister/getUserMsg.do";
    }

    /**
     * getBatchData
     *
     * @return
     */
    public static String getBatchDataUrl() {
        return getBbsUrl() + "/m/chatMessage/getBatchData.e";
    }

    /**
     * chatMsgHistory
     *
     * @return
     */
    public static String chatMsgHistoryUrl() {
        return getBbsUrl() + "/m/mobileChat/chatMsgHistory.e";
    }

    /**
     * 发送语音消息
     *
     * @return
     */
    public static String sendVoiceUrl() {
        return getBbsUrl() + "/m/mobileChat/sendVoice.e";
    }

    /**
     * 发送文本消息
     *
     * @return
     */
    public static String sendTextUrl() {
        return getBbsUrl() + "/m/mobileChat/sendText.e";
    }

    /**
     * 发送图片消息
     *
     * @return
     */
    public static String sendImgUrl() {
        return getBbsUrl() + "/m/mobileChat/sendImg.e";
    }

    /**
     * 聊天摘要列表
     *
     * @return
     */
    public static String summaryListUrl() {
        return getBbsUrl() + "/m/chatMessage/summaryList.e";
    }

    /**
     * 发送消息
     *
     * @return
     */
    public static String sendChatUrl() {
        return getBbsUrl() + "/m/chatMessage/sendChat.e";
    }

    /**
     * 话题回复
     *
     * @return
     */
    public static String insertTopicReplyUrl() {
        return getBbsUrl() + "/topicReply/insertTopicReplyV1_3.e";
    }

    /**
     * 回答问题
     *
     * @return
     */
    public static String answerUrl() {
        return getBbsUrl() + "/answering/answer.e";
    }

    /**
     * 发帖
     *
     * @return
     */
    public static String insertTopicUrl() {
        return getBbsUrl() + "/topic/insertTopic.e";
    }

    /**
     * 交流发帖
     *
     * @return
     */
    public static String insertTrendUrl() {
        return getBbsUrl() + "/trend/insertTrend.e";
    }

    /**
     * 更新动态
     *
     * @return
     */
    public static String updateTrendUrl() {
        return getBbsUrl() + "/trend/updateTrend.e";
    }

    /**
     * 添加摘要
     *
     * @return
     */
    public static String addSummaryUrl() {
        return getBbsUrl() + "/m/chatMessage/addSummary.e";
    }

    /**
     * 获取地区
     *
     * @return
     */
    public static String getAreaUrl() {
        return getBbsUrl() + "/mAppRegister/getArea.do";
    }

    /**
     * 添加任务
     *
     * @return
     */
    public static String addTaskUrl() {
        return getBbsUrl() + "/m/chatMessage/addTask.e";
    }

    /**
     * 跟学评价
     *
     * @return
     */
    public static String evaluateAccompanyUrl() {
        return getBbsUrl() + "/mmyAccompanyController/evaluate.e";
    }

    /**
     * 添加回答
     *
     * @return
     */
    public static String addAnswerUrl() {
        return getBbsUrl() + "/m/chatMessage/addAnswer.e";
    }

    /**
     * 获取学校名
     *
     * @return
     */
    public static String getSchoolNameUrl() {
        return getBbsUrl() + "/mAppRegister/getSchoolName.do";
    }

    /**
     * 添加通知
     *
     * @return
     */
    public static String addInformUrl() {
        return getBbsUrl() + "/mTopic/addInform.e";
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static String userMessageUrl(String userId) {
        return getBbsUrl() + "/mTopic/getUserMessage/" + userId + ".e";
    }

    /**
     * 点赞
     *
     * @param userId
     * @param topicId
     * @return
     */
    public static String saveLaudUrl(String userId, String topicId) {
        // userId comes before topicId, and the path ends in ".do" although its neighbours use
        // ".e".
        return getBbsUrl() + "/topicLaud/doSaveLaud/" + userId + "/" + topicId + ".do";
    }

    /**
     * 我的主页
     *
     * @param areaCode
     * @param page
     * @return
     */
    public static String myHomeUrl(String areaCode, String page) {
        return getBbsUrl() + "/mTopic/myHomeV1_3/" + areaCode + "/" + page + ".e";
    }

    /**
     * 校友会一览
     *
     * @param areaCode
     * @param offset
     * @param count
     * @return
     */
    public static String alumnaHomeUrl(String areaCode, String offset, String count) {
        // Same segment layout as membersListAlumnaUrl, but under "alumnaHome" and keyed by
        // areaCode instead of schoolId.
        return getBbsUrl() + "/membersList/alumnaHome/" + areaCode + "/" + offset + "/" + count + ".e";
    }

    /**
     * 问题中心一览表
     *
     * @param schoolId
     * @param offset
     * @param count
     * @param keyword
     * @return
     */
    public static String questionHomeUrl(String schoolId, String offset, String count, String keyword) {
        return getBbsUrl() + "/answering/questionHome/" + schoolId + "/" + offset + "/" + count + "/" + keyword + ".e";
    }

    /**
     * 问题详情
     *
     * @param questionId
     * @param offset
     * @param count
     * @return
     */
    public static String questionDetailUrl(String questionId, String offset, String count) {
        // The path segment is spelled "questionDetial"; it is sent to the server exactly as
        // written.
        return getBbsUrl() + "/mAnswering/questionDetial/" + questionId + "/" + offset + "/" + count + ".e";
    }

    /**
     * 空间动态
     *
     * @param userId
     * @param page
     * @return
     */
    public static String trendListUrl(String userId, String page) {
        return getBbsUrl() + "/trend/trendList/" + userId + "/" + page + ".e";
    }

    /**
     * 空间列表
     *
     * @param userId
     * @param offset
     * @param count
     * @return
     */
    public static String spaceListUrl(String userId, String offset, String count) {
        return getBbsUrl() + "/space/spaceList/" + userId + "/" + offset + "/" + count + ".e";
    }

    /**
     * 按用户查询问题列表
     *
     * @param userId
     * @param offset
     * @param count
     * @return
     */
    public static String listQuestionByUserUrl(String userId, String offset, String count) {
        return getBbsUrl() + "/space/listQuestionByUId/" + userId + "/" + offset + "/" + count + ".e";
    }

    /**
     * 跟学transtion界面
     *
     * @param weekOffset
     * @param orderId
     * @return
     */
    public static String taskListUrl(String weekOffset, String orderId) {
        // weekOffset comes first and orderId second, the reverse of the other accompany paths that
        // start with orderId.
        return getBbsUrl() + "/mmyAccompanyController/taskList/" + weekOffset + "/" + orderId + ".e";
    }

    public static String getStudentUrl(String stuId, String orderId){
        // stuId then orderId, with no page segments.
        return getBbsUrl() + "/mmyAccompanyController/getStudent/" + stuId + "/" + orderId + ".e";
    }

    /**
     * 跟学transtion详情界面
     *
     * @param dataId
     * @return
     */
    public static String taskDetailUrl(String dataId) {
        return getBbsUrl() + "/mmyAccompanyController/taskDetail/" + dataId + ".e";
    }

    /**
     * allquestionList
     *
     * @param questionId
     * @param page
     * @param pageSize
     * @return
     */
    public static String getQuestionUrl(String questionId, String page, String pageSize) {
        // Path version "V1_4" with three segments: questionId, page, pageSize.
        return getBbsUrl() + "/mmyAccompanyController/getQuestionV1_4/" + questionId + "/" + page + "/" + pageSize + ".e";
    }

    /**
     * 交流界面列表,动态
     *
     * @param orderId
     * @param page
     * @return
     */
    public static String chatListUrl(String orderId, String page, String pageSize) {
        return getBbsUrl() + "/mmyAccompanyController/chatList/" + orderId + "/" + page + "/" + pageSize + ".e";
    }

    //****************************个人中心************************************************************

    /**
     * 网校个人登陆
     *
     * @return
     */
    public static String loginUrl() {
        // Login is built on the bbsUrl route, so that route has to be set, by saveRoutes or in
        // preferences, before login can reach the right host.
        return getBbsUrl() + "/muse/login.do";
    }

    /**
     * 我的个人信息展示
     *
     * @return
     */
    public static String collStuMyUrl() {
        return getCbsUrl() + "/m/userInfo/collStuMy.do";
    }

    /**
     * 保存或更新学生信息
     *
     * @return
     */
    public static String saveOrUpdateCollStuInfoUrl() {
        return getCbsUrl() + "/m/userInfo/saveOrUpdateCollStuInfo.do";
    }

    /**
     * 查看用户资料
     *
     * @return
     */
    public static String getCollStuInfoUrl() {
        return getCbsUrl() + "/m/userInfo/getCollStuInfo.do";
    }

    /**
     * 查看学生资料
     *
     * @return
     */
    public static String getCollStuInfoRawUrl() {
        return getCbsUrl() + "/m/userInfo/getCollStuInfo.do";
    }

    /**
     * 设置跟学价格
     *
     * @return
     */
    public static String settingAccompanyPriceUrl() {
        return getCbsUrl() + "/m/userInfo/settingAccompanyPrice.do";
    }

    /**
     * 获取大学生信息
     *
     * @return
     */
    public static String getUniversityStudentInfoUrl() {
        return getBbsUrl() + "/m/accompany/getUniversityStudentInfo.do";
    }

    /**
     * 设置支付密码
     *
     * @return
     */
    public static String setPayPasswordUrl() {
        return getCbsUrl() + "/m/balance/setPayPassword.do";
    }

    /**
     * 修改密码
     *
     * @return
     */
    public static String modifyPwUrl() {
        return getCbsUrl() + "/m/userInfo/modifyPw.do";
    }

    /**
     * 获取网校用户信息
     *
     * @return
     */
    public static String getScUrl(String userId) {
        // userId sits in the middle of the path, between "/m/sc/" and "/get.do", rather than at
        // the end.
        return getCbsUrl() + "/m/sc/" + userId + "/get.do";
    }

    /**
     * 网校个人注册
     *
     * @return
     */
    public static String registerUrl() {
        return getCbsUrl() + "/m/userInfo/register.do";
    }

    /**
     * 注册验证码
     */
    public static String sendCheckCodeUrl() {
        // Unlike modifyPwCheckCodeUrl, which uses the cbsUrl route, the registration check-code
        // URL uses the bbsUrl route.
        return getBbsUrl() + "/mAppRegister/appSendCheckCode.do";
    }

    /**
     * 修改密码验证码
     *
     * @return
     */
    public static String modifyPwCheckCodeUrl() {
        return getCbsUrl() + "/m/userInfo/modifyPwCheckCode.do";
    }


    /**
     * 同步
     *
     * @return
     */

    public static String synchronizationUrl() {
        // The only bbsUrl endpoint here that ends in ".se".
        return getBbsUrl() + "/m/synchronization.se";
    }

    /**
     * 获取评价信息
     * @return
     */
    public static String getEvaluateUrl(){
        // Both evaluate methods share the "/m/accompany/" prefix on the bbsUrl route and take no
        // arguments, so any paging has to be sent in the request parameters.
        return getBbsUrl() + "/m/accompany/getEvaluate.do";
    }
    /**
     * Differs from getEvaluateUrl only in the final path name.
     */
    public static String getEvaluatePageUrl() {
        return getBbsUrl() + "/m/accompany/getEvaluatePage.do";
    }
}
