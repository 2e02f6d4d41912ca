/*
 * Shows the store's settlement figures and its bill list in three tabs. action wires the click
 * listeners and requests the store data. Only a successful response fills the summary figures,
 * attaches the app bar listener and builds the three BusinessSettlementFragment tabs, so
 * myFragments stays null until then. The date dialog writes a month or range filter directly into
 * each fragment's public fields and refreshes the fragments whose page is not 0. setText is
 * public, for outside callers to fill the two totals.
 */
package com.dorvolio.doucitybusiness.main.activity.pay;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.fragment.MyFragment;
import com.dorvolio.doucitybusiness.core.ui.DetailsAdapter;
import com.dorvolio.doucitybusiness.core.ui.MyViewPager;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.MyOnClickListener;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.core.util.Time;
import com.dorvolio.doucitybusiness.main.fragment.pay.BusinessSettlementFragment;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetBusinessStore;

import java.util.ArrayList;

public class BusinessSettlementActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image;
    TextView top_title_text;
    TabLayout business_settlement_tab;
    MyViewPager business_settlement_pager;
    TextView choose_date_text;
    EditText bill_query_edit;
    TextView user_balance_text;
    TextView total_income_text;
    TextView payment_commission_text;
    TextView total_unit_quantity_text;
    LinearLayout business_settlement_show_linear;
    TextView all_income_text;
    TextView all_expenditure_text;
    AppBarLayout app_bar;
    Toolbar toolbar;
    LinearLayout date_selection_linear;
    LinearLayout bill_search_linear;
    TextView order_search_text;
    LinearLayout bill_search_show_linear;
    TextView discount_record_text;
    TextView cash_withdrawal_text;

    /**
     * Stays null until getBusinessStore succeeds. Afterwards it holds the tabs in the order all,
     * income, expenditure, and onClick casts each entry to BusinessSettlementFragment.
     */
    ArrayList<MyFragment> myFragments;

    /**
     * Set in action. The app bar listener uses it to hide the keyboard from the bill search field.
     */
    InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_settlement);
        setStatusBar(-1, false);

    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        app_bar = findViewById(R.id.app_bar);
        toolbar = findViewById(R.id.toolbar);
        business_settlement_tab = findViewById(R.id.business_settlement_tab);
        business_settlement_pager = findViewById(R.id.business_settlement_pager);
        business_settlement_show_linear = findViewById(R.id.business_settlement_show_linear);
        date_selection_linear = findViewById(R.id.date_selection_linear);
        choose_date_text = findViewById(R.id.choose_date_text);
        bill_search_linear = findViewById(R.id.bill_search_linear);
        bill_query_edit = findViewById(R.id.bill_query_edit);
        order_search_text = findViewById(R.id.order_search_text);
        bill_search_show_linear = findViewById(R.id.bill_search_show_linear);
        all_expenditure_text = findViewById(R.id.all_expenditure_text);
        all_income_text = findViewById(R.id.all_income_text);
        user_balance_text = findViewById(R.id.user_balance_text);
        total_income_text = findViewById(R.id.total_income_text);
        payment_commission_text = findViewById(R.id.payment_commission_text);
        total_unit_quantity_text = findViewById(R.id.total_unit_quantity_text);
        discount_record_text = findViewById(R.id.discount_record_text);
        cash_withdrawal_text = findViewById(R.id.cash_withdrawal_text);

    }

    /**
     * The null check means a call made before finId has bound these views does nothing instead of
     * failing. String concatenation prints a Double in Java's own form: 12.5 shows as "¥12.5",
     * 10.0 as "¥10.0", and a null argument as "null".
     */
    public void setText(Double allExpenditure, Double allIncome) {
        if (all_expenditure_text != null && all_income_text != null) {
            all_expenditure_text.setText("支出 ¥" + allExpenditure);
            all_income_text.setText("收入 ¥" + allIncome);
        }
    }

    @Override
    protected void action() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        top_back_image.setOnClickListener(this);
        top_title_text.setText("商家结算");
        date_selection_linear.setOnClickListener(this);
        bill_search_linear.setOnClickListener(this);
        bill_search_show_linear.setOnClickListener(this);
        order_search_text.setOnClickListener(this);
        discount_record_text.setOnClickListener(this);
        cash_withdrawal_text.setOnClickListener(this);
        getBusinessStore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            case R.id.date_selection_linear:
                // The bill tabs exist only once the store has loaded; until then there is nothing
                // to filter.
                if (myFragments == null) break;
                // The dialog gets year, month and day lists from Time. It reports back through
                // either the one-argument onClick or the two-argument onClick.
                new TagDialog().dailySelection(this, Time.getNewYear(), Time.getAllMonth(), Time.getAllDays()).setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(String time) {
                        // A null choice restores the default label and clears all three filter
                        // fields on every tab.
                        if (time == null) {
                            choose_date_text.setText("本月");
                            for (int i = 0; i < myFragments.size(); i++) {
                                BusinessSettlementFragment businessSettlementFragment = (BusinessSettlementFragment) myFragments.get(i);
                                businessSettlementFragment.monthTime = null;
                                businessSettlementFragment.startTime = null;
                                businessSettlementFragment.endTime = null;
                                // Only fragments whose page is not 0 are refreshed now. The others
                                // just have their fields set.
                                if (businessSettlementFragment.page != 0) {
                                    businessSettlementFragment.manualRefresh();
                                }
                            }
                        } else {
                            choose_date_text.setText(time);
                            for (int i = 0; i < myFragments.size(); i++) {
                                BusinessSettlementFragment businessSettlementFragment = (BusinessSettlementFragment) myFragments.get(i);
                                // Appending "-01" to the chosen text turns a year-month value into
                                // that month's first day. The range fields are cleared so that
                                // only the month filter applies.
                                businessSettlementFragment.monthTime = time + "-01";
                                businessSettlementFragment.startTime = null;
                                businessSettlementFragment.endTime = null;
                                if (businessSettlementFragment.page != 0) {
                                    businessSettlementFragment.manualRefresh();
                                }
                            }
                        }

                    }

                    @Override
                    public void onClick(String startTime, String endTime) {
                        // When both ends are null, this is the same reset as a null month choice.
                        if (startTime == null && endTime == null) {
                            choose_date_text.setText("本月");
                            for (int i = 0; i < myFragments.size(); i++) {
                                BusinessSettlementFragment businessSettlementFragment = (BusinessSettlementFragment) myFragments.get(i);
                                businessSettlementFragment.monthTime = null;
                                businessSettlementFragment.startTime = null;
                                businessSettlementFragment.endTime = null;
                                if (businessSettlementFragment.page != 0) {
                                    businessSettlementFragment.manualRefresh();
                                }
                            }
                        } else {
                            choose_date_text.setText(startTime + " 至 " + endTime);
                            for (int i = 0; i < myFragments.size(); i++) {
                                BusinessSettlementFragment businessSettlementFragment = (BusinessSettlementFragment) myFragments.get(i);
                                // monthTime is cleared here, so a fragment never carries a month
                                // filter and a range filter at the same time.
                                businessSettlementFragment.monthTime = null;
                                businessSettlementFragment.startTime = startTime;
                                businessSettlementFragment.endTime = endTime;
                                if (businessSettlementFragment.page != 0) {
                                    businessSettlementFragment.manualRefresh();
                                }
                            }
                        }

                    }
                });
                break;
            case R.id.bill_search_linear:
                // Collapsing the app bar moves its offset past the threshold in the listener
                // below, and that makes the search row area visible.
                app_bar.setExpanded(false);
                break;
            case R.id.discount_record_text:
                setIntent(this, DiscountRecordActivity.class, null, 0);
                break;
            case R.id.cash_withdrawal_text:
                setIntent(this, CashWithdrawalActivity.class, null, 0);
                break;
        }
    }

    /**
     * The anonymous MyService receives the callbacks. The request itself is only started by the
     * getRequestService call at the end, which sends a POST with no parameters.
     */
    void getBusinessStore() {
        new MyService(this) {
            @Override
            public void onStartRequest(String url) {
                serviceDialog = new TagDialog().Loading(BusinessSettlementActivity.this, true);
            }

            @Override
            public void onSuccessRequest(String result) {
                // The loading dialog opened in onStartRequest is dismissed first in both the
                // success and the error callbacks.
                serviceDialog.dismiss();
                HTTPResult<GetBusinessStore> httpResult = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<GetBusinessStore>>() {
                }.getType());
                // The raw response text is handed to SpUtils under USER_INFO_PERSONAL. The parsed
                // store is kept in the static MyApplication field, which the figures below are
                // read from.
                SpUtils.putString(BusinessSettlementActivity.this, "USER_INFO_PERSONAL", result);

                MyApplication.getBusinessStore = httpResult.getReturnData();
                // Each figure is written only when it is non-null, so a missing value leaves the
                // view's existing text. Adding "" turns the number into its string form.
                if (MyApplication.getBusinessStore.getIncomeBalance() != null) {
                    user_balance_text.setText(MyApplication.getBusinessStore.getIncomeBalance() + "");
                }
                if (MyApplication.getBusinessStore.getIncomeBalanceTotal() != null) {
                    total_income_text.setText(MyApplication.getBusinessStore.getIncomeBalanceTotal() + "");
                }
                if (MyApplication.getBusinessStore.getPayCommission() != null) {
                    payment_commission_text.setText(MyApplication.getBusinessStore.getPayCommission() + "");
                }
                if (MyApplication.getBusinessStore.getTotalOrder() != null) {
                    total_unit_quantity_text.setText(MyApplication.getBusinessStore.getTotalOrder() + "");
                }

                app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // verticalOffset is 0 when the bar is fully expanded and grows more
                        // negative as it collapses. Example: with a height of 400 px and dp_133 at
                        // 266 px, the threshold is -134. An offset of -200 shows the row, while an
                        // offset of 0 hides it and drops the keyboard.
                        if ((getResources().getDimension(R.dimen.dp_133) - appBarLayout.getHeight()) >= verticalOffset) {
                            business_settlement_show_linear.setVisibility(View.VISIBLE);
                        } else {
                            business_settlement_show_linear.setVisibility(View.GONE);
                            if (imm.isActive(bill_query_edit)) {
                                imm.hideSoftInputFromWindow(bill_query_edit.getWindowToken(), 0);
                            }

                        }
                    }
                });

                // The first bundle has no INCOME_TYPE and the next two carry "0" and "1". That
                // order must match the three tab titles passed to DetailsAdapter.
                myFragments = new ArrayList<>();
                Bundle bundle1 = new Bundle();

                myFragments.add(BusinessSettlementFragment.newInstance(bundle1));
                Bundle bundle2 = new Bundle();
                bundle2.putString("INCOME_TYPE", "0");
                myFragments.add(BusinessSettlementFragment.newInstance(bundle2));
                Bundle bundle3 = new Bundle();
                bundle3.putString("INCOME_TYPE", "1");
                myFragments.add(BusinessSettlementFragment.newInstance(bundle3));

                business_settlement_pager.setAdapter(new DetailsAdapter(getSupportFragmentManager(), myFragments, new CharSequence[]{"全部", "收入", "支出"}));
                // A limit equal to the tab count keeps all three fragments alive. That matters
                // because the date filter loop writes into every one of them.
                business_settlement_pager.setOffscreenPageLimit(myFragments.size());
                business_settlement_tab.setupWithViewPager(business_settlement_pager);

            }

            @Override
            public void onErrorRequest(Throwable e, String result) {
                // On failure, only the dialog is closed. myFragments stays null, so the date
                // selection click does nothing.
                serviceDialog.dismiss();
            }

            @Override
            public void onHeadersRequest(NetworkResponse headers) {

            }
        }.getRequestService(MyService.POST, "/mobile/getBusinessStore", null);
    }
}
