/*
 * Lets a merchant create or edit one goods item. The form starts blank when getIn() is null, or is
 * filled by a getGoods request using GOODS_ID. Specifications, attributes and the category come
 * back from child screens under request codes 1804, 1811 and 1813. A picked or shot photo is
 * cropped and uploaded, and the returned URL is kept in goodsUrl. Saving turns both adapters'
 * lists into JSON array strings, then addNewGoods or updateGoods checks the form and posts it.
 * goodsUrl and listGoodsType are shared across these callbacks, and both must be set before a
 * submit is sent.
 */
package com.dorvolio.doucitybusiness.main.activity.goods;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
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
import com.dorvolio.doucitybusiness.core.http.MyImageLoader;
import com.dorvolio.doucitybusiness.core.ui.MyToast;
import com.dorvolio.doucitybusiness.core.ui.dialog.TagDialog;
import com.dorvolio.doucitybusiness.core.util.MultiMedia;
import com.dorvolio.doucitybusiness.core.util.getPhotoFromPhotoAlbum;
import com.dorvolio.doucitybusiness.main.activity.WebImgaeActivity;
import com.dorvolio.doucitybusiness.main.adapter.GoodsAttributesAdapter;
import com.dorvolio.doucitybusiness.main.adapter.GoodsSpecificationsAdapter;
import com.dorvolio.doucitybusiness.main.http.HTTPResult;
import com.dorvolio.doucitybusiness.main.http.MyService;
import com.dorvolio.doucitybusiness.main.http.model.GetGoods;
import com.dorvolio.doucitybusiness.main.http.model.GoodsAttribute;
import com.dorvolio.doucitybusiness.main.http.model.GoodsSize;
import com.dorvolio.doucitybusiness.main.http.model.ListGoodsType;
import com.dorvolio.doucitybusiness.main.http.model.addGoodsPic;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The same layout serves both add and edit mode. Every method below picks the mode the same way:
 * getIn() returning null means add, and anything else means edit.
 */
public class AddEditeGoodsActivity extends MyActivity implements View.OnClickListener{

    public static final int ADD_EDITE_GOODS = 1420;

    ImageView top_back_image;
    TextView top_title_text;
    NestedScrollView add_goods_scroll;
    ImageView add_goods_image;
    ImageView re_upload_image;
    EditText goods_name_edit;
    EditText brief_introduction_edit;
    LinearLayout goods_classification_linear;
    TextView goods_classification_text;
    RecyclerView goods_specifications_recycler;
    LinearLayout goods_sdk_linear;
    RecyclerView goods_attributes_recycler;
    LinearLayout goods_attributes_linear;
    EditText meal_box_edit;
    EditText goods_weight_edit;
    EditText cal_unit_edit;
    TextView add_goods_text;
    TextView newly_build_text;

    GoodsSpecificationsAdapter goodsSpecificationsAdapter;
    GoodsAttributesAdapter goodsAttributesAdapter;

    /**
     * Holds the uploaded or loaded picture URL, and stays null until addGoodsPic succeeds or
     * getGoods fills it. While it is null, tapping the image opens the photo picker; once set, the
     * tap opens a viewer instead. Both submit paths refuse to send while it is null.
     */
    String goodsUrl = null;

