/*
 * Shows a store's business totals and trend charts in one of four modes chosen by the bundle's
 * "TYPE": today, seven days, month, or a custom date range. action() reads a parcelable
 * GetStoreIncome under "DATA", fills the four total text views for types 0 to 2, and decides which
 * of the query bar and chart area stay visible. For types 1 and 2, a two-page pager of combined
 * charts plots the daily income and daily effective-order trends, padding days the server left out
 * with zero entries. For type 3, the start and end rows open a date picker whose result goes to
 * whichever text isStartTime marks, and the query button posts both dates and fills the totals
 * from the reply. action() relies on the views located by finId, so finId has to run first.
 */
package com.dorvolio.doucitybusiness.main.fragment.data;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.fragment.MyFragment;
import com.dorvolio.doucitybusiness.core.ui.MyViewPager;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.Time;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetStoreIncome;
import com.dorvolio.doucitybusiness.main.http.model.GetStoreIncomeAnyTime;
import com.dorvolio.doucitybusiness.main.http.model.OrderCount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// 营业数据页
public class BusinessDataFragment extends MyFragment implements View.OnClickListener, DatePicker.OnDateChangedListener {
    /**
     * This annotation attaches only to the next field declaration, query_top_linear, not to the
     * fields after it.
     */
    @SuppressWarnings("all")

    LinearLayout query_top_linear;// 查询顶部动态布局
        LinearLayout start_time_linear;// 开始时间布局
            /**
             * Holds the start date as year-month-day text joined by "-", because onClick splits
             * this text into three integers to seed the date picker.
             */
            TextView start_time_text;// 开始时间
        LinearLayout end_time_linear;// 结束时间布局
            /**
             * Same year-month-day form as the start text, since onClick and the query request both
             * read it back.
             */
            TextView end_time_text;// 结束时间
        TextView query_text;// 查询按钮

    LinearLayout trend_chart_linear;// 趋势表布局
        TextView business_trends_text;// 营业趋势按钮
        TextView order_trend_text;// 订单数量趋势按钮
        /**
         * Given an adapter only for TYPE 1 and 2. Page 0 is the income trend and page 1 is the
         * effective-order trend.
         */
        MyViewPager trend_chart_pager;// 趋势表ViewPager

    LinearLayout total_business_volume_linear;// 营业总额布局
        TextView business_sales_text;// 营业总额
    LinearLayout business_subsidies_linear;// 商家补贴布局
        TextView business_subsidies_text;// 商家补贴
    LinearLayout effective_order_quantity_linear;// 有效订单布局
        TextView valid_order_text;// 有效订单
    LinearLayout invalid_order_quantity_linear;// 无效订单布局
        TextView invalid_order_text;// 无效订单

    /**
     * Read from the bundle in action() for every type. It supplies the totals for types 0 to 2 and
     * the daily lists that the chart pages plot.
     */
    GetStoreIncome getStoreIncome;

    /**
     * Created only in the type 3 branch of action(). The start/end listeners that use it, and
     * onDateChanged, are only reachable after that point.
     */
    TagDialog tagDialog;

    /**
     * The caller's bundle is nested under "BUNDLE" rather than becoming the arguments itself, so
     * the arguments are never null for fragments built here.
     */
    public static BusinessDataFragment newInstance(Bundle bundle){
        BusinessDataFragment businessDataFragment = new BusinessDataFragment();
        Bundle args = new Bundle();
        args.putBundle("BUNDLE", bundle);
        businessDataFragment.setArguments(args);
        return (businessDataFragment);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is assigned only when arguments exist, which newInstance guarantees.
        if (getArguments() != null) {
            this.activity = (MyActivity) getActivity();
        }
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return (R.layout.fragment_business_data);
    }
    @Override
    protected void finId() {
        // Every view used by action(), onClick and the pager is resolved here. Each id must exist
        // in fragment_business_data, or the later calls on these fields fail.
        query_top_linear = (LinearLayout) view.findViewById(R.id.query_top_linear);
        trend_chart_linear = (LinearLayout) view.findViewById(R.id.trend_chart_linear);

        trend_chart_pager = (MyViewPager) view.findViewById(R.id.trend_chart_pager);
        business_trends_text = (TextView) view.findViewById(R.id.business_trends_text);
        order_trend_text = (TextView) view.findViewById(R.id.order_trend_text);
        total_business_volume_linear = (LinearLayout) view.findViewById(R.id.total_business_volume_linear);
        business_subsidies_linear = (LinearLayout) view.findViewById(R.id.business_subsidies_linear);
        effective_order_quantity_linear = (LinearLayout) view.findViewById(R.id.effective_order_quantity_linear);
        invalid_order_quantity_linear = (LinearLayout) view.findViewById(R.id.invalid_order_quantity_linear);

        business_sales_text = (TextView) view.findViewById(R.id.business_sales_text);
        business_subsidies_text = (TextView) view.findViewById(R.id.business_subsidies_text);
        valid_order_text = (TextView) view.findViewById(R.id.valid_order_text);
        invalid_order_text = (TextView) view.findViewById(R.id.invalid_order_text);

        start_time_linear = (LinearLayout) view.findViewById(R.id.start_time_linear);
        end_time_linear = (LinearLayout) view.findViewById(R.id.end_time_linear);

        start_time_text = (TextView) view.findViewById(R.id.start_time_text);
        end_time_text = (TextView) view.findViewById(R.id.end_time_text);

        query_text = (TextView) view.findViewById(R.id.query_text);
    }

