/*
 * Collects a delivery contact and location, either blank or prefilled from a ListAddressBook
 * passed in the extras under LIST_ADDRESS_BOOK, and hands the result back to the caller as a
 * ListAddressBook under the same key. The user picks a map location through AddressQueryActivity
 * and may pull a name and phone from the phone's contacts; both come back through
 * onActivityResult. Saving first checks the form locally, then asks /mobile/checkAddress whether
 * the coordinates are in the service range. Only a true reply leads on: to
 * /mobile/updateAddressBook when an existing entry is being edited, to /mobile/addAddressBook when
 * the save-to-book toggle is on, or straight back to the caller otherwise.
 */
package com.dorvolio.doucitybusiness.main.activity.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.AccountValidatorUtil;
import com.dorvolio.doucitybusiness.core.util.MultiMedia;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.ListAddressBook;
import com.dorvolio.doucitybusiness.main.http.model.addAddressBook;
import com.dorvolio.doucitybusiness.map.activity.AddressQueryActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 新增地址
 */
public class AddedAddressActivity extends MyActivity implements View.OnClickListener {
    ImageView top_back_image;
    TextView top_title_text;
    LinearLayout select_address_linear;
    LinearLayout save_address_linear;
    TextView select_address_text;
    ImageView contacts_image;
    EditText contact_name_edit;
    EditText contact_number_edit;
    TextView preserving_contacts_text;
    ImageView record_address_image;
    EditText detailed_address_edit;
    EditText address_tag_edit;
    /**
     * Zero in either coordinate counts as no location chosen, and the save handler will not go on
     * until the map picker or an edited entry has set both.
     */
    double       longitude        = 0;//地址经度
    double       latitude         = 0;//地址纬度
    /**
     * Flipped by record_address_image and read only for new entries, since an edit always takes
     * the update path and its toggle row is hidden.
     */
    boolean      saveToAddressBook = false;//保存到地址簿
    /**
     * Zero means a new entry; a nonzero ID taken from the edited entry sends the save to
     * updateAddressBook and is echoed back in its result.
     */
    long         addressBookID   =0;//地址簿id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_added_address);
        setStatusBar(Color.WHITE, false);
    }

    @Override
    protected void finId() {
        top_back_image=findViewById(R.id.top_back_image);
        top_title_text=findViewById(R.id.top_title_text);
        select_address_linear=findViewById(R.id.select_address_linear);
        save_address_linear=findViewById(R.id.save_address_linear);
        select_address_text=findViewById(R.id.select_address_text);
        contacts_image=findViewById(R.id.contacts_image);
        contact_name_edit=findViewById(R.id.contact_name_edit);
        contact_number_edit=findViewById(R.id.contact_number_edit);
        preserving_contacts_text=findViewById(R.id.preserving_contacts_text);
        record_address_image=findViewById(R.id.record_address_image);
        detailed_address_edit=findViewById(R.id.detailed_address_edit);
        address_tag_edit=findViewById(R.id.address_tag_edit);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("新增地址");
        select_address_linear.setOnClickListener(this);
        contacts_image.setOnClickListener(this);
        preserving_contacts_text.setOnClickListener(this);
        record_address_image.setOnClickListener(this);
        // An entry in the extras switches the form to edit mode: the title, fields and coordinates
        // come from it, and the save-to-book row is hidden because the entry is already in the
        // book.
        if (getIn() != null) {
            if (getIn().getParcelable("LIST_ADDRESS_BOOK") != null) {
                ListAddressBook addressBook = getIn().getParcelable("LIST_ADDRESS_BOOK");
                top_title_text.setText("编辑地址");
                select_address_text.setText(addressBook.getContactAddress());
                detailed_address_edit.setText(addressBook.getContactAddressDoorplate());
                contact_name_edit.setText(addressBook.getContactName());
                contact_number_edit.setText(addressBook.getContactPhone());
                // Only a non-null tag is copied, so the field otherwise keeps its layout default.
                if (addressBook.getTag() != null) {
                    address_tag_edit.setText(addressBook.getTag());
                }
                longitude = addressBook.getLng();
                latitude = addressBook.getLat();
                // The ID getter returns a boxed value that may be null, and unboxing null would
                // throw, so a null ID leaves addressBookID at 0 and the save follows the new-entry
                // path.
                if (addressBook.getAddressBookID() != null) {
                    addressBookID = addressBook.getAddressBookID();
                }
                save_address_linear.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image://返回键
                finish();
                break;
            case R.id.select_address_linear://选择地址
                // Opens the map search with the current extras; its result is handled in
                // onActivityResult under request code 1148.
                setIntent(this, AddressQueryActivity.class, getIn(), 1148);
                break;
            case R.id.contacts_image://联系人
                // A picked contact is read in the 1700 case of onActivityResult.
                MultiMedia.mobileAddressBook(this);
                break;
            case R.id.preserving_contacts_text://保存收货地址
                // Checks run in form order: location, detailed address, contact name, then phone.
                // The first failure shows a toast anchored at that field and stops, so only a
                // fully filled form reaches the range check.
                if (longitude != 0 && latitude != 0) {
                    if (!detailed_address_edit.getText().toString().equals("")) {
                        if (!contact_name_edit.getText().toString().equals("")) {
                            // The phone must pass AccountValidatorUtil.isMobile, so an empty or
                            // malformed number gets the same prompt.
                            if (AccountValidatorUtil.isMobile(contact_number_edit.getText().toString())) {
                                checkAddress(longitude,latitude);//地址查询
                            } else {
                                MyToast.setToast(contact_number_edit,200, "请填上联系人电话");
                            }
                        } else {
                            MyToast.setToast(contact_name_edit,200, "请填上联系人姓名");
                        }
                    } else {
                        MyToast.setToast(detailed_address_edit,200, "请填上详细地址");
                    }
                } else {
                    MyToast.setToast(select_address_text,200,"请选择地址");
                }
                break;
            case R.id.record_address_image://记录地址簿
                // Flips the flag and swaps the checkbox image together, so the icon matches
                // saveToAddressBook.
                if (saveToAddressBook) {
                    saveToAddressBook = false;
                    record_address_image.setImageResource(R.mipmap.icon_dui_uncheck);
                } else {
                    saveToAddressBook = true;
                    record_address_image.setImageResource(R.mipmap.icon_dui);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and leave the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1700://联系人返回
                    if (data != null) {
                        // Element 0 is used as the name and element 1 as the phone. Spaces are
                        // stripped from the phone, so "138 0013 8000" becomes "13800138000" before
                        // isMobile sees it on save.
                        String[] numbers = MultiMedia.getPhoneContacts(this, data.getData());
                        contact_name_edit.setText(numbers[0]);
                        String phone = numbers[1].replace(" ", "");
                        contact_number_edit.setText(phone);
                    }
                    break;
                case 1148://输入地址返回
                    // The picker's TITLE fills the location line and its ADDRESS prefills the
                    // detailed address, which the user may still refine. The new coordinates
                    // replace any earlier ones, including those of an edited entry.
                    Bundle bundle = backIntentData(data);
                    String address=bundle.getString("ADDRESS");
                    detailed_address_edit.setText(address);
                    String name=bundle.getString("TITLE");
                    longitude=bundle.getDouble("LONGITUDE");
                    latitude=bundle.getDouble("LATITUDE");
                    select_address_text.setText(name);
                    break;
                default:
                    break;
            }
        }
    }

    //添加地址簿
    void addAddressBook(final String name,final String address,final String doorplate,final String phone,final String tag){
        // Each field goes to the server as a string; the coordinates are concatenated with an
        // empty string, so 116.4 is sent as "116.4".
        Map<String,String> map=new HashMap<>();
        map.put("contactName",name);//联系人名字
        map.put("contactAddress",address);//联系人地址
        map.put("contactAddressDoorplate",doorplate);//联系人地址门牌号
        map.put("contactPhone",phone);//联系人电话
        map.put("tag",tag);//地址标签
        map.put("lng",longitude+"");//经度
        map.put("lat",latitude+"");//纬度
        new MyService(this){
            @Override
            public void onStartRequest(String tag) {
                // The loading dialog is stored on the service so that both the success and the
                // error callback can dismiss it.
                this.serviceDialog= new TagDialog().Loading(AddedAddressActivity.this,true);
            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }

            @Override
            public void onSuccessRequest(String response) {
                serviceDialog.dismiss();
                // Gson parses the reply as HTTPResult<addAddressBook>, whose return data carries
                // both the success flag and the ID the server assigned.
                Type type=new TypeToken<HTTPResult<addAddressBook>>() {}.getType();
                HTTPResult<addAddressBook> addressBook_success=MyApplication.getMyGson().fromJson(response,type);
                // On success the form is packed into a ListAddressBook with the new ID and handed
                // back through backIntent. On a false reply only a failure toast shows and the
                // user stays on the form.
                if(addressBook_success.getReturnData().getSuccess()){
                    MyToast.setToast("保存成功");
                    ListAddressBook listAddressBook=new ListAddressBook();
                    listAddressBook.setContactName(contact_name_edit.getText().toString());
                    listAddressBook.setContactAddress(select_address_text.getText().toString());
                    listAddressBook.setContactAddressDoorplate(detailed_address_edit.getText().toString());
                    listAddressBook.setContactPhone(contact_number_edit.getText().toString());
                    listAddressBook.setTag(address_tag_edit.getText().toString());
                    listAddressBook.setLng(longitude);
                    listAddressBook.setLat(latitude);
                    listAddressBook.setAddressBookID(addressBook_success.getReturnData().getAddressBookID());
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("LIST_ADDRESS_BOOK",listAddressBook);
                    backIntent(bundle);
                }else{
                    MyToast.setToast("保存失败");
                }
            }

            @Override
            public void onErrorRequest(Throwable e, String response) {
                // An error only closes the loading dialog, and the form stays open for another
                // try.
                serviceDialog.dismiss();
            }
        }.getRequestService(MyService.POST,"/mobile/addAddressBook",map);
    }

    //修改地址簿
    void updateAddressBook(final String name,final String address,final String doorplate,final String phone,final String tag){
        Map<String,String> map=new HashMap<>();
        // The ID selects the existing entry, and the other fields are sent in full alongside it.
        map.put("addressBookID",addressBookID+"");
        map.put("contactName",name);//联系人名字
        map.put("contactAddress",address);//联系人地址
        map.put("contactAddressDoorplate",doorplate);//联系人地址门牌号
        map.put("contactPhone",phone);//联系人电话
        map.put("tag",tag);//地址标签
        map.put("lng",longitude+"");//经度
        map.put("lat",latitude+"");//纬度
        new MyService(this){
            @Override
            public void onStartRequest(String tag) {
                this.serviceDialog= new TagDialog().Loading(AddedAddressActivity.this,true);
            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }

            @Override
            public void onSuccessRequest(String response) {
                serviceDialog.dismiss();
                Type type=new TypeToken<HTTPResult<Boolean>>() {}.getType();
                HTTPResult<Boolean> addressBook_success=MyApplication.getMyGson().fromJson(response,type);
                // The update reply is a plain Boolean, so the returned entry carries the local
                // addressBookID rather than one from the server.
                if(addressBook_success.getReturnData()){
                    MyToast.setToast("保存成功");
                    ListAddressBook listAddressBook=new ListAddressBook();
                    listAddressBook.setContactName(contact_name_edit.getText().toString());
                    listAddressBook.setContactAddress(select_address_text.getText().toString());
                    listAddressBook.setContactAddressDoorplate(detailed_address_edit.getText().toString());
                    listAddressBook.setContactPhone(contact_number_edit.getText().toString());
                    listAddressBook.setTag(address_tag_edit.getText().toString());
                    listAddressBook.setLng(longitude);
                    listAddressBook.setLat(latitude);
                    listAddressBook.setAddressBookID(addressBookID);
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("LIST_ADDRESS_BOOK",listAddressBook);
                    backIntent(bundle);
                }else{
                    MyToast.setToast("保存失败");
                }
            }

            @Override
            public void onErrorRequest(Throwable e, String response) {
                serviceDialog.dismiss();
            }
        }.getRequestService(MyService.POST,"/mobile/updateAddressBook",map);
    }

    //地址查询
    void checkAddress(double lng,double lat){
        // A loading dialog covers the form until the reply, so save cannot be tapped twice. Errors
        // are silent, so the form simply stays as it is if the request fails.
        Map<String,String> map=new HashMap<>();
        map.put("lng",lng+"");
        map.put("lat",lat+"");
        new MyService(this){
            @Override
            public void onStartRequest(String tag) {
                this.serviceDialog= new TagDialog().Loading(AddedAddressActivity.this,true);
            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }

            @Override
            public void onSuccessRequest(String response) {
                serviceDialog.dismiss();
                Type type=new TypeToken<HTTPResult<Boolean>>() {}.getType();
                HTTPResult<Boolean> addressBook_success=MyApplication.getMyGson().fromJson(response,type);
                // A true reply means the coordinates are inside the service area. The branch then
                // picks edit, add or return-only in that order, so an edited entry goes to update
                // whatever the toggle says.
                if(addressBook_success.getReturnData()){
                    if(addressBookID!=0){
                        updateAddressBook(contact_name_edit.getText().toString(),select_address_text.getText().toString(),detailed_address_edit.getText().toString(),contact_number_edit.getText().toString(),address_tag_edit.getText().toString());//修改地址簿
                    }else{
                        if(saveToAddressBook) {
                            addAddressBook(contact_name_edit.getText().toString(), select_address_text.getText().toString(), detailed_address_edit.getText().toString(), contact_number_edit.getText().toString(), address_tag_edit.getText().toString());//添加地址簿
                        }else{
                            // When the address is not saved to the book, no addressBookID is set
                            // on the returned entry.
                            ListAddressBook listAddressBook=new ListAddressBook();
                            listAddressBook.setContactName(contact_name_edit.getText().toString());
                            listAddressBook.setContactAddress(select_address_text.getText().toString());
                            listAddressBook.setContactAddressDoorplate(detailed_address_edit.getText().toString());
                            listAddressBook.setContactPhone(contact_number_edit.getText().toString());
                            listAddressBook.setTag(address_tag_edit.getText().toString());
                            listAddressBook.setLng(longitude);
                            listAddressBook.setLat(latitude);
                            Bundle bundle=new Bundle();
                            bundle.putParcelable("LIST_ADDRESS_BOOK",listAddressBook);
                            backIntent(bundle);
                        }
                    }
            }else{
                    // An out-of-range location shows a toast at the location line and keeps the
                    // form open.
                    MyToast.setToast(select_address_text,200,"地点不在服务范围内");
             }
            }

            @Override
            public void onErrorRequest(Throwable e, String response) {
                serviceDialog.dismiss();
            }
        }.getRequestService(MyService.POST,"/mobile/checkAddress",map);
    }
}
