/*
 * Shows the user's contacts in an expandable list of three groups. loadData sets the title, wires
 * the list and its child-click listener, then creates a MessagePresenter and starts loading. The
 * presenter's callback later calls showMessages, which swaps in a new ContactListAdapter and
 * expands every group. messageGroups keeps the last groups shown so the click listener can map a
 * tapped row back to its MessageBean.
 */
package com.fennorix.bangyang.activity.main.message;

import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fennorix.android.mvp.EduActivity;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.adapter.ContactListAdapter;
import com.fennorix.bangyang.bean.MessageBean;

import java.util.List;

public class MessageActivity extends EduActivity implements MessageView<List<MessageBean>> {
    private ExpandableListView listView;
    private ContactListAdapter adapter;
    private TextView titleView;
    private MessagePresenter presenter = null;
    /**
     * Package-visible so MessageChildClickListener can read it; it stays null until the first
     * showMessages call.
     */
    SparseArray<List<MessageBean>> messageGroups;

    private void initData() {
        listView.setAdapter(adapter);
        presenter = new MessagePresenter(this, this);
        presenter.loadMessages();
    }

    private void initListView() {
        listView = (ExpandableListView) findViewById(R.id.list);
        listView.setGroupIndicator(null);
        listView.setOnChildClickListener(new MessageChildClickListener(this));
    }

    private void initTitle() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("联系人");
    }

    @Override
    public void showMessages(SparseArray<List<MessageBean>> messages) {
        messageGroups = messages;
        adapter = new ContactListAdapter(this, messages, listView);
        listView.setAdapter(adapter);
        // getGroupCount is the adapter's fixed title count of 3, so all three groups open,
        // including empty ones.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public void loadData() {
        // The order matters: initListView must look up the list before initData runs, because
        // initData starts the load whose result is written into listView.
        initTitle();
        initListView();
        initData();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.messagelist);
    }

}
