/*
 * Fetches the user's contacts and turns them into the groups the message screen shows.
 * loadMessages sends the common params plus the session user id through the cached HTTP path, and
 * MessageCallback receives the reply. fillGroups then parses three named lists out of it into
 * SparseArray keys 0, 1 and 2. messageView is package-visible so the callback can report toasts
 * and results through it.
 */
package com.fennorix.bangyang.activity.main.message;

import android.content.Context;
import android.util.SparseArray;

import com.loopj.android.http.RequestParams;
import com.fennorix.api.ApiUrls;
import com.fennorix.android.mvp.BasePresenter;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.android.service.http.Response;
import com.fennorix.bangyang.bean.MessageBean;
import com.fennorix.bangyang.db.AppSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessagePresenter extends BasePresenter {
    private Context context;
    MessageView<List<MessageBean>> messageView = null;

    public MessagePresenter(Context context, MessageView<List<MessageBean>> messageView) {
        super(messageView);
        this.messageView = messageView;
        this.context = context;
    }

    /**
     * Copies nine string fields from each map of the named list into a new MessageBean, keeping
     * list order; a key missing from a map passes null to that setter.
     */
    private List<MessageBean> parseMessageList(Response response, String key) {
        List<Map<String, String>> contactsList = response.getListData(key);
        List<MessageBean> contacts = new ArrayList<>(contactsList.size());
        for (Map<String, String> map : contactsList) {
            MessageBean contact = new MessageBean();
            contact.setFriendGroupsId(map.get("friendGroupsId"));
            contact.setFriendId(map.get("friendId"));
            contact.setFriendIdentity(map.get("friendIdentity"));
            contact.setFriendName(map.get("friendName"));
            contact.setId(map.get("id"));
            contact.setJoinTime(map.get("joinTime"));
            contact.setUserId(map.get("userId"));
            contact.setUserIdentity(map.get("userIdentity"));
            contact.setFriendSchool(map.get("friendSchool"));
            contacts.add(contact);
        }
        return contacts;
    }

    /**
     * The key order must match ContactListAdapter's group titles, because the adapter and the
     * click listener both use the group position as the key.
     */
    void fillGroups(Response response, SparseArray<List<MessageBean>> groups) {
        groups.put(0, parseMessageList(response, "contactsList"));
        groups.put(1, parseMessageList(response, "ptList"));
        groups.put(2, parseMessageList(response, "schoolList"));
    }

    public void loadMessages() {
        RequestParams params = ApiUrls.buildCommonParams();
        params.put("userId", AppSession.getUserId());
        // The same URL is also handed to the callback, which passes it to the
        // CachedResponseHandler constructor.
        HttpClient.requestWithCache(ApiUrls.userContactsListUrl(), params, new MessageCallback(this, messageView, context, ApiUrls.userContactsListUrl()));
    }
}
