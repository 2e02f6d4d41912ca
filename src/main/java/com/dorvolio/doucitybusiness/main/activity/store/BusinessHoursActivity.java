/*
 * Lets the user pick the store's opening and closing times and save them. action shows an existing
 * range read from getIn() under BUSINESS_HOURS_TIME. Each time row opens a 24-hour
 * TimePickerDialog whose callback updates the label and the matching start_time or ending_time
 * field. The save text sends both values to /mobile/updateStore only once both are set. On success
 * it updates MyApplication.getBusinessStore, passes the raw response to SpUtils and hands the
 * parsed store to backIntent under DATA.
 */
package com.dorvolio.doucitybusiness.main.activity.store;

import android.app.TimePickerDialog;
import android.graphics.Color;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.SpUtils;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetBusinessStore;

import java.util.HashMap;
import java.util.Map;

/**
 * 营业时间
 */
public class BusinessHoursActivity extends MyActivity implements View.OnClickListener{

    public static final int BUSINESS_HOURS = 1818;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_hours);
        setStatusBar(Color.WHITE,false);
    }
    ImageView top_back_image;
    TextView top_title_text,start_time_text,ending_time_text,hold_time_text;
    FrameLayout start_time_frame,ending_time_frame;
    /**
     * Binds the views that action and onClick read, so it must run before either of them.
     */
    @Override
    protected void finId() {
        top_back_image=(ImageView)findViewById(R.id.top_back_image);
        top_title_text=(TextView)findViewById(R.id.top_title_text);
        start_time_frame=(FrameLayout) findViewById(R.id.start_time_frame);
        ending_time_frame=(FrameLayout) findViewById(R.id.ending_time_frame);
        start_time_text=(TextView) findViewById(R.id.start_time_text);
        ending_time_text=(TextView) findViewById(R.id.ending_time_text);
        hold_time_text=(TextView) findViewById(R.id.hold_time_text);
    }

    @Override
    protected void action() {
        top_title_text.setText("营业时间");
        top_back_image.setOnClickListener(this);
        start_time_frame.setOnClickListener(this);
        ending_time_frame.setOnClickListener(this);
        hold_time_text.setOnClickListener(this);

        // Expects the form HH:mm-HH:mm. For example, "09:00-21:30" shows start 09时00分 and end
        // 21时30分. Both halves need a colon or the array reads fail. This prefill sets only the
        // labels, not start_time or ending_time, so saving still needs two picks.
        String businessHoursTime=getIn().getString("BUSINESS_HOURS_TIME");
        if(businessHoursTime!=null){
            String starting[]=businessHoursTime.split("-");
            String start1[]=starting[0].split(":");
            start_time_text.setText("开始："+start1[0]+"时"+start1[1]+"分");
            String end1[]=starting[1].split(":");
            ending_time_text.setText("暂停："+end1[0]+"时"+end1[1]+"分");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time_frame:
                // The picker opens at the current clock time, not at any saved start time.
                final Calendar startCalendar = Calendar.getInstance();
                new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // Pads single digits to two, so hour 7 and minute 5 become "07" and "05"
                        // and the stored value is "07:05", the same HH:mm shape that action
                        // splits.
                        String hour=Integer.toString(hourOfDay);
                        if(hourOfDay<10){
                            hour="0"+hourOfDay;
                        }
                        String minutes=Integer.toString(minute);
                        if(minute<10){
                            minutes="0"+minute;
                        }

                        start_time_text.setText("开始："+hour+"时"+minutes+"分");
                        start_time=hour+":"+minutes;
                    }
                }, startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE), true).show();
                break;
            case R.id.ending_time_frame:
                final Calendar endingcalendar = Calendar.getInstance();
                new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // Uses the same padding as the start picker, but the result goes to
                        // ending_time and the end label.
                        String hour=Integer.toString(hourOfDay);
                        if(hourOfDay<10){
                            hour="0"+hourOfDay;
                        }
                        String minutes=Integer.toString(minute);
                        if(minute<10){
                            minutes="0"+minute;
                        }

                        ending_time_text.setText("暂停："+hour+"时"+minutes+"分");
                        ending_time=hour+":"+minutes;
                    }
                }, endingcalendar.get(Calendar.HOUR_OF_DAY), endingcalendar.get(Calendar.MINUTE), true).show();
                break;
            case R.id.hold_time_text:
                // Both times must have been picked during this visit. The order is not compared,
                // so a range such as 22:00 to 02:00 is sent as given.
                if(start_time!=null&&ending_time!=null){
                    updateStore(start_time,ending_time);
                }else{
                    MyToast.setToast("请选择相关时间");
                }
                break;
            case R.id.top_back_image:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Both stay null until the matching picker callback runs; after that they hold HH:mm strings
     * and are the only values updateStore receives.
     */
    String start_time=null,ending_time=null;
    /**
     * Posts startTime and endTime as form fields to /mobile/updateStore. The loading dialog is
     * made in onStartRequest and dismissed in both result handlers, so that callback must come
     * first.
     */
    void updateStore(String startTime,String endTime){

        Map<String, String> map = new HashMap<>();
        map.put("startTime", startTime);
        map.put("endTime", endTime);

        new MyService(BusinessHoursActivity.this) {
            @Override
            public void onStartRequest(String url) {
                serviceDialog = new TagDialog().Loading(BusinessHoursActivity.this, true);
            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }

            @Override
            public void onSuccessRequest(String respones) {
                serviceDialog.dismiss();
                // The TypeToken keeps the generic type so Gson builds returnData as a
                // GetBusinessStore.
                HTTPResult<GetBusinessStore> result = MyApplication.getMyGson().fromJson(respones, new TypeToken<HTTPResult<GetBusinessStore>>() {
                }.getType());

                SpUtils.putString(BusinessHoursActivity.this, "USER_INFO_PERSONAL", respones);
                MyApplication.getBusinessStore = result.getReturnData();

                Bundle bundle = new Bundle();
                bundle.putParcelable("DATA", result.getReturnData());
                backIntent(bundle);
            }

            @Override
            public void onErrorRequest(Throwable error, String respones) {
                // On error only the dialog closes; the picked times stay set, so the user can tap
                // save again.
                serviceDialog.dismiss();
            }

        }.getRequestService(Request.Method.POST, "/mobile/updateStore", map);
    }
}