    @Override
    protected void onVisible() {}
    @Override
    protected void onInvisible() {}

    @Override
    protected void action() {
        // Taken before the switch. For types 0 to 2 it must be present, because the getters below
        // are called on it directly.
        getStoreIncome = bundle.getParcelable("DATA");

        // Only the values 0 to 3 are handled. Any other value hides nothing and leaves the
        // layout's default texts, though the tip listeners below are still attached.
        switch (bundle.getInt("TYPE")){
            case 0:// 当日营业
                // The today view shows only the four totals, so both the date query bar and the
                // trend charts are hidden.
                query_top_linear.setVisibility(View.GONE);
                trend_chart_linear.setVisibility(View.GONE);

                // Concatenating with "" turns each value into text, so the CharSequence overload
                // of setText is used instead of the int resource-id overload.
                business_sales_text.setText(getStoreIncome.getAllTodayIncome()+"");
                business_subsidies_text.setText(getStoreIncome.getAllTodayCompensation()+"");
                valid_order_text.setText(getStoreIncome.getAllTodayEffectiveOrder()+"");
                invalid_order_text.setText(getStoreIncome.getAllTodayInvalidOrder()+"");
                break;
            case 1:// 七日营业
                // The seven-day view keeps the trend chart visible and hides only the date query
                // bar.
                query_top_linear.setVisibility(View.GONE);
                business_sales_text.setText(getStoreIncome.getAllWeekIncome()+"");
                business_subsidies_text.setText(getStoreIncome.getAllWeekCompensation()+"");
                valid_order_text.setText(getStoreIncome.getAllWeekEffectiveOrder()+"");
                invalid_order_text.setText(getStoreIncome.getAllWeekInvalidOrder()+"");
                break;
            case 2:// 月度营业
                // The monthly view works like the seven-day view, using the month totals from the
                // same object.
                query_top_linear.setVisibility(View.GONE);
                business_sales_text.setText(getStoreIncome.getAllMonthIncome()+"");
                business_subsidies_text.setText(getStoreIncome.getAllMonthCompensation()+"");
                valid_order_text.setText(getStoreIncome.getAllMonthEffectiveOrder()+"");
                invalid_order_text.setText(getStoreIncome.getAllMonthInvalidOrder()+"");
                break;
            case 3:// 自定义营业
                // The custom view keeps the query bar but hides the chart. Its totals stay at the
                // layout defaults until a query succeeds.
                trend_chart_linear.setVisibility(View.GONE);
                tagDialog = new TagDialog();

                // Starts the range from the first day of the month to today. Both strings must be
                // in the dash-separated form that onClick parses.
                String todayDate = Time.getNewDate();
                String monthOneDate = Time.getMonthOneDate();
                end_time_text.setText(todayDate);
                start_time_text.setText(monthOneDate);

                start_time_linear.setOnClickListener(this);
                end_time_linear.setOnClickListener(this);
                query_text.setOnClickListener(this);
                break;
        }

        // The four explanation rows are clickable in every mode.
        total_business_volume_linear.setOnClickListener(this);
        business_subsidies_linear.setOnClickListener(this);
        effective_order_quantity_linear.setOnClickListener(this);
        invalid_order_quantity_linear.setOnClickListener(this);

        // Chart buttons and the pager are wired only for the seven-day and monthly views, because
        // types 0 and 3 hide the chart area.
        if (bundle.getInt("TYPE") == 1 || bundle.getInt("TYPE") == 2){
            business_trends_text.setOnClickListener(this);
            order_trend_text.setOnClickListener(this);

            // The adapter reads the same bundle "TYPE" to decide which daily lists each page
            // plots.
            trend_chart_pager.setAdapter(new MyPagerAdapter());
            // ViewPager滑动监听器
            trend_chart_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
                @Override
                public void onPageSelected(int position) {
                    // Both a swipe and a button tap end here, because setCurrentItem in onClick
                    // raises a page change. Button styling is therefore kept only in this
                    // listener.
                    switch (position){
                        case 0:// 营业趋势
                            business_trends_text.setTextColor(ContextCompat.getColor(activity, R.color.color_21C072));
                            business_trends_text.setBackgroundResource(R.drawable.frame_4_ffffff_1_21c072);
                            order_trend_text.setTextColor(ContextCompat.getColor(activity, R.color.color_4E4E4E));
                            order_trend_text.setBackgroundResource(R.drawable.frame_4_ffffff_1_bfbfbf);
                            break;
                        case 1:// 订单数量趋势
                            order_trend_text.setTextColor(ContextCompat.getColor(activity, R.color.color_21C072));
                            order_trend_text.setBackgroundResource(R.drawable.frame_4_ffffff_1_21c072);
                            business_trends_text.setTextColor(ContextCompat.getColor(activity, R.color.color_4E4E4E));
                            business_trends_text.setBackgroundResource(R.drawable.frame_4_ffffff_1_bfbfbf);
                            break;
                    }
                }
                @Override
                public void onPageScrollStateChanged(int state) {}
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Shared by every clickable view in the fragment. Only those listeners that action()
        // attached for the current type can arrive.
        switch (v.getId()){
            case R.id.business_trends_text:// 营业趋势按钮
                trend_chart_pager.setCurrentItem(0);
                break;
            case R.id.order_trend_text:// 订单数量趋势按钮
                trend_chart_pager.setCurrentItem(1);
                break;

            case R.id.total_business_volume_linear:// 营业总额布局
                // Each tip builds its own TagDialog instead of reusing the field, which exists
                // only for type 3.
                new TagDialog().appTips(activity, "营业总额是店铺营业额的总额");
                break;
            case R.id.business_subsidies_linear:// 商家补贴布局
                new TagDialog().appTips(activity, "商家补贴是网站促销活动商家应承担的金额");
                break;
            case R.id.effective_order_quantity_linear:// 有效订单布局
                new TagDialog().appTips(activity, "有效订单量是实际已完成的订单数量");
                break;
            case R.id.invalid_order_quantity_linear:// 无效订单布局
                new TagDialog().appTips(activity, "无效订单量是退款的订单数量");
                break;

            case R.id.start_time_linear:// 开始时间布局 日期选择器
                // Set before the picker opens so that onDateChanged knows which text view to
                // overwrite.
                isStartTime = true;
                String oldDate = start_time_text.getText().toString();
                String[] startParts = oldDate.split("-");
                // DatePicker months are zero-based, so a month part of 3 is passed as 2. Text
                // without three numeric parts makes the parsing throw.
                tagDialog.getDatePicker(activity).init(Integer.parseInt(startParts[0]), Integer.parseInt(startParts[1]) - 1, Integer.parseInt(startParts[2]), this);
                break;
            case R.id.end_time_linear:// 结束时间布局 日期选择器
                isStartTime = false;
                String endDate = end_time_text.getText().toString();
                String[] endParts = endDate.split("-");
                tagDialog.getDatePicker(activity).init(Integer.parseInt(endParts[0]), Integer.parseInt(endParts[1]) - 1, Integer.parseInt(endParts[2]), this);
                break;
            case R.id.query_text:// 查询按钮
                // Sends the two displayed texts as they are. Nothing checks that the start date
                // precedes the end date.
                getStoreIncomeAnyTime(start_time_text.getText().toString(), end_time_text.getText().toString());
                break;
        }
    }

    /**
     * Builds each of the two pages as a freshly inflated CombinedChart. The page's content is
     * chosen by the fragment's bundle "TYPE" and by the page position.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Two pages: position 0 plots income and position 1 plots effective orders, matching
            // the two trend buttons.
            return (2);
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return (view == object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent. It is attached to the container explicitly at the end of
            // this method.
            View view = LayoutInflater.from(activity).inflate(R.layout.trend_chart_item_view, null);
            CombinedChart combinedChart = (CombinedChart) view.findViewById(R.id.trend_data_combine);
            combinedChart.getDescription().setEnabled(false);
            combinedChart.setBackgroundColor(Color.WHITE);
            combinedChart.setDrawGridBackground(false);
            combinedChart.setDrawBarShadow(false);
            combinedChart.setHighlightFullBarEnabled(false);

            // 设置图列
            Legend legend = combinedChart.getLegend();
            legend.setWordWrapEnabled(true);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);// 垂直对齐底部
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);// 水平对齐中央
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);// 方向
            legend.setDrawInside(false);

            YAxis yRight = combinedChart.getAxisRight();
            yRight.setDrawGridLines(false);
            // Both axes start at zero so that the zero-filled days sit on the baseline.
            yRight.setAxisMinimum(0f);
            YAxis yLeft = combinedChart.getAxisLeft();
            yLeft.setDrawGridLines(false);
            yLeft.setAxisMinimum(0f);

            XAxis xAxis = combinedChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // The half-unit margin here and on the maximum below keeps the first and last points
            // off the chart edges. A granularity of 1 gives at most one label per day index.
            xAxis.setAxisMinimum(-0.5f);
            xAxis.setGranularity(1f);

            CombinedData data = new CombinedData();
            // Types 0 and 3 leave the data empty, though the pager only gets this adapter for
            // types 1 and 2.
            switch (bundle.getInt("TYPE")){
                case 0:// 当日营业
                    break;
                case 1:// 七日营业
                    if (position == 0){// 营业趋势
                        // 数量等于0转换为OrderCount对象的工具数组
                        final ArrayList<OrderCount> weekIncome = new ArrayList<OrderCount>();
                        // 获取7天的日期数组
                        ArrayList<String> forwardDates = Time.getForwardDates(7);
                        // 数量等于0转换为OrderCount的循环
                        for (int i = 0; i < forwardDates.size(); i++){
                            // Each date in the seven-day window is matched against the server's
                            // daily list by getDayTime2. For example, if the server returns 5 of
                            // the 7 days, 2 zero-valued OrderCounts are inserted, giving 7 entries
                            // in date order.
                            boolean isAdd = true;
                            for (int j = 0; j < getStoreIncome.getDayInWeekIncome().size(); j++){
                                // Every matching entry is appended, so a date the server lists
                                // twice adds two entries and lengthens the list.
                                if(getStoreIncome.getDayInWeekIncome().get(j).getDayTime2().equals(forwardDates.get(i))){
                                    weekIncome.add(getStoreIncome.getDayInWeekIncome().get(j));
                                    isAdd = false;
                                }
                            }
                            // A day with no match gets a zero income and zero order entry, so the
                            // line still has a point for it.
                            if (isAdd){
                                OrderCount o = new OrderCount();
                                o.setTodayEffectiveOrder(0f);
                                o.setTodayIncome(0f);
                                o.setDayTime2(forwardDates.get(i));
                                weekIncome.add(o);
                            }
                        }
                        // Maps an x position back to its date label, so the axis shows dates
                        // instead of indices.
                        xAxis.setValueFormatter(new ValueFormatter() {
                            @Override
                            public String getFormattedValue(float value) {
                                // The cast applies before the modulo, so with 7 entries the value
                                // 8.0 becomes index 1. Indices inside the list return their own
                                // date.
                                int mVal = (int) value % weekIncome.size();
                                return (weekIncome.get(mVal).getDayTime2());
                            }
                        });
                        // 趋势数据转换为LineData
                        data.setData(generateLineData(weekIncome, position));
                    }else if (position == 1){// 订单数量趋势
                        // 数量等于0转换为OrderCount对象的工具数组
                        final ArrayList<OrderCount> weekOrderCounts = new ArrayList<OrderCount>();
                        // 获取7天的日期数组
                        ArrayList<String> forwardDates = Time.getForwardDates(7);
                        // 数量等于0转换为OrderCount的循环
                        for (int i = 0; i < forwardDates.size(); i++){
                            // Same gap filling as the income page, but over the week's order-count
                            // list.
                            boolean isAdd = true;
                            for (int j = 0; j < getStoreIncome.getDayInWeekOrderCount().size(); j++){
                                if(getStoreIncome.getDayInWeekOrderCount().get(j).getDayTime2().equals(forwardDates.get(i))){
                                    weekOrderCounts.add(getStoreIncome.getDayInWeekOrderCount().get(j));
                                    isAdd = false;
                                }
                            }
                            if (isAdd){
                                OrderCount o = new OrderCount();
                                o.setTodayEffectiveOrder(0f);
                                o.setTodayIncome(0f);
                                o.setDayTime2(forwardDates.get(i));
                                weekOrderCounts.add(o);
                            }
                        }
                        // Labels the order page's x positions with the dates of weekOrderCounts.
                        xAxis.setValueFormatter(new ValueFormatter() {
                            @Override
                            public String getFormattedValue(float value) {
                                // Wraps the truncated x value into the list's range in the same
                                // way as the income page.
                                int mVal = (int) value % weekOrderCounts.size();
                                return (weekOrderCounts.get(mVal).getDayTime2());
                            }
                        });
                        // 趋势数据转换为LineData
                        data.setData(generateLineData(weekOrderCounts, position));
                    }
                    break;
                case 2:// 月度营业
                    if (position == 0){// 营业趋势
                        // 数量等于0转换为OrderCount对象的工具数组
                        final ArrayList<OrderCount> DouCity = new ArrayList<OrderCount>();
                        // 获取30天的日期数组
                        ArrayList<String> forwardDates = Time.getForwardDates(30);
                        // 数量等于0转换为OrderCount的循环
                        for (int i = 0; i < forwardDates.size(); i++){
                            // The monthly pages use a 30-day window. With 30 dates and 22 server
                            // entries, 8 zero entries are inserted, giving 30 points.
                            boolean isAdd = true;
                            for (int j = 0; j < getStoreIncome.getDayInMonthIncome().size(); j++){
                                if(getStoreIncome.getDayInMonthIncome().get(j).getDayTime2().equals(forwardDates.get(i))){
                                    DouCity.add(getStoreIncome.getDayInMonthIncome().get(j));
                                    isAdd = false;
                                }
                            }
                            if (isAdd){
                                OrderCount o = new OrderCount();
                                o.setTodayEffectiveOrder(0f);
                                o.setTodayIncome(0f);
                                o.setDayTime2(forwardDates.get(i));
                                DouCity.add(o);
                            }
                        }
                        // Labels each month income point with its date from DouCity.
                        xAxis.setValueFormatter(new ValueFormatter() {
                            @Override
                            public String getFormattedValue(float value) {
                                // With 30 entries, an x value of 31.0 maps to index 1.
                                int mVal = (int) value % DouCity.size();
                                return (DouCity.get(mVal).getDayTime2());
                            }
                        });

                        // 趋势数据转换为LineData
                        data.setData(generateLineData(DouCity, position));
                    }else if (position == 1){// 订单数量趋势
                        // 数量等于0转换为OrderCount对象的工具数组
                        final ArrayList<OrderCount> DouDorvoLio = new ArrayList<OrderCount>();
                        // 获取30天的日期数组
                        ArrayList<String> forwardDates = Time.getForwardDates(30);
                        // 数量等于0转换为OrderCount的循环
                        for (int i = 0; i < forwardDates.size(); i++){
                            // Gap filling for the month's order-count list, one entry per date of
                            // the 30-day window.
                            boolean isAdd = true;
                            for (int j = 0; j < getStoreIncome.getDayInMonthOrderCount().size(); j++){
                                if(getStoreIncome.getDayInMonthOrderCount().get(j).getDayTime2().equals(forwardDates.get(i))){
                                    DouDorvoLio.add(getStoreIncome.getDayInMonthOrderCount().get(j));
                                    isAdd = false;
                                }
                            }
                            if (isAdd){
                                OrderCount o = new OrderCount();
                                o.setTodayEffectiveOrder(0f);
                                o.setTodayIncome(0f);
                                o.setDayTime2(forwardDates.get(i));
                                DouDorvoLio.add(o);
                            }
                        }
                        // Labels the monthly order page's x positions with the dates of
                        // DouDorvoLio.
                        xAxis.setValueFormatter(new ValueFormatter() {
                            @Override
                            public String getFormattedValue(float value) {
                                // Same modulo wrap over the list size as the other pages.
                                int mVal = (int) value % DouDorvoLio.size();
                                return (DouDorvoLio.get(mVal).getDayTime2());
                            }
                        });

                        // 趋势数据转换为LineData
                        data.setData(generateLineData(DouDorvoLio, position));
                    }
                    break;
                case 3:// 自定义营业
                    break;
            }

            // Has to run after the line data is set. Seven points give a highest x of 6, so the
            // axis ends at 6.5.
            xAxis.setAxisMaximum(data.getXMax() + 0.5f);
            // Assigning the data and invalidating makes the chart draw with the configured axes.
            combinedChart.setData(data);
            combinedChart.invalidate();

            // The page is added to the container here, and the same view is returned, so
            // isViewFromObject can match it.
            container.addView(view);
            return (view);
        }

        /**
         * Each list item becomes a point whose x is its index and whose y is income for position 0
         * or effective orders for position 1. Any other position yields an empty set.
         */
        LineData generateLineData(ArrayList<OrderCount> dailyData, int pos) {
            LineData lineData = new LineData();
            ArrayList<Entry> entries = new ArrayList<Entry>();

            for (int index = 0; index < dailyData.size(); index++) {
                if (pos == 0){
                    entries.add(new Entry(index, dailyData.get(index).getTodayIncome()));
                }else if (pos == 1){
                    entries.add(new Entry(index, dailyData.get(index).getTodayEffectiveOrder()));
                }
            }

            // Both pages share this legend label and the same colour for the line, circles, circle
            // holes and value text.
            LineDataSet set = new LineDataSet(entries, "总额/单量");
            set.setColor(Color.rgb(33, 192, 114));
            set.setCircleColor(Color.rgb(33, 192, 114));
            set.setCircleHoleColor(Color.rgb(33, 192, 114));
            set.setValueTextColor(Color.rgb(33, 192, 114));
            lineData.addDataSet(set);
            return (lineData);
        }
    }

