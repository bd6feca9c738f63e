/*
 * Shows and edits a profile section made of four selectable feature tags and a list of free-text
 * achievement items, both kept in an AuthenticationBean as comma-joined strings. onCreateView
 * creates the itemViews list and wires the views in initViews, which also registers a receiver
 * that shows either all tag rows or only the selected ones, depending on a broadcast's state
 * extra. bindData fills tags and items from a bean. setReadOnly flips the editing flag that gates
 * tag toggles and swipes, and saveData joins the selected tags and non-blank item texts back into
 * the bean and hands it to the presenter.
 */
package com.fennorix.bangyang.activity.main.Mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennorix.android.mvp.BaseFragment;
import com.fennorix.android.util.DeviceUtil;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.AuthenticationBean;
import com.fennorix.bangyang.ui.OnSwipeStatusChangeListener;
import com.fennorix.bangyang.ui.SwipeView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AchievementFragment extends BaseFragment
        implements View.OnClickListener, OnSwipeStatusChangeListener {
    private Activity activity;
    /**
     * Joined tag labels built by saveData; reset to empty after each save.
     */
    private String featureText = "";
    private String gradeRaw;
    /**
     * Index i here matches groupText[i], imgIds[i], iconIds[i] and the layout fields in the order
     * passion, earnest, profession, beauty.
     */
    boolean[] featureSelected = new boolean[]{false, false, false, false};
    private AuthenticationBean authBean;
    private ImageView photoView,majorView;
    private ImageView[] featureIcons;
    private LinearLayout add;
    private LinearLayout itemContainer;
    private AchievementPresenter presenter;
    /**
     * Holds each item's delete icon in container order, so indexOf on a clicked icon gives the
     * child index to remove.
     */
    List<ImageView> itemViews;
    LinearLayout layoutPassion, layoutEarnest, layoutProfession, layoutBeauty;
    private String gradeText;
    /**
     * Running count of shown items; setReadOnly resyncs it from the container's child count, and
     * bindData sets it from the number of grade entries.
     */
    private int itemCount;
    private TextView titlePrompt;
    private MyBroadcastReciver receiver;
    private TextView accompanyText;
    private int[] imgIds = new int[]{R.id.ll_passion, R.id.ll_earnest, R.id.ll_profession, R.id.ll_beauty};
    private int[] iconIds = new int[]{R.id.iv_passion, R.id.iv_earnest, R.id.iv_profession, R.id.iv_beauty};
    /**
     * Labels written into and parsed from the bean's feature string; these exact strings must
     * match for restoreFeatures to select a tag.
     */
    private String[] groupText = {"热情洋溢", "认真负责", "专业细致", "美丽可爱"};
    private boolean editing;
    private View dividerView;

    /**
     * A true state reveals all four tag rows so any can be picked; false shows only the rows whose
     * flag is set, matching what restoreFeatures leaves visible.
     */
    class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            boolean state = intent.getBooleanExtra("state", false);
            if (action.equals("com.fennorix.bangyang.action_ACCOMPANY_TAG")) {
                if (state) {
                    layoutPassion.setVisibility(View.VISIBLE);
                    layoutEarnest.setVisibility(View.VISIBLE);
                    layoutProfession.setVisibility(View.VISIBLE);
                    layoutBeauty.setVisibility(View.VISIBLE);
                } else {
                    if (featureSelected[0]) {
                        layoutPassion.setVisibility(View.VISIBLE);
                    } else {
                        layoutPassion.setVisibility(View.GONE);
                    }
                    if (featureSelected[1]) {
                        layoutEarnest.setVisibility(View.VISIBLE);
                    } else {
                        layoutEarnest.setVisibility(View.GONE);
                    }
                    if (featureSelected[2]) {
                        layoutProfession.setVisibility(View.VISIBLE);
                    } else {
                        layoutProfession.setVisibility(View.GONE);
                    }
                    if (featureSelected[3]) {
                        layoutBeauty.setVisibility(View.VISIBLE);
                    } else {
                        layoutBeauty.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * The icon is swapped before the flag flips: a selected tag returns to the normal circle and
     * an unselected one gets the pressed circle. Index must be 0 to 3.
     */
    void toggleFeature(int index) {
        if (featureSelected[index]) {
            featureIcons[index].setBackgroundResource(R.drawable.register_circle_normal);
        } else {
            featureIcons[index].setBackgroundResource(R.drawable.register_circle_pressed);
        }
        featureSelected[index] = !featureSelected[index];
    }

    private void initViews(View view) {
        // The receiver is created and registered only once per fragment instance; onDestroy
        // unregisters it.
        if (receiver == null) {
            receiver = new MyBroadcastReciver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.fennorix.bangyang.action_ACCOMPANY_TAG");
            DeviceUtil.registerNotExported(activity, receiver, filter);
        }
        accompanyText = (TextView) view.findViewById(R.id.tv_accompany_achievement);
        titlePrompt = (TextView) view.findViewById(R.id.tv_title_prompt);
        SpannableString spanable = new SpannableString("*");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ffff6c6c"));
        spanable.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titlePrompt.setText("(请认真填写");
        titlePrompt.append("以下各项，给人留下深刻印象)");
        LinearLayout[] imgLayout = new LinearLayout[imgIds.length];
        // Tag rows route their clicks to this fragment's onClick, which checks the editing flag.
        for (int i = 0; i < imgLayout.length; i++) {
            imgLayout[i] = (LinearLayout) view.findViewById(imgIds[i]);
            imgLayout[i].setOnClickListener(this);
        }
        featureIcons = new ImageView[iconIds.length];
        for (int i = 0; i < featureIcons.length; i++) {
            featureIcons[i] = (ImageView) view.findViewById(iconIds[i]);
            featureIcons[i].setBackgroundResource(R.drawable.register_circle_normal);
        }
        add = (LinearLayout) view.findViewById(R.id.ll_add_achievement);
        add.setOnClickListener(this);
        itemContainer = (LinearLayout) view.findViewById(R.id.ll_container);
        dividerView = view.findViewById(R.id.view_one);
        photoView = (ImageView) view.findViewById(R.id.iv_photo);
        majorView = (ImageView) view.findViewById(R.id.iv_major);
        presenter = new AchievementPresenter(activity, this);

        // Same ids as imgIds, so these are the views already wired with click listeners above.
        layoutPassion = (LinearLayout) view.findViewById(R.id.ll_passion);
        layoutEarnest = (LinearLayout) view.findViewById(R.id.ll_earnest);
        layoutProfession = (LinearLayout) view.findViewById(R.id.ll_profession);
        layoutBeauty = (LinearLayout) view.findViewById(R.id.ll_beauty);
        // Type 0 only hides controls and closes swipes, without touching items or reading
        // authBean, which is still null here.
        setReadOnly(true, 0);
    }

    /**
     * Clears all four tags and hides their rows, then selects each tag whose label appears in the
     * comma-separated list. Unknown entries are ignored, duplicates do no harm, and a blank or
     * null input leaves everything cleared. Example: groupText[0] + "," + groupText[2] sets flags
     * true, false, true, false and shows rows 0 and 2.
     */
    private void restoreFeatures(String raw) {
        for (int i = 0; i < 4; i++) {
            featureSelected[i] = false;
            featureIcons[i].setBackgroundResource(R.drawable.register_circle_normal);
        }
        layoutPassion.setVisibility(View.GONE);
        layoutEarnest.setVisibility(View.GONE);
        layoutProfession.setVisibility(View.GONE);
        layoutBeauty.setVisibility(View.GONE);
        if (StringUtils.isNotBlank(raw)) {
            String[] achievement = raw.split(",");
            for (int i = 0; i < achievement.length; i++) {
                if (groupText[0].equals(achievement[i])) {
                    featureIcons[0].setBackgroundResource(R.drawable.register_circle_pressed);
                    featureSelected[0] = true;
                    layoutPassion.setVisibility(View.VISIBLE);
                } else if (groupText[1].equals(achievement[i])) {
                    featureIcons[1].setBackgroundResource(R.drawable.register_circle_pressed);
                    featureSelected[1] = true;
                    layoutEarnest.setVisibility(View.VISIBLE);
                } else if (groupText[2].equals(achievement[i])) {
                    featureIcons[2].setBackgroundResource(R.drawable.register_circle_pressed);
                    featureSelected[2] = true;
                    layoutProfession.setVisibility(View.VISIBLE);
                } else if (groupText[3].equals(achievement[i])) {
                    featureIcons[3].setBackgroundResource(R.drawable.register_circle_pressed);
                    featureSelected[3] = true;
                    layoutBeauty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // Walks the items from index c down to 0, dropping blank ones and locking the rest.
    private void removeEmptyItems(ViewGroup vg, int c) {
        // Going from the last index down means a removal only shifts children already visited.
        // Example: children 0, 1, 2 with 1 blank: 2 is locked, 1 is removed (old 2 becomes 1 but
        // is done), then 0 is locked. Recursion depth equals the child count.
        if (c < 0) return;
        View itemView = vg.getChildAt(c);
        EditText item = (EditText) itemView.findViewById(R.id.et_content);
        String content = item.getText().toString().trim();
        if (StringUtils.isBlank(content)) {
            vg.removeViewAt(c);
            itemViews.remove(c);
            itemCount--;
        } else {
            item.setEnabled(false);
            // Puts the cursor at the start so the beginning of a long text stays in view while
            // locked.
            item.setSelection(0);
            SwipeView swipe = (SwipeView) itemView.findViewById(R.id.swipeView);
            swipe.setSwipeEnable(false);
        }
        removeEmptyItems(vg, c - 1);
    }

    @Override
    public void onDestroy() {
        activity.unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void removeItem(int itemIndex) {
        // indexOf returns -1 when the clicked icon is not in itemViews, so the click is ignored.
        if (itemIndex == -1) return;
        itemContainer.removeViewAt(itemIndex);
        itemViews.remove(itemIndex);
        itemCount--;
        // Dropping below four items offers the add row again.
        if (itemCount < 4) {
            add.setVisibility(View.VISIBLE);
        }
    }

    private void addItem() {
        // The first added item replaces the placeholder text.
        if (itemCount == 0) {
            accompanyText.setVisibility(View.GONE);
        }
        // Checked before the increment: with 3 items the add row hides and the count then reaches
        // 4.
        if (itemCount >= 3) {
            add.setVisibility(View.GONE);
        }
        // New items start editable and swipeable, unlike those built by bindData.
        View newItem = View.inflate(activity, R.layout.item_accompany_achievement, null);
        EditText content = (EditText) newItem.findViewById(R.id.et_content);
        content.setEnabled(true);
        SwipeView swipe = (SwipeView) newItem.findViewById(R.id.swipeView);
        swipe.setOnSwipeStatusChangeListener(this);
        swipe.setSwipeEnable(true);
        ImageView del = (ImageView) newItem.findViewById(R.id.iv_delete);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, so it stays right after earlier items are
                // removed.
                int c = itemViews.indexOf(v);
                removeItem(c);
            }
        });
        itemContainer.addView(newItem);
        if (!itemViews.contains(newItem)) {
            // The delete icon, not the whole item, goes into the list, matching the lookup in the
            // delete listener.
            itemViews.add(del);
        }
        itemCount++;
    }

    private void enableEditing() {
        // Local count shadows the field; the field is left unchanged here.
        int itemCount = itemContainer.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View itemView = itemContainer.getChildAt(i);
            SwipeView sv = (SwipeView) itemView.findViewById(R.id.swipeView);
            sv.setSwipeEnable(true);
            EditText itemText = (EditText) itemView.findViewById(R.id.et_content);
            itemText.setEnabled(true);
        }
    }

    private void closeSwipes() {
        int itemCount = itemContainer.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View itemView = itemContainer.getChildAt(i);
            SwipeView sv = (SwipeView) itemView.findViewById(R.id.swipeView);
            sv.close();
        }
    }

    /**
     * Grades are split on commas into one locked, non-swipeable item each, after the container and
     * itemViews are both cleared so their indexes stay in step. Example: "a,b" gives itemCount 2
     * and two disabled items reading a and b.
     */
    public void bindData(AuthenticationBean bean) {
        authBean = bean;
        for (int i = 0; i < groupText.length; i++) {
            featureIcons[i].setBackgroundResource(R.drawable.register_circle_normal);
            featureSelected[i] = false;
        }
        restoreFeatures(bean.getAccompanyFeature());
        gradeRaw = bean.getAccompanyGrade();
        if (StringUtils.isNotBlank(gradeRaw)) {
            String[] accompanyGrade = gradeRaw.split(",");
            itemCount = accompanyGrade.length;
            if (itemContainer.getChildCount() > 0) {
                itemContainer.removeAllViews();
            }
            itemViews.clear();
            for (int i = 0; i < itemCount; i++) {
                View item = View.inflate(activity, R.layout.item_accompany_achievement, null);
                SwipeView swipe = (SwipeView) item.findViewById(R.id.swipeView);
                swipe.setOnSwipeStatusChangeListener(this);
                swipe.setSwipeEnable(false);
                ImageView del = (ImageView) item.findViewById(R.id.iv_delete);
                itemViews.add(del);
                // Each delete icon is added to itemViews before its item is added to the
                // container, keeping both in the same order.
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int c = itemViews.indexOf(v);
                        removeItem(c);
                    }
                });
                EditText contentText =(EditText) item.findViewById(R.id.et_content);
                contentText.setText(accompanyGrade[i]);
                contentText.setEnabled(false);
                itemContainer.addView(item);
            }
            if (itemCount == 0) {
                accompanyText.setVisibility(View.VISIBLE);
                accompanyText.setText("未填写");
            }
        } else {
            // No grades: the shown items are cleared, so the placeholder appears.
            itemContainer.removeAllViews();
            itemViews.clear();
            itemCount = 0;
            if (itemCount == 0) {
                accompanyText.setVisibility(View.VISIBLE);
                accompanyText.setText("未填写");
            }
        }
    }

    @Override
    public void onSwipeOpened(SwipeView v) {
    }

    /**
     * Type 0 only hides controls. Any other type also drops blank items, recounts, shows the
     * placeholder if none remain, and reloads tags from authBean, which discards unsaved tag
     * toggles and needs authBean to be non-null. The photo and major images stay hidden in both
     * modes.
     */
    public void setReadOnly(boolean readOnly, int type) {
        // Feature toggles in onClick and swipes in onSwipeStarted are allowed only while editing.
        editing = !readOnly;
        if (readOnly) {
            if (type == 0) {
                dividerView.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
                photoView.setVisibility(View.GONE);
                majorView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.GONE);
                add.setVisibility(View.GONE);
                photoView.setVisibility(View.GONE);
                majorView.setVisibility(View.GONE);
                itemCount = itemContainer.getChildCount();
                // Starts at the last child so removals do not disturb indexes yet to be visited.
                removeEmptyItems(itemContainer, itemCount - 1);
                itemCount = itemContainer.getChildCount();
                if (itemCount == 0) {
                    accompanyText.setVisibility(View.VISIBLE);
                    accompanyText.setText("未填写");
                }
                restoreFeatures(authBean.getAccompanyFeature());
                dividerView.setVisibility(View.GONE);
            }
            titlePrompt.setVisibility(View.GONE);
            closeSwipes();
        } else {
            dividerView.setVisibility(View.VISIBLE);
            // In edit mode the add row appears only while fewer than four items are shown.
            if (itemCount >= 4) {
                add.setVisibility(View.GONE);
            } else {
                add.setVisibility(View.VISIBLE);
            }
            photoView.setVisibility(View.GONE);
            majorView.setVisibility(View.GONE);
            enableEditing();
            titlePrompt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a bean if none was bound, so saving works before any bindData call.
     */
    public void saveData() {
        if (authBean == null) {
            authBean = new AuthenticationBean();
        }
        String tmp = "";
        // Example: tags 0 and 2 selected gives groupText[0] + "," + groupText[2] + ",", and the
        // trailing comma is cut below; with none selected the feature string is empty.
        for (int i = 0; i < 4; i++) {
            if (featureSelected[i]) {
                tmp += groupText[i] + ",";
            }
        }
        if (StringUtils.isNotBlank(tmp)) {
            tmp = tmp.substring(0, tmp.length() - 1);
            featureText = tmp;
        } else {
            featureText = "";
        }
        authBean.setAccompanyFeature(featureText);
        gradeText = "";
        int childCount = itemContainer.getChildCount();
        // Blank items are skipped, so they never reach the stored grade string.
        for (int i = 0; i < childCount; i++) {
            View item = itemContainer.getChildAt(i);
            String itemText = ((EditText) item.findViewById(R.id.et_content)).getText().toString().trim();
            if (StringUtils.isNotBlank(itemText)) {
                gradeText += itemText + ",";
            }
        }
        if (StringUtils.isNotBlank(gradeText)) {
            gradeText = gradeText.substring(0, gradeText.length() - 1);
        }
        authBean.setAccompanyGrade(gradeText);
        presenter.save(authBean, 3);
        // After saving, blank items are removed from the screen and the rest are locked.
        removeEmptyItems(itemContainer, itemCount - 1);
        featureText = "";
    }

    @Override
    public void onSwipeClosed(SwipeView v) {
    }

    @Override
    public void onSwipeStarted(SwipeView v) {
        // Cancels every swipe while not in edit mode, so items can't be swiped open when
        // read-only.
        if (!editing)
            v.cancelSwipe();
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept for inflating items, registering the receiver and building the presenter.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_passion:
                if (editing) {
                    toggleFeature(0);
                }
                break;
            case R.id.ll_earnest:
                if (editing) {
                    toggleFeature(1);
                }
                break;
            case R.id.ll_profession:
                if (editing) {
                    toggleFeature(2);
                }
                break;
            case R.id.ll_beauty:
                if (editing) {
                    toggleFeature(3);
                }
                break;
            // Handled regardless of the editing flag; the add row is only visible in edit mode.
            case R.id.ll_add_achievement:
                addItem();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accompany_achievement, null);
        // Created before initViews on each view creation, so a recreated view starts with an empty
        // icon list.
        itemViews = new ArrayList<ImageView>();
        initViews(view);
        return view;
    }


}
