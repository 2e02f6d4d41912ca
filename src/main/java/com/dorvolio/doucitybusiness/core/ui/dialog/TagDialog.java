/*
 * Builds the app's custom dialogs, each result handed back through one callback. Each public
 * builder inflates a layout through show(), which keeps the view and the AlertDialog in fields.
 * The private helpers message, edit, list, spinner and setButtons then look up widgets inside that
 * stored view, so they only work after show() has run. Button handlers read onClickListener when
 * tapped, and each dialog calls a different onClick overload. Some handlers dismiss the dialog
 * themselves; others pass it to the caller. Every show() overwrites both fields, so an instance
 * keeps only its latest dialog, as the class doc's one-instance-per-use rule implies.
 */
package com.dorvolio.doucitybusiness.core.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.util.MultiMedia;
import com.dorvolio.doucitybusiness.core.util.OnClickListener;
import com.dorvolio.doucitybusiness.core.util.Time;
import com.dorvolio.doucitybusiness.main.activity.errands.ErrandServiceActivity;
import com.dorvolio.doucitybusiness.main.adapter.ItemInformationAdapter;
import com.dorvolio.doucitybusiness.main.adapter.OrderTrackingAdapter;
import com.dorvolio.doucitybusiness.main.adapter.TippingOptionsAdapter;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.URL;
import com.dorvolio.doucitybusiness.main.http.model.GetGoodsSupportValue;
import com.dorvolio.doucitybusiness.main.http.model.GetOrderPaotuiRecord;
import com.dorvolio.doucitybusiness.main.http.model.RunningTime;
import com.dorvolio.doucitybusiness.main.util.BusinessHours;
import com.dorvolio.doucitybusiness.main.util.model.BHTime;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对话框：每次使用 new 一个，选择结果通过 setOnClickListener 设置的回调返回
 */
public class TagDialog {

    /**
     * Layout inflated by the latest show(). Every widget lookup in the helpers searches this view.
     */
    private View view;
    /**
     * Dialog shown most recently, by show() or getDatePicker(). Handlers dismiss it or pass it to
     * the callback.
     */
    private AlertDialog dialog;
    /**
     * Read only inside click handlers, so it can be set after a builder method has returned, e.g.
     * chained as new TagDialog().TipsMessage(...).setOnClickListener(...).
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 加载中
     */
    public AlertDialog Loading(Context context, boolean cancelable) {
        // Leaves the view and dialog fields untouched, so the caller must keep the returned dialog
        // to dismiss it.
        return new AlertDialog.Builder(context, R.style.share_dialog).setView(R.layout.dialog_loading).setCancelable(cancelable).show();
    }

