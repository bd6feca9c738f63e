package com.fennorix.bangyang.activity.main.AccompanyStudy;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fennorix.android.service.http.Response;
import com.fennorix.testsupport.Network;
import com.loopj.android.http.RequestParams;

/**
 * The student's side of the service, played through the stand-in's own paths (/stub/...), and
 * reading what a list shows.
 */
public final class StudentSide {

    static final long DAY = 86400000L;

    public static Response stub(String path, String... pairs) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        Response reply = Network.post("http://m.host.example/stub/" + path, params);
        assertTrue(reply.getResMsg(), reply.isSucceed());
        return reply;
    }

    /** A student books the tutor for a course running from begin to end (epoch ms); the order's id. */
    static String book(String tutorId, String studentId, String name, long begin, long end) {
        return stub("order", "tutorId", tutorId, "userId", studentId, "name", name, "courseTitle", "数学",
                "coursesBeginTime", "" + begin, "coursesEndTime", "" + end, "orderPrice", "6000").getString("orderId");
    }

    /** The rows the list's own adapter makes, headers left out. */
    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static View row(ListView list, int position) {
        return rows(list).getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