    // 开始时间布局和结束时间布局
    boolean isStartTime;
    /**
     * Closes the picker on the first date change, so one pick ends the dialog. It then writes the
     * date as year-MM-dd text, the form onClick parses back.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        tagDialog.closeDatePicker();
        String yue;
        String ri;
        // Undoes the picker's zero-based month, so index 0 becomes 1.
        int month = monthOfYear + 1;
        // Single-digit months and days are zero-padded: month 1 becomes "01" and day 5 becomes
        // "05".
        if (month < 10){
            yue = "0" + month;
        }else {
            yue = "" + month;
        }
        if (dayOfMonth < 10){
            ri = "0" + dayOfMonth;
        }else {
            ri = "" + dayOfMonth;
        }

        // isStartTime was set by whichever row opened the picker.
        if (isStartTime){
            start_time_text.setText(year + "-" + yue + "-" + ri);
        }else {
            end_time_text.setText(year + "-" + yue + "-" + ri);
        }
    }

    /*==================================================================== 消息请求 ====================================================================*/

    /**
     * 获取自定义营业数据
     */
    void getStoreIncomeAnyTime(String startTime, String endTime){
        // The two dates are sent as the form fields startTime and endTime, exactly as displayed.
        Map<String, String> params = new HashMap<String, String>();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // serviceDialog is assigned in onStartRequest and dismissed in both the success and error
        // callbacks, so the loading dialog closes either way.
        new MyService(activity) {
            @Override
            public void onStartRequest(String url) {
                serviceDialog = new TagDialog().Loading(activity, true);
            }
            @Override
            public void onSuccessRequest(String result) {
                serviceDialog.dismiss();
                // The TypeToken keeps the full generic type HTTPResult<GetStoreIncomeAnyTime>, so
                // Gson builds the nested return data as the right class.
                HTTPResult<GetStoreIncomeAnyTime> httpResult = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<GetStoreIncomeAnyTime>>() {}.getType());
                GetStoreIncomeAnyTime anyTime = httpResult.getReturnData();

                // Fills the same four total views that the fixed-period modes use. The charts stay
                // hidden in this mode.
                business_sales_text.setText(anyTime.getAllAnyTimeIncome()+"");
                business_subsidies_text.setText(anyTime.getAllAnyTimeCompensation()+"");
                valid_order_text.setText(anyTime.getAllAnyTimeEffectiveOrder()+"");
                invalid_order_text.setText(anyTime.getAllAnyTimeInvalidOrder()+"");
            }
            @Override
            public void onErrorRequest(Throwable ex, String url) {
                // On failure only the dialog closes, and the totals keep their previous text.
                serviceDialog.dismiss();
            }
            @Override
            public void onHeadersRequest(NetworkResponse response) {}
        }.getRequestService(MyService.POST, "/mobileData/getStoreIncomeAnyTime", params);
    }
}