    /**
     * 提示信息：左键 onClick(false, dialog)，右键 onClick(true, dialog)，由调用方关闭
     */
    public TagDialog TipsMessage(Context context, String message, String title, String left, String right) {
        // Not cancelable, and neither button dismisses, so the dialog stays open until the caller
        // dismisses the dialog it receives.
        message(context, title, message).setCancelable(false);
        setButtons(left, right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Right button gives true, left gives false. Both share this one handler through
                // setButtons.
                onClickListener.onClick(v.getId() == R.id.dialog_right_text, dialog);
            }
        });
        return this;
    }

    /**
     * 单按钮提示：确定后 onClick()
     */
    public TagDialog appTips(Context context, String message) {
        message(context, "提示", message);
        // The left button is hidden, so only the confirm button can be tapped. setButtons still
        // sets its empty text and listener.
        view.findViewById(R.id.dialog_left_text).setVisibility(View.GONE);
        setButtons(null, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback. The null check makes the callback optional for
                // this dialog only.
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
            }
        });
        return this;
    }

    /**
     * 拨号提示
     */
    public void DialPrompt(final Context context, final String phone, String title) {
        message(context, title, phone);
        setButtons("取消", "呼叫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the right button goes on to the dialer. Both buttons close the dialog
                // first.
                if (v.getId() == R.id.dialog_right_text) {
                    MultiMedia.systemDirectDialUp(context, phone);
                }
            }
        });
    }

    /**
     * 订单跟踪记录
     */
    public void orderTracking(MyActivity activity, ArrayList<GetOrderPaotuiRecord> list) {
        OrderTrackingAdapter orderTrackingAdapter = new OrderTrackingAdapter(activity);
        list(activity, "订单跟踪", orderTrackingAdapter, new LinearLayoutManager(activity));
        // Fills the adapter after list() has attached it to the recycler.
        orderTrackingAdapter.setData(list);
        // Only one close button is shown, and tracking returns no result.
        view.findViewById(R.id.dialog_left_text).setVisibility(View.GONE);
        setButtons(null, "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 拍照（请求码1050，存到 city_business.jpg）或相册选图（请求码919）
     */
    public void selectAlbumsPhotographs(final Activity activity) {
        // Built with its own AlertDialog rather than show(), so the view and dialog fields stay
        // unchanged. Results arrive in the activity's onActivityResult under the request code of
        // the chosen item.
        new AlertDialog.Builder(activity, R.style.share_dialog).setTitle("上传图片")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Index 0 is the first item, "拍照".
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes to one fixed file in the external storage root, so
                            // each capture replaces the last one.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "city_business.jpg")));
                            activity.startActivityForResult(intent, 1050);
                        } else {
                            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 919);
                        }
                    }
                }).show();
    }

    /**
     * 添加/修改商品分类：onClick(分类名)
     */
    public TagDialog addGoodsClassification(Context context, boolean isAdd) {
        // This and the next three wrappers differ only in title and hint. All reuse edit(), which
        // passes the raw text.
        return edit(context, isAdd ? "添加分类" : "修改分类", "请输入分类名称");
    }

    /**
     * 输入框：onClick(输入内容)
     */
    public TagDialog alertEdit(Context context, String hint) {
        return edit(context, "修改信息", hint);
    }

    /**
     * 取消订单：onClick(原因)
     */
    public TagDialog cancellationNewOrders(Context context) {
        return edit(context, "取消订单", "请输入取消原因");
    }

    /**
     * 回复催单：onClick(回复内容)
     */
    public TagDialog respondToReminder(Context context) {
        return edit(context, "回复催单", "请输入回复内容");
    }

    /**
     * 拒绝退款：onClick(原因)
     */
    public TagDialog denialWindow(Context context) {
        return edit(context, "拒绝退款", "请输入拒绝原因");
    }

    /**
     * 提现密码：取消 onClick(false, dialog)，确定 onClick(true, dialog)，由调用方关闭
     */
    public TagDialog withdrawalPassword(Context context, String amount) {
        // The amount goes into the title, e.g. amount "50" shows "提现金额：￥50".
        show(context, R.layout.dialog_edit, "提现金额：￥" + amount);
        EditText input_edit = view.findViewById(R.id.dialog_input_edit);
        input_edit.setHint("请输入提现密码");
        // Number keyboard with masked digits.
        input_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setButtons("取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither dismisses nor reads the field; the dialog is passed so the caller can
                // close it.
                onClickListener.onClick(v.getId() == R.id.dialog_right_text, dialog);
            }
        });
        return this;
    }

    /**
     * 按月 onClick("yyyy-MM")，按日 onClick("yyyy-MM-dd", "yyyy-MM-dd")，重置 onClick(null)
     */
    public TagDialog dailySelection(Context context, final String year, ArrayList<String> months, ArrayList<String> days) {
        show(context, R.layout.dialog_daily_selection, "选择日期");
        ((TextView) view.findViewById(R.id.selection_year_text)).setText(year + "年");
        final RadioButton month_selection_radio = view.findViewById(R.id.month_selection_radio);
        final View month_selection_linear = view.findViewById(R.id.month_selection_linear);
        final View day_selection_linear = view.findViewById(R.id.day_selection_linear);
        ((RadioGroup) view.findViewById(R.id.selection_mode_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Exactly one section is visible: the month spinner for month mode, the start/end
                // pickers otherwise.
                month_selection_linear.setVisibility(checkedId == R.id.month_selection_radio ? View.VISIBLE : View.GONE);
                day_selection_linear.setVisibility(checkedId == R.id.month_selection_radio ? View.GONE : View.VISIBLE);
            }
        });
        final Spinner month_spinner = spinner(R.id.month_spinner, months);
        final Spinner start_month_spinner = spinner(R.id.start_month_spinner, months);
        final Spinner start_day_spinner = spinner(R.id.start_day_spinner, days);
        final Spinner end_month_spinner = spinner(R.id.end_month_spinner, months);
        final Spinner end_day_spinner = spinner(R.id.end_day_spinner, days);
        // months must hold two-digit strings like Time.getAllMonth() so the current month, e.g.
        // "03", is found. The day spinners are not preset and start at their first entry.
        month_spinner.setSelection(months.indexOf(Time.getNowMonth()));
        start_month_spinner.setSelection(months.indexOf(Time.getNowMonth()));
        end_month_spinner.setSelection(months.indexOf(Time.getNowMonth()));
        setButtons("重置", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_left_text) {
                    // The cast selects the single-String overload. Reset reports null rather than
                    // a date.
                    onClickListener.onClick((String) null);
                } else if (month_selection_radio.isChecked()) {
                    // Month mode joins year and month, e.g. month "03" gives year + "-03".
                    onClickListener.onClick(year + "-" + month_spinner.getSelectedItem());
                } else {
                    // Day mode builds start and end separately from their own spinners and passes
                    // them as two arguments.
                    onClickListener.onClick(year + "-" + start_month_spinner.getSelectedItem() + "-" + start_day_spinner.getSelectedItem(),
                            year + "-" + end_month_spinner.getSelectedItem() + "-" + end_day_spinner.getSelectedItem());
                }
            }
        });
        return this;
    }

    /**
     * 订单搜索方式：onClick(类型, 名称)
     */
    public TagDialog searchMode(Context context) {
        // Parallel arrays: the tapped index picks both the search key and its label, e.g. "手机号" at
        // index 2 reports ("customerPhone", "手机号").
        final String[] types = {"orderCode", "orderNum", "customerPhone", "customerAddress"};
        final String[] labels = {"序号", "订单号", "手机号", "地址"};
        // A setItems list closes its dialog when an item is tapped, so no dismiss is needed.
        new AlertDialog.Builder(context, R.style.share_dialog).setTitle("搜索方式")
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        onClickListener.onClick(types[which], labels[which]);
                    }
                }).show();
        return this;
    }

    /**
     * 物品信息：onClick(类型, 价值"x元", 重量"x公斤", 物品属性ID)
     */
    public TagDialog itemInformation(MyActivity activity) {
        final ItemInformationAdapter itemInformationAdapter = new ItemInformationAdapter(activity);
        list(activity, "物品信息", itemInformationAdapter, new LinearLayoutManager(activity));
        setButtons("取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialog_right_text) {
                    // Confirm needs both type and value from the adapter. Otherwise a toast shows
                    // and the dialog stays open. Weight and goodsTypeID are passed as they are.
                    if (itemInformationAdapter.type_text == null || itemInformationAdapter.value_text == null) {
                        MyToast.setToast("请选择物品类型和物品价值");
                        return;
                    }
                    onClickListener.onClick(itemInformationAdapter.type_text, itemInformationAdapter.value_text,
                            itemInformationAdapter.weight_title, itemInformationAdapter.goodsTypeID);
                }
                // Reached on cancel or on a confirm that passed the check.
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 小费：onClick(选中的文字，未选为null)
     */
    public TagDialog tippingOptions(MyActivity activity) {
        final TippingOptionsAdapter tippingOptionsAdapter = new TippingOptionsAdapter(activity);
        list(activity, "加小费", tippingOptionsAdapter, new GridLayoutManager(activity, 3));
        setButtons("取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_right_text) {
                    onClickListener.onClick(tippingOptionsAdapter.money);
                }
            }
        });
        return this;
    }

    /**
     * 物品保价：onClick(是否保价, 保价费, 物品价值)
     */
    public TagDialog goodsQuotation(final Context context, String value) {
        show(context, R.layout.dialog_goods_quotation, "物品保价");
        final SwitchCompat insured_switch = view.findViewById(R.id.insured_switch);
        final EditText input_edit = view.findViewById(R.id.dialog_input_edit);
        input_edit.setText(value);
        setButtons("取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before any result, so an insured confirm reports later, once the fee
                // request completes.
                dialog.dismiss();
                if (v.getId() != R.id.dialog_right_text) {
                    return;
                }
                if (insured_switch.isChecked()) {
                    // Insured: the callback waits for the server fee. Not insured: it fires at
                    // once with a null fee and the entered value.
                    getGoodsSupportValue(context, input_edit.getText().toString());
                } else {
                    onClickListener.onClick(false, null, input_edit.getText().toString());
                }
            }
        });
        return this;
    }

    //获取保价费
    private void getGoodsSupportValue(Context context, final String money) {
        // The entered text goes into the form as is, under "goodsValue".
        Map<String, String> map = new HashMap<>();
        map.put("goodsValue", money);
        // Only onSuccessRequest reports back. Headers, start and error are ignored, so a failed
        // request produces no callback.
        new MyService(context) {
            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String response) {
                // The TypeToken keeps the generic HTTPResult<GetGoodsSupportValue> type for Gson.
                HTTPResult<GetGoodsSupportValue> result = MyApplication.getMyGson().fromJson(response, new TypeToken<HTTPResult<GetGoodsSupportValue>>() {
                }.getType());
                // Reports (true, fee from the response, the value that was sent).
                onClickListener.onClick(true, result.getReturnData().getSupportValue(), money);
            }

            @Override
            public void onErrorRequest(Throwable throwable, String info) {

            }
        }.getRequestService(MyService.POST, URL.GET_GOODS_SUPPORT_VALUE, map);
    }

    /**
     * 取货/送达时间：onClick(显示文字, 上传值"yyyy-MM-dd HH:mm"，立即取货为null)；取货时设置取货类型
     */
    public TagDialog setRunningTime(Context context, ArrayList<String> bookingNumber, ArrayList<Integer> sendTime, final boolean take) {
        // The take flag selects pickup or delivery options, both in BusinessHours.getRunningTime
        // and in the title.
        final ArrayList<RunningTime> runningTimes = BusinessHours.getRunningTime(bookingNumber, sendTime, take);
        show(context, R.layout.dialog_running_time, take ? "选择取货时间" : "选择送达时间");
        // The day labels follow runningTimes order, so a spinner position indexes the matching
        // RunningTime.
        ArrayList<String> days = new ArrayList<>();
        for (RunningTime runningTime : runningTimes) {
            days.add(runningTime.getData());
        }
        final Spinner running_day_spinner = spinner(R.id.running_day_spinner, days);
        final Spinner running_time_spinner = view.findViewById(R.id.running_time_spinner);
        // Fills times for the first day. With no days both spinners stay empty, and confirm then
        // shows the no-time toast.
        if (runningTimes.size() > 0) {
            setTimes(runningTimes.get(0));
        }
        running_day_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Changing the day rebuilds the time spinner's adapter from that day's hours.
                setTimes(runningTimes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        setButtons("取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a confirm that runningTime rejects keeps the dialog open. Cancel and
                // accepted confirms fall through to dismiss.
                if (v.getId() == R.id.dialog_right_text && !runningTime(take, (String) running_day_spinner.getSelectedItem(), (String) running_time_spinner.getSelectedItem())) {
                    return;
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    //返回选中的时间，没有可选时间返回false
    private boolean runningTime(boolean take, String day, String time) {
        // The "立即取货" day means immediate pickup. It sets the static pickup type to 0 and sends
        // null as the upload value, ignoring any time.
        if ("立即取货".equals(day)) {
            ErrandServiceActivity.takeGoodsType = 0;
            onClickListener.onClick(day, null);
            return true;
        }
        // A null selection means a spinner has no entries.
        if (day == null || time == null) {
            MyToast.setToast("暂无可选时间");
            return false;
        }
        // The pickup type becomes 1 only in the pickup dialog; a delivery choice leaves it
        // unchanged.
        if (take) {
            ErrandServiceActivity.takeGoodsType = 1;
        }
        // Display text is the day label plus time. The upload value converts the label with
        // BusinessHours.timeConversion, then appends the same "HH:mm".
        onClickListener.onClick(day + " " + time, BusinessHours.timeConversion(day) + " " + time);
        return true;
    }

    //一天内可选的时间 "HH:mm"，立即取货不选时间
    private void setTimes(RunningTime runningTime) {
        // Flattens each hour with its minutes, e.g. hour 9 with minutes [0, 30] gives "09:00",
        // "09:30".
        ArrayList<String> times = new ArrayList<>();
        for (BHTime bhTime : runningTime.getBhTimes()) {
            for (Integer minute : bhTime.getMinute()) {
                times.add(String.format("%02d:%02d", bhTime.getHour(), minute));
            }
        }
        // INVISIBLE keeps the spinner's space in the layout, so the dialog doesn't shift when
        // switching to immediate pickup.
        spinner(R.id.running_time_spinner, times).setVisibility(runningTime.getData().equals("立即取货") ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 日期选择器，选择后由调用方 closeDatePicker()
     */
    public DatePicker getDatePicker(Context context) {
        // The caller sets its own listener on the returned picker. Storing the dialog lets
        // closeDatePicker() dismiss it.
        DatePicker datePicker = new DatePicker(context);
        dialog = new AlertDialog.Builder(context, R.style.share_dialog).setView(datePicker).show();
        return datePicker;
    }

    public void closeDatePicker() {
        // Dismisses whatever dialog this instance showed last, so call it before any other builder
        // on the same instance.
        dialog.dismiss();
    }

    //显示布局，设置标题
    private void show(Context context, int layout, String title) {
        // Inflated with no parent, then sized by the dialog. Each layout passed here must contain
        // dialog_title_text.
        view = LayoutInflater.from(context).inflate(layout, null);
        ((TextView) view.findViewById(R.id.dialog_title_text)).setText(title);
        // Shown at once; the calling builder fills the widgets afterwards.
        dialog = new AlertDialog.Builder(context, R.style.share_dialog).setView(view).show();
    }

    //标题 + 内容
    private AlertDialog message(Context context, String title, String message) {
        show(context, R.layout.dialog_tips_message, title);
        ((TextView) view.findViewById(R.id.dialog_message_text)).setText(message);
        // Returns the dialog so callers can chain setCancelable on it.
        return dialog;
    }

    //标题 + 输入框：确定 onClick(输入内容)
    private TagDialog edit(Context context, String title, String hint) {
        show(context, R.layout.dialog_edit, title);
        final EditText input_edit = view.findViewById(R.id.dialog_input_edit);
        input_edit.setHint(hint);
        setButtons("取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (v.getId() == R.id.dialog_right_text) {
                    // Passes the text as typed, so an empty field reports "".
                    onClickListener.onClick(input_edit.getText().toString());
                }
            }
        });
        return this;
    }

    //标题 + 列表
    private void list(MyActivity activity, String title, RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        // dialog_list must contain dialog_recycler. The caller's adapter and layout manager are
        // attached as given.
        show(activity, R.layout.dialog_list, title);
        RecyclerView dialog_recycler = view.findViewById(R.id.dialog_recycler);
        dialog_recycler.setLayoutManager(layoutManager);
        dialog_recycler.setAdapter(adapter);
    }

    //下拉选择
    private Spinner spinner(int id, List<String> list) {
        Spinner spinner = view.findViewById(id);
        // Replaces any earlier adapter, which setTimes relies on when the day changes. The same
        // item layout serves both the closed spinner and its dropdown.
        spinner.setAdapter(new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_dropdown_item, list));
        return spinner;
    }

    //左右两个按钮
    private void setButtons(String left, String right, View.OnClickListener listener) {
        // Both buttons get one listener, and handlers tell them apart by view id. A null label
        // leaves the button blank.
        TextView dialog_left_text = view.findViewById(R.id.dialog_left_text);
        TextView dialog_right_text = view.findViewById(R.id.dialog_right_text);
        dialog_left_text.setText(left);
        dialog_right_text.setText(right);
        dialog_left_text.setOnClickListener(listener);
        dialog_right_text.setOnClickListener(listener);
    }
}