    /**
     * Holds the chosen category. It is set from the category screen's result, or built from
     * getGoods data in edit mode. Its id is sent as goodsTypeID, and submitting is blocked while
     * it is null.
     */
    ListGoodsType listGoodsType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This inflates the layout whose ids finId looks up, so those lookups only work after this
        // call.
        setContentView(R.layout.activity_add_edite_goods);
        setStatusBar(Color.WHITE, false);
    }

    @Override
    protected void finId() {
        // This assigns every view field that action uses, so action has to run after this method.
        top_back_image = (ImageView) findViewById(R.id.top_back_image);
        top_title_text = (TextView) findViewById(R.id.top_title_text);
        add_goods_scroll = (NestedScrollView) findViewById(R.id.add_goods_scroll);
        add_goods_image = (ImageView) findViewById(R.id.add_goods_image);
        re_upload_image = (ImageView) findViewById(R.id.re_upload_image);
        goods_name_edit = (EditText) findViewById(R.id.goods_name_edit);
        brief_introduction_edit = (EditText) findViewById(R.id.brief_introduction_edit);
        goods_classification_linear = (LinearLayout) findViewById(R.id.goods_classification_linear);
        goods_classification_text = (TextView) findViewById(R.id.goods_classification_text);
        goods_specifications_recycler = (RecyclerView) findViewById(R.id.goods_specifications_recycler);
        goods_sdk_linear = (LinearLayout) findViewById(R.id.goods_sdk_linear);
        goods_attributes_recycler = (RecyclerView) findViewById(R.id.goods_attributes_recycler);
        goods_attributes_linear = (LinearLayout) findViewById(R.id.goods_attributes_linear);
        meal_box_edit = (EditText) findViewById(R.id.meal_box_edit);
        goods_weight_edit = (EditText) findViewById(R.id.goods_weight_edit);
        cal_unit_edit = (EditText) findViewById(R.id.cal_unit_edit);
        add_goods_text = (TextView) findViewById(R.id.add_goods_text);
        newly_build_text = (TextView) findViewById(R.id.newly_build_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);

        // The title is the only visible difference between the two modes at startup.
        if(getIn() == null){
            top_title_text.setText("添加商品");
        }else {
            top_title_text.setText("编辑商品");
        }

        add_goods_image.setOnClickListener(this);
        re_upload_image.setOnClickListener(this);
        goods_sdk_linear.setOnClickListener(this);

        // Both lists use a vertical LinearLayoutManager with auto-measure and nested scrolling
        // turned off. This lets each list size itself to its content and scroll with the enclosing
        // NestedScrollView instead of scrolling on its own.
        goodsSpecificationsAdapter = new GoodsSpecificationsAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,OrientationHelper.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        goods_specifications_recycler.setLayoutManager(layoutManager);
        goods_specifications_recycler.setHasFixedSize(true);
        goods_specifications_recycler.setNestedScrollingEnabled(false);
        goods_specifications_recycler.setAdapter(goodsSpecificationsAdapter);

        goods_attributes_linear.setOnClickListener(this);

        // This is set up the same way as the specifications list, with a separate layout manager,
        // because a LinearLayoutManager can be attached to only one RecyclerView.
        goodsAttributesAdapter = new GoodsAttributesAdapter(this);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this,OrientationHelper.VERTICAL, false);
        layoutManager2.setSmoothScrollbarEnabled(true);
        layoutManager2.setAutoMeasureEnabled(true);
        goods_attributes_recycler.setLayoutManager(layoutManager2);
        goods_attributes_recycler.setHasFixedSize(true);
        goods_attributes_recycler.setNestedScrollingEnabled(false);
        goods_attributes_recycler.setAdapter(goodsAttributesAdapter);

        goods_classification_linear.setOnClickListener(this);
        add_goods_text.setOnClickListener(this);
        newly_build_text.setOnClickListener(this);

        // In edit mode the existing goods is fetched here. The form is filled later, inside
        // getGoods' success callback, so until then fields show their blank defaults.
        if(getIn() != null){
            getGoods(getIn().getString("GOODS_ID"));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back_image:
                finish();
                break;
            case R.id.add_goods_image:
                // A first tap with no picture opens the album or camera chooser. After an image
                // exists, the tap opens WebImgaeActivity with the URL, and re_upload_image becomes
                // the way to replace it.
                if(goodsUrl == null){
                    new TagDialog().selectAlbumsPhotographs(this);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL",goodsUrl);
                    setIntent(this,WebImgaeActivity.class,bundle,0);
                }
                break;
            case R.id.re_upload_image:
                new TagDialog().selectAlbumsPhotographs(this);
                break;
            case R.id.goods_classification_linear:
                // The bundle stays null when no category has been chosen yet, so the category
                // screen opens without GOODS_TYPE_ID. Its result returns under request code 1813.
                Bundle bundle = null;
                if(listGoodsType != null){
                    bundle = new Bundle();
                    bundle.putLong("GOODS_TYPE_ID",listGoodsType.getGoodsTypeID());
                }
                setIntent(this, ChoiceClassificationActivity.class,bundle,1813);
                break;
            case R.id.goods_sdk_linear:
                // The current specification list is handed to the editing screen. The edited list
                // returns under the same GET_GOODS key with request code 1804 and replaces the
                // adapter's data wholesale.
                Bundle bundle1 = new Bundle();
                bundle1.putParcelableArrayList("GET_GOODS",goodsSpecificationsAdapter.getData());
                setIntent(this, GoogsSkuActivity.class,bundle1,1804);
                break;
            case R.id.goods_attributes_linear:
                Bundle bundle2 = new Bundle();
                // Attributes round-trip the same way under the GOODS_ATTRIBUTES key and request
                // code 1811.
                bundle2.putParcelableArrayList("GOODS_ATTRIBUTES",goodsAttributesAdapter.getData());
                setIntent(this, GoodsAttributesActivity.class,bundle2,1811);
                break;
            // add_goods_text and newly_build_text build the same payload. They differ only in the
            // boolean passed to addNewGoods or updateGoods, which comes back to the caller as
            // NEWLY_BUILD.
            case R.id.add_goods_text:
                try {
                    ArrayList<GoodsSize> goodsSizes = goodsSpecificationsAdapter.getData();
                    // A null or empty specification list stops the save here, with a toast
                    // anchored to the specifications row. At least one size is required before any
                    // other field is checked.
                    if(goodsSizes == null || goodsSizes.size() <= 0){
                        MyToast.setToast(goods_sdk_linear,200,"请设置商品规格");
                        return;
                    }
                    JSONArray array = new JSONArray();
                    for (int a = 0; a < goodsSizes.size(); a++){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("sizeName",goodsSizes.get(a).getSizeName());
                        jsonObject.put("price",goodsSizes.get(a).getPrice());
                        jsonObject.put("stockType",goodsSizes.get(a).getStockType());
                        // For example, a size with stockType 0 sends stockNum 0 whatever stock it
                        // holds, while stockType 1 sends its own getStockNum(). Any other
                        // stockType leaves the stockNum key out.
                        if(goodsSizes.get(a).getStockType() == 0){
                            jsonObject.put("stockNum",0);
                        }else if(goodsSizes.get(a).getStockType() == 1){
                            jsonObject.put("stockNum",goodsSizes.get(a).getStockNum());
                        }
                        array.put(jsonObject);
                    }
                    ArrayList<GoodsAttribute> goodsAttributes = goodsAttributesAdapter.getData();
                    JSONArray array2 = new JSONArray();
                    // Attributes are optional. An empty or null list still produces the string
                    // "[]", so the goodsAttribute parameter is always filled.
                    if(goodsAttributes != null && goodsAttributes.size() > 0){
                        for(int a = 0;a < goodsAttributes.size(); a++){
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("attributeName",goodsAttributes.get(a).getAttributeName());
                            jsonObject.put("goodsDescription1",goodsAttributes.get(a).getGoodsDescription1());
                            jsonObject.put("goodsDescription2",goodsAttributes.get(a).getGoodsDescription2());
                            // Descriptions 1 and 2 are always written. Descriptions 3 to 6 are
                            // added only when they are non-null, so attributes with fewer options
                            // produce shorter objects.
                            if(goodsAttributes.get(a).getGoodsDescription3() != null){
                                jsonObject.put("goodsDescription3",goodsAttributes.get(a).getGoodsDescription3());
                            }
                            if(goodsAttributes.get(a).getGoodsDescription4() != null){
                                jsonObject.put("goodsDescription4",goodsAttributes.get(a).getGoodsDescription4());
                            }
                            if(goodsAttributes.get(a).getGoodsDescription5() != null){
                                jsonObject.put("goodsDescription5",goodsAttributes.get(a).getGoodsDescription5());
                            }
                            if(goodsAttributes.get(a).getGoodsDescription6() != null){
                                jsonObject.put("goodsDescription6",goodsAttributes.get(a).getGoodsDescription6());
                            }
                            array2.put(jsonObject);
                        }
                    }
                    // The mode decides the endpoint. Both methods still run their own field checks
                    // and may return without sending anything.
                    if(getIn() == null){
                        addNewGoods(array.toString(),array2.toString(),false);
                    }else {
                        updateGoods(array.toString(),array2.toString(),false);
                    }
                } catch (Exception e) {
                    // A JSON error while building the arrays ends the save here. Apart from the
                    // stack trace nothing is shown, and no request is sent.
                    e.printStackTrace();
                }
                break;
            // This repeats the add_goods_text branch step by step. The only difference is that
            // true is passed down, so the result bundle carries NEWLY_BUILD = true.
            case R.id.newly_build_text:
                try {
                    ArrayList<GoodsSize> goodsSizes = goodsSpecificationsAdapter.getData();
                    if(goodsSizes == null || goodsSizes.size() <= 0){
                        MyToast.setToast(goods_sdk_linear,200,"请设置商品规格");
                        return;
                    }
                    JSONArray array = new JSONArray();
                    for (int a = 0; a < goodsSizes.size(); a++){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("sizeName",goodsSizes.get(a).getSizeName());
                        jsonObject.put("price",goodsSizes.get(a).getPrice());
                        jsonObject.put("stockType",goodsSizes.get(a).getStockType());
                        if(goodsSizes.get(a).getStockType() == 0){
                            jsonObject.put("stockNum",0);
                        }else if(goodsSizes.get(a).getStockType() == 1){
                            jsonObject.put("stockNum",goodsSizes.get(a).getStockNum());
                        }
                        array.put(jsonObject);
                    }
                    ArrayList<GoodsAttribute> goodsAttributes = goodsAttributesAdapter.getData();
                    JSONArray array2 = new JSONArray();
                    if(goodsAttributes != null && goodsAttributes.size() > 0){
                        for(int a = 0;a < goodsAttributes.size(); a++){
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("attributeName",goodsAttributes.get(a).getAttributeName());
                            jsonObject.put("goodsDescription1",goodsAttributes.get(a).getGoodsDescription1());
                            jsonObject.put("goodsDescription2",goodsAttributes.get(a).getGoodsDescription2());
                            if(goodsAttributes.get(a).getGoodsDescription3() != null){
                                jsonObject.put("goodsDescription3",goodsAttributes.get(a).getGoodsDescription3());
                            }
                            if(goodsAttributes.get(a).getGoodsDescription4() != null){
                                jsonObject.put("goodsDescription4",goodsAttributes.get(a).getGoodsDescription4());
                            }
                            if(goodsAttributes.get(a).getGoodsDescription5() != null){
                                jsonObject.put("goodsDescription5",goodsAttributes.get(a).getGoodsDescription5());
                            }
                            if(goodsAttributes.get(a).getGoodsDescription6() != null){
                                jsonObject.put("goodsDescription6",goodsAttributes.get(a).getGoodsDescription6());
                            }
                            array2.put(jsonObject);
                        }
                    }
                    if(getIn() == null){
                        addNewGoods(array.toString(),array2.toString(),true);
                    }else {
                        updateGoods(array.toString(),array2.toString(),true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Results other than RESULT_OK are ignored, so cancelling a child screen or the photo
        // picker leaves the form and stored state unchanged.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 1811:
                    // The returned list replaces the adapter's contents. It does not merge with
                    // what was shown before.
                    ArrayList<GoodsAttribute> goodsAttributes = backIntentData(data).getParcelableArrayList("GOODS_ATTRIBUTES");
                    goodsAttributesAdapter.setData(goodsAttributes);
                    break;
                case 1804:
                    ArrayList<GoodsSize> goodsSizes = backIntentData(data).getParcelableArrayList("GET_GOODS");
                    goodsSpecificationsAdapter.setData(goodsSizes);
                    break;
                case 1813:
                    // The parcelled category replaces listGoodsType, and only its name is shown.
                    // Its id is read again at submit time.
                    listGoodsType = backIntentData(data).getParcelable("LIST_GOODS_TYPE");
                    goods_classification_text.setText(listGoodsType.getTypeName());
                    break;
                // camera shot
                case 1050:
                    // The camera result is read from city_business.jpg in the external storage
                    // root and sent to cropping, so the shot must have been saved to that fixed
                    // file.
                    MultiMedia.cropphoto(this,Uri.parse("file://" +
                            new File(Environment.getExternalStorageDirectory(), "city_business.jpg").getPath()));
                    break;
                // album pick
                case 919:
                    Uri uri = data.getData();
                    String path = getPhotoFromPhotoAlbum.getRealPathFromUri(this, uri);
                    MultiMedia.cropphoto(this,Uri.parse("file://" +path));
                    break;
                // cropped image
                case 1701:
                    // The cropped image is read from the fixed file shear_image_path.jpg and
                    // uploaded at once. Each crop overwrites the picture that was uploaded before.
                    String shear_path = new File(Environment.getExternalStorageDirectory(), "shear_image_path.jpg").getPath();
                    addGoodsPic(shear_path);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads the cropped file by sending its path under the multipartFile key with POST_FILE. On
     * success the returned URL replaces goodsUrl, is loaded into add_goods_image and reveals the
     * re-upload button. On failure goodsUrl keeps its previous value, so an earlier picture still
     * counts for submission.
     */
    public void addGoodsPic(String shear_path){
        Map<String, String> map = new HashMap<>();
        map.put("multipartFile",shear_path);
        new MyService(this) {
            @Override
            public void onHeadersRequest(final NetworkResponse response) {

            }
            @Override
            public void onStartRequest(String url) {
                // Every request in this class opens its loading dialog in onStartRequest and
                // dismisses it in both success and error callbacks. A new callback therefore has
                // to dismiss serviceDialog on each path.
                serviceDialog = new TagDialog().Loading(AddEditeGoodsActivity.this,true);
            }
            @Override
            public void onSuccessRequest(String response) {
                serviceDialog.dismiss();
                HTTPResult<addGoodsPic> httpResult = MyApplication.getMyGson().fromJson(response,new TypeToken<HTTPResult<addGoodsPic>>(){}.getType());
                goodsUrl = httpResult.getReturnData().getUrl();
                MyImageLoader.ImageLoaderShow(goodsUrl,add_goods_image,(int)getResources().getDimension(R.dimen.dp_4),-1);
                re_upload_image.setVisibility(View.VISIBLE);
            }
            @Override
            public void onErrorRequest(Throwable error, String response) {
                serviceDialog.dismiss();
                MyToast.setToast("上传失败");
            }
        }.getRequestService(MyService.POST_FILE,"/mobileData/addGoodsPic",map);
    }

    /**
     * Loads an existing goods for editing. On success it fills every form field and both lists. On
     * error it shows a toast and closes the screen, since edit mode cannot go on without the
     * stored data.
     */
    void getGoods(String GOODS_ID){
        Map<String, String> map = new HashMap();
        map.put("goodsID",GOODS_ID);
        new MyService(this) {
            @Override
            public void onHeadersRequest(final NetworkResponse response) {

            }
            @Override
            public void onStartRequest(String url) {
                serviceDialog = new TagDialog().Loading(AddEditeGoodsActivity.this,true);
            }
            @Override
            public void onSuccessRequest(String response) {
                serviceDialog.dismiss();
                HTTPResult<GetGoods> httpResult = MyApplication.getMyGson().fromJson(response,new TypeToken<HTTPResult<GetGoods>>(){}.getType());
                goods_name_edit.setText(httpResult.getReturnData().getGoodsName());
                brief_introduction_edit.setText(httpResult.getReturnData().getDescription());
                // listGoodsType is rebuilt from the response's typeName and goodsTypeID. This lets
                // an unchanged edit pass the category check without reopening the category screen.
                listGoodsType = new ListGoodsType();
                listGoodsType.setTypeName(httpResult.getReturnData().getTypeName());
                listGoodsType.setGoodsTypeID(httpResult.getReturnData().getGoodsTypeID());
                goods_classification_text.setText(httpResult.getReturnData().getTypeName());
                // Concatenating with "" turns the numeric meal box and weight values into text for
                // the EditTexts.
                meal_box_edit.setText(httpResult.getReturnData().getMealBox()+"");
                goods_weight_edit.setText(httpResult.getReturnData().getGoodsWeight()+"");
                cal_unit_edit.setText(httpResult.getReturnData().getCalUnit());
                MyImageLoader.ImageLoaderShow(httpResult.getReturnData().getGoodsPic(),add_goods_image,(int)getResources().getDimension(R.dimen.dp_4),-1);
                // The existing picture URL becomes goodsUrl, so an update keeps the old image
                // unless a new one is uploaded. It also makes the next image tap open the viewer
                // rather than the picker.
                goodsUrl = httpResult.getReturnData().getGoodsPic();
                re_upload_image.setVisibility(View.VISIBLE);
                goodsSpecificationsAdapter.setData(httpResult.getReturnData().getGoodsSize());
                goodsAttributesAdapter.setData(httpResult.getReturnData().getGoodsAttribute());
            }
            @Override
            public void onErrorRequest(Throwable error, String response) {
                serviceDialog.dismiss();
                MyToast.setToast("网络异常");
                finish();
            }
        }.getRequestService(MyService.POST,"/mobileData/getGoods",map);
    }

    /**
     * Checks run in this order: category, name, meal box fee, picture, unit, weight. The first
     * failure shows a toast anchored to that view and returns before any request. The description
     * may be empty here. The boolean is passed back only through the success bundle.
     */
    void addNewGoods(String goodsSize,String goodsAttribute,boolean is){

        if(listGoodsType == null){
            MyToast.setToast(goods_classification_linear,200,"选择相应分类");
            return;
        }
        if(goods_name_edit.getText().toString().equals("")){
            MyToast.setToast(goods_name_edit,200,"请输入商品名称");
            return;
        }
        if(meal_box_edit.getText().toString().equals("")){
            MyToast.setToast(meal_box_edit,200,"请输入商品餐盒费");
            return;
        }
        if(goodsUrl == null){
            MyToast.setToast(add_goods_image,200,"请添加商品图片");
            return;
        }
        if(cal_unit_edit.getText().toString().equals("")){
            MyToast.setToast(cal_unit_edit,200,"请输入计量单位");
            return;
        }
        if(goods_weight_edit.getText().toString().equals("")){
            MyToast.setToast(goods_weight_edit,200,"请输入商品重量");
            return;
        }
        // Numeric fields are sent as the raw text typed in; only the category id is converted,
        // from its long value.
        Map<String, String> map = new HashMap();
        map.put("goodsTypeID",listGoodsType.getGoodsTypeID()+"");
        map.put("goodsName",goods_name_edit.getText().toString());
        map.put("mealBox",meal_box_edit.getText().toString());
        map.put("goodsPic",goodsUrl);
        map.put("calUnit",cal_unit_edit.getText().toString());
        map.put("description",brief_introduction_edit.getText().toString());
        map.put("goodsWeight",goods_weight_edit.getText().toString());
        // isSoldOut is always sent as "0", so a submitted goods is never marked sold out from this
        // screen.
        map.put("isSoldOut","0");
        map.put("goodsSize",goodsSize);
        if(goodsAttribute != null){
            map.put("goodsAttribute",goodsAttribute);
        }
        new MyService(this) {
            @Override
            public void onHeadersRequest(final NetworkResponse response) {

            }
            @Override
            public void onStartRequest(String url) {
                serviceDialog = new TagDialog().Loading(AddEditeGoodsActivity.this,true);
            }
            @Override
            public void onSuccessRequest(String response) {
                serviceDialog.dismiss();
                HTTPResult<Boolean> httpResult = MyApplication.getMyGson().fromJson(response,new TypeToken<HTTPResult<Boolean>>(){}.getType());
                // Only a true returnData counts as success, which returns a bundle to the caller
                // with NEWLY_BUILD set to the button's flag. A false result leaves the user on the
                // form with a failure toast.
                if(httpResult.getReturnData()){
                    MyToast.setToast("上架成功");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("NEWLY_BUILD",is);
                    backIntent(bundle);
                }else {
                    MyToast.setToast("上架失败");
                }
            }
            @Override
            public void onErrorRequest(Throwable error, String response) {
                // A network error only closes the dialog. No toast is shown and the form stays
                // filled, so the user can submit again.
                serviceDialog.dismiss();
            }
        }.getRequestService(MyService.POST, "/mobileData/addNewGoods", map);
    }

    /**
     * Mirrors addNewGoods with two differences: the description must be non-empty, and goodsID is
     * read from getIn(). It therefore relies on edit mode, which onClick ensures by calling it
     * only when getIn() is not null.
     */
    void updateGoods(String goodsSize,String goodsAttribute,boolean is){

        if(listGoodsType == null){
            MyToast.setToast(goods_classification_linear,200,"选择相应分类");
            return;
        }
        if(goods_name_edit.getText().toString().equals("")){
            MyToast.setToast(goods_name_edit,200,"请输入商品名称");
            return;
        }
        if(meal_box_edit.getText().toString().equals("")){
            MyToast.setToast(meal_box_edit,200,"请输入商品餐盒费");
            return;
        }
        if(goodsUrl == null){
            MyToast.setToast(add_goods_image,200,"请添加商品图片");
            return;
        }
        if(cal_unit_edit.getText().toString().equals("")){
            MyToast.setToast(cal_unit_edit,200,"请输入计量单位");
            return;
        }
        // This check exists only in update mode. Clearing the description while editing blocks the
        // save, while adding allows it.
        if(brief_introduction_edit.getText().toString().equals("")){
            MyToast.setToast(brief_introduction_edit,200,"请输入商品简介");
            return;
        }
        if(goods_weight_edit.getText().toString().equals("")){
            MyToast.setToast(goods_weight_edit,200,"请输入商品重量");
            return;
        }
        Map<String, String> map = new HashMap();
        // The goods id comes from the same GOODS_ID extra that getGoods used, so the update
        // targets the record that filled the form.
        map.put("goodsID",getIn().getString("GOODS_ID"));
        map.put("goodsTypeID",listGoodsType.getGoodsTypeID()+"");
        map.put("goodsName",goods_name_edit.getText().toString());
        map.put("mealBox",meal_box_edit.getText().toString());
        map.put("goodsPic",goodsUrl);
        map.put("calUnit",cal_unit_edit.getText().toString());
        map.put("description",brief_introduction_edit.getText().toString());
        map.put("goodsWeight",goods_weight_edit.getText().toString());
        map.put("isSoldOut","0");
        map.put("goodsSize",goodsSize);
        if(goodsAttribute != null){
            map.put("goodsAttribute",goodsAttribute);
        }
        new MyService(this) {
            @Override
            public void onHeadersRequest(final NetworkResponse response) {

            }
            @Override
            public void onStartRequest(String url) {
                serviceDialog = new TagDialog().Loading(AddEditeGoodsActivity.this,true);
            }
            @Override
            public void onSuccessRequest(String response) {
                serviceDialog.dismiss();
                HTTPResult<Boolean> httpResult = MyApplication.getMyGson().fromJson(response,new TypeToken<HTTPResult<Boolean>>(){}.getType());
                if(httpResult.getReturnData()){
                    MyToast.setToast("上架成功");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("NEWLY_BUILD",is);
                    backIntent(bundle);
                }else {
                    MyToast.setToast("上架失败");
                }
            }
            @Override
            public void onErrorRequest(Throwable error, String response) {
                // As with adding, an error only dismisses the dialog and keeps the edits in place
                // for another try.
                serviceDialog.dismiss();
            }
        }.getRequestService(MyService.POST, "/mobileData/updateGoods", map);
    }

}
