/*
 * Robolectric tests drawing the record row and the schedule row of the registration screens in a
 * real ListView, through the app's list adapters and with data read from the register.json test
 * resource. The draw helper sets the list as content and measures and lays it out at a fixed size
 * so its rows exist as children; layout is rerun after the data changes. One test checks each
 * record status's state text and footer buttons and the click callback's arguments; the other
 * checks the connectors between schedule rows and their redraw after more rows are added.
 */
package com.wellebex.register;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.R;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.netbus.a1.response.register.RegArItemVoRes;
import com.wellebex.netbus.a1.response.register.RegHoldOrderDetailRes;
import com.wellebex.netbus.a1.response.register.RegRecordItemRes;
import com.wellebex.register.a1.contants.RegContants;
import com.wellebex.register.a1.viewholder.RegAroStatusViewHolder;
import com.wellebex.register.a1.viewholder.RegRecordViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

/** The two public list rows, drawn in a real ListView through the app's adapters, with the stand-in data. */
@RunWith(RobolectricTestRunner.class)
public class RegViewHolderTest {

    private static JSONObject data() {
        // A missing resource gives a null stream, which the Scanner constructor rejects.
        InputStream in = RegViewHolderTest.class.getResourceAsStream("/stubdata/register.json");
        // The "\\A" delimiter matches only at the start of input, so next() returns the whole file
        // as one string.
        return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
    }

    private static ListView draw(Activity activity, android.widget.ListAdapter adapter) {
        ListView listView = new ListView(activity);
        activity.setContentView(listView);
        listView.setAdapter(adapter);
        // Without a measure and layout pass the ListView creates no child rows, and getChildAt
        // would return null.
        return layout(listView);
    }

    private static ListView layout(ListView listView) {
        // A fixed 720 by 4000 size, tall enough for all six record rows to be laid out as
        // children.
        listView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 720, 4000);
        return listView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void recordRowsShowStateButtonsByStatusAndRouteClicks() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<RegRecordItemRes> items = JSON.parseArray(data().getString("registrations"), RegRecordItemRes.class);
        // A JSON round trip copies the record at index 3, so zeroing the copy's countdown leaves
        // the original unchanged.
        RegRecordItemRes timedOut = JSON.parseObject(JSON.toJSONString(items.get(3)), RegRecordItemRes.class);
        timedOut.setPayCountDown(0);
        // The copy is appended after the five read from the file, so it is drawn at index 5.
        items.add(timedOut);
        // SERVER_TIME is a static the rows read as the current time, so "days to visit" texts are
        // computed from a fixed moment; it stays set for later tests in the same run.
        RegContants.SERVER_TIME = "2026-12-20 10:00:00";
        final List<Object> clicks = new ArrayList<>();
        final ListViewDataAdapter<RegRecordItemRes> adapter = new ListViewDataAdapter<>();
        // Each click adds regId, position and click type in that order, so the list below reads as
        // triples.
        adapter.setViewHolderCreator(p -> new RegRecordViewHolder(activity, (item, position, type) -> {
            Collections.addAll(clicks, item.getRegId(), position, type);
        }));
        adapter.getDataList().addAll(items);
        ListView list = draw(activity, adapter);

        View paid = list.getChildAt(0);
        assertEquals("张三", text(paid, R.id.itemTvPatName));
        assertEquals("预约成功", text(paid, R.id.itemTvRegState));
        // The days-left text is derived from the record's visit time and SERVER_TIME above.
        assertEquals("距就诊还有4天", text(paid, R.id.footerTimeLeftText));
        assertEquals(View.VISIBLE, shown(paid, R.id.footerRegCancelText));
        assertEquals(View.VISIBLE, shown(paid, R.id.footerConsText));
        assertEquals(View.GONE, shown(paid, R.id.footerRegPayText));
        View finished = list.getChildAt(1);
        assertEquals("已结束", text(finished, R.id.itemTvRegState));
        assertEquals(View.VISIBLE, shown(finished, R.id.footerRegPraiseText));
        assertEquals(View.GONE, shown(finished, R.id.footerRegCancelText));
        View refunded = list.getChildAt(2);
        assertEquals("已退号", text(refunded, R.id.itemTvRegState));
        // A returned and refunded record hides its whole footer.
        assertEquals(View.GONE, shown(refunded, R.id.itemFooterLayout));
        View waiting = list.getChildAt(3);
        assertEquals("待支付", text(waiting, R.id.itemTvRegState));
        assertEquals(View.VISIBLE, shown(waiting, R.id.footerRegPayText));
        assertEquals(View.VISIBLE, shown(waiting, R.id.footerRegCancelText));
        // The zero-countdown copy of the waiting record shows as timed out and without a pay
        // button.
        View late = list.getChildAt(5);
        assertEquals("已超时", text(late, R.id.itemTvRegState));
        assertEquals(View.GONE, shown(late, R.id.footerRegPayText));

        waiting.findViewById(R.id.footerRegPayText).performClick();
        paid.findViewById(R.id.itemContentLayout).performClick();
        // The pay click on row 3, record 5204, comes first, then the item click on row 0, record
        // 5201.
        assertEquals(java.util.Arrays.<Object>asList(5204L, 3, RegContants.RegRecordOnClickType.Pay,
                5201L, 0, RegContants.RegRecordOnClickType.ListItem), clicks);
    }

    @Test
    public void scheduleRowsJoinByConnectorsAndRedrawThemWhenTheListGrows() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RegHoldOrderDetailRes order = JSON.parseObject(data().getJSONArray("regHoldOrders").getString(0), RegHoldOrderDetailRes.class);
        // The page model's list page info is shared by the row holder and the adapter, so rows can
        // tell where they sit in the list.
        final PagedListDataModel<RegArItemVoRes> model = new PagedListDataModel<>(10);
        // The first load puts the first schedule order's three items into the model.
        model.addRequestResult(order.getArItems(), 4, true);
        PagedListViewDataAdapter<RegArItemVoRes> adapter = new PagedListViewDataAdapter<>();
        adapter.setViewHolderCreator(p -> new RegAroStatusViewHolder(model.getListPageInfo(), null));
        adapter.setListPageInfo(model.getListPageInfo());
        ListView list = draw(activity, adapter);

        assertEquals(3, list.getChildCount());
        assertEquals("放号时间：2026-12-13 08:00", text(list.getChildAt(0), R.id.regHoldSourceTV));
        assertEquals("￥25.0", text(list.getChildAt(2), R.id.priceOfConsTV));
        // The first row hides its top connector and the last its bottom one, while a middle row
        // shows both.
        assertEquals(View.INVISIBLE, shown(list.getChildAt(0), R.id.aroTopView));
        assertEquals(View.VISIBLE, shown(list.getChildAt(1), R.id.aroTopView));
        assertEquals(View.VISIBLE, shown(list.getChildAt(1), R.id.aroBottomView));
        assertEquals(View.INVISIBLE, shown(list.getChildAt(2), R.id.aroBottomView));

        // Appends one more item, a copy of the first, to the model.
        model.addRequestResult(order.getArItems().subList(0, 1), 4, false);
        adapter.notifyDataSetChanged();
        // Layout is run again so the rows are rebound to the grown list.
        layout(list);
        // The former last row now shows its bottom connector, and the new last row, index 3, hides
        // it.
        assertEquals(View.VISIBLE, shown(list.getChildAt(2), R.id.aroBottomView));
        assertEquals(View.INVISIBLE, shown(list.getChildAt(3), R.id.aroBottomView));
    }
}
