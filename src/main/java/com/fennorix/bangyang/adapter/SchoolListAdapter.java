/*
 * Lists schools under sticky headers and a section index. Section mode is on only when the first
 * item's getPhone value is "1": then every item is shown, sectionPositions marks where that value
 * changes, and sectionTitles is taken from those rows. Otherwise one row is shown and both arrays
 * stay null. The constructor and setItems rebuild both arrays in the same order. getView binds
 * text and logos per row, may start a logo request through loadLogo, and gives each row a
 * ForumClickListener for its position.
 */
package com.fennorix.bangyang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fennorix.api.ApiUrls;
import com.fennorix.android.service.http.HttpClient;
import com.fennorix.bangyang.R;
import com.fennorix.bangyang.bean.ContactBean;
import com.fennorix.bangyang.utils.ImageLoader2;
import com.fennorix.bangyang.utils.UserHeadImage;
import com.fennorix.bangyang.utils.ViewHolderUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SchoolListAdapter extends BaseAdapter implements SectionIndexer,
        StickyListHeadersAdapter {
    /**
     * context, items and headImageLoader are package-visible because ForumClickListener reads
     * context and items, and SchoolLogoCallback reads headImageLoader.
     */
    Context context;
    List<ContactBean> items;
    private String[] sectionTitles;
    private int[] sectionPositions;
    ImageLoader2 headImageLoader;

    public SchoolListAdapter(Context context, List<ContactBean> items) {
        this.context = context;
        this.items = items;
        sectionPositions = buildSectionPositions();
        sectionTitles = buildSectionTitles();
        headImageLoader=new ImageLoader2(context);
    }

    /**
     * Reads sectionPositions, so buildSectionPositions must run first. For example, positions [0,
     * 2] over values "1","1","2" give titles ["1", "2"]. A null or empty list gives null.
     */
    private String[] buildSectionTitles() {
        String[] titles = null;
        if (items != null && items.size() > 0) {
            if (items.get(0).getPhone().equals("1")) {
                titles = new String[sectionPositions.length];
                for (int j = 0; j < sectionPositions.length; j++) {
                    titles[j] = items.get(sectionPositions[j]).getPhone();
                }
            } else {
                titles = null;
            }

        }
        return titles;
    }

    /**
     * Collects the index where each run of equal getPhone values starts, comparing each item with
     * the value of the last run start. For example, "1","1","2","2","2" gives [0, 2], and all "1"
     * gives [0]. Runs are found only between neighbours, so "1","2","1" gives [0, 1, 2].
     */
    private int[] buildSectionPositions() {
        int[] result = null;
        List<Integer> positions = new ArrayList<Integer>();
        if (items != null && items.size() > 0) {
            if (items.get(0).getPhone().equals("1")) {
                String previous = items.get(0).getPhone();
                positions.add(0);
                for (int i = 1; i < items.size(); i++) {
                    String current = items.get(i).getPhone();
                    if (!current.equals(previous)) {
                        positions.add(i);
                        previous = current;
                    }
                }
                result = new int[positions.size()];
                for (int i = 0; i < positions.size(); i++) {
                    result[i] = positions.get(i);
                }
            } else {
                result = null;
            }
        }
        return result;
    }

    /**
     * A request is sent on each call. The reply goes to SchoolLogoCallback, which sets logoView
     * from the returned schoolLogo or from the default drawable.
     */
    public void loadLogo(ImageView logoView,String schoolId) {
        RequestParams params = ApiUrls.buildCommonParams();
        HttpClient.request(ApiUrls.userMessageUrl(schoolId), params,
                new SchoolLogoCallback(this,logoView));
    }

    /**
     * Section positions and titles are rebuilt from the new items here, positions first.
     */
    public void setItems(List<ContactBean> items) {
        this.items = items;
        sectionPositions = buildSectionPositions();
        sectionTitles = buildSectionTitles();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Uses the same mode test as the section arrays. For example, three items whose first
        // value is "1" give 3, three items starting with "2" give 1, and a null or empty list
        // gives 0.
        if (items != null && items.size() > 0) {
            if (items.get(0).getPhone().equals("1")) {
                return items.size();
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    @Override
    public long getHeaderId(int position) {
        // A position past the end gets header id 0. Otherwise the getPhone value is parsed as an
        // int, so rows with equal values share a header; for example, "1" gives 1.
        if (items != null && items.size() > 0 && position >= items.size()) {
            return 0L;
        } else {
            return Integer.parseInt(items.get(position).getPhone());
        }

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.home_activity_head_item,
                    null);
        }
        TextView headView = ViewHolderUtils.get(convertView,
                R.id.tv_headtitle);
        ImageView logoView = ViewHolderUtils.get(convertView,
                R.id.iv_arraw_right);
        // The header's arrow view is always hidden.
        logoView.setVisibility(View.GONE);
        if (items != null && items.size() > 0 && position < items.size()) {
            // The value "1" labels the header as the alma mater group, and any other value labels
            // it as the hometown group. For a position past the end, the recycled text is left as
            // it was.
            if ("1".equals(items.get(position).getPhone())) {
                headView.setText("我的母校");
            } else {
                headView.setText("我的家乡");
            }
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Clamps out-of-range indexes. With positions [0, 2], index 5 becomes 1 and returns 2, and
        // index -3 becomes 0 and returns 0.
        if (sectionIndex >= sectionPositions.length) {
            sectionIndex = sectionPositions.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return sectionPositions[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section just before the first start that lies beyond position. With [0, 2],
        // position 1 gives 0 and position 4 gives 1; a negative position gives -1.
        for (int i = 0; i < sectionPositions.length; i++) {
            if (position < sectionPositions[i]) {
                return i - 1;
            }
        }
        return sectionPositions.length - 1;
    }

    @Override
    public Object[] getSections() {
        return sectionTitles;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ForumItemViewHolder viewHolder;
        // A recycled row already carries its ForumItemViewHolder as its tag; new rows are inflated
        // and their views looked up once.
        if (convertView != null) {
            viewHolder = (ForumItemViewHolder) convertView.getTag();
        } else {

            convertView = View.inflate(context, R.layout.home_activity_body_item, null);
            viewHolder = new ForumItemViewHolder(this);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.home_tv_name);
            viewHolder.topicNumView = (TextView) convertView.findViewById(R.id.home_tv_topic_num);
            viewHolder.queryNumView = (TextView) convertView.findViewById(R.id.home_tv_query_num);
            viewHolder.personNumView = (TextView) convertView.findViewById(R.id.home_tv_person_num);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.home_tv_context);
            viewHolder.topicLayout = (LinearLayout) convertView.findViewById(R.id.ll_topic);
            viewHolder.queryLayout = (LinearLayout) convertView.findViewById(R.id.ll_query);
            viewHolder.personLayout = (LinearLayout) convertView.findViewById(R.id.ll_person);
            viewHolder.schoolLogo = (UserHeadImage) convertView.findViewById(R.id.iv_school_logo);

            convertView.setTag(viewHolder);
        }
        if (items != null && items.size() > 0) {
            ContactBean info = items.get(position);
            // getCode is the row's name; when getType is also non-blank, the name is rewritten
            // below as "code (type)".
            String code = info.getCode();
            if(StringUtils.isNotBlank(code)){
                viewHolder.nameView.setVisibility(View.VISIBLE);
                viewHolder.nameView.setText(code);
            }
            else{
                viewHolder.nameView.setVisibility(View.GONE);
            }
            String nickname = info.getNickname();
            UserHeadImage schoolLog = viewHolder.schoolLogo;
            // A non-blank getNickname shows the image from downloadUncompressedUrl right away. The
            // same test further down also calls loadLogo, whose reply sets this view again when it
            // arrives.
            if (StringUtils.isNotBlank(nickname)) {
                schoolLog.setVisibility(View.VISIBLE);
                headImageLoader.displayImage(schoolLog,
                        ApiUrls.downloadUncompressedUrl(nickname));
            }
            else{
                schoolLog.setVisibility(View.GONE);
            }
            String type = info.getType();
            if(StringUtils.isNotBlank(type)){
                viewHolder.nameView.setText(code+" ("+type+")");
            }
            String aptitude = info.getEmail();
            if(StringUtils.isNotBlank(aptitude)){
                viewHolder.contentView.setVisibility(View.VISIBLE);
                // The getEmail value is shown after a school-motto label.
                viewHolder.contentView.setText("校训："+aptitude);
            }
            else{
                viewHolder.contentView.setVisibility(View.GONE);
            }
            String logoPath = info.getNickname();
            if (StringUtils.isNotBlank(logoPath)) {
                viewHolder.schoolLogo.setVisibility(View.VISIBLE);
                loadLogo(viewHolder.schoolLogo, info.getLevel());
            } else {
                // The view stays GONE from the earlier branch; the default logo is set on it
                // anyway.
                viewHolder.schoolLogo.setImageResource(R.drawable.ic_school_logo_default);
            }
        }
        // A new listener is set on every bind, so a recycled row opens the school at its current
        // position.
        convertView.setOnClickListener(new ForumClickListener(this, position));
        return convertView;
    }
}
