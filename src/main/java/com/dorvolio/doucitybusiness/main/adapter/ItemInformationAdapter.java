/*
 * Builds a fixed three-row form that describes an item to send: a grid of goods types, a grid of
 * value choices, and a weight slider. Row 0 passes the station goods type list to a nested
 * ItemInformationItemAdaoter, and row 1 passes the price strings to a nested
 * CommodityValueAdaoter. Each nested adapter also receives this adapter, and the goods type one
 * writes the chosen name and ID into its public fields. The slider writes weight_title here
 * directly, so type_text, goodsTypeID, value_text and weight_title together hold the form's
 * current choices.
 */
package com.dorvolio.doucitybusiness.main.adapter;

import android.icu.math.BigDecimal;
import android.icu.text.DecimalFormat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.MyApplication;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.core.activity.MyActivity;
import com.dorvolio.doucitybusiness.main.http.model.ListStationGoodsType;

import java.util.List;

/*
 * 寄件信息列表适配器
 */
public class ItemInformationAdapter extends RecyclerView.Adapter<ItemInformationAdapter.MyHolder> {
    MyActivity activity ;

    /**
     * View types: LATTICE inflates the grid layout, and LINEAR inflates the slider layout.
     */
    private final int LATTICE_SELECTION_ITEM = 0 ;
    private final int LINEAR_SELECTION_ITEM = 1 ;
    List<ListStationGoodsType> listStationGoodsTypes ;
    String[] value ;
    public String weight_title ;
    public int goodsTypeID ;
    public String type_text ;
    public String value_text ;

    public ItemInformationAdapter(MyActivity activity){
        // Uses the list held in MyApplication as is. If it is null, the nested adapter's setData
        // fails when it loops over it.
        listStationGoodsTypes = MyApplication.listStationGoodsTypes ;
        value = new String[]{"50元", "100元", "200元", "500元", "1000元", "自定义价格"};
        // Defaults: the weight starts at 1 kg, matching the slider's lower clamp. A goodsTypeID of
        // -1 and null texts mean no type or value has been chosen yet.
        weight_title = "1公斤" ;
        type_text = null ;
        goodsTypeID = -1 ;
        value_text = null ;
        this.activity = activity ;
    }
    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View convertView = null ;
        // Gets i from getItemViewType, so positions 0 and 1 get the grid layout and position 2
        // gets the slider layout.
        switch (i) {
            case LATTICE_SELECTION_ITEM:
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_information_item, null);
                break ;
            case LINEAR_SELECTION_ITEM:
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_information_linear, null);
                break ;
        }
        return new MyHolder(convertView , i);
    }

    @Override
    public void onBindViewHolder(MyHolder myholder, int i) {
        // Switches on the position, not the view type. Position 0 binds goods types, position 1
        // binds value choices into a second grid holder, and position 2 wires the slider. This
        // works because every grid holder builds both nested adapters.
        switch (i) {
            case LATTICE_SELECTION_ITEM:
                myholder.item_information_item_recycler.setAdapter(myholder.itemInformationItemAdaoter);
                myholder.item_information_title_text.setText("物品类型");
                myholder.itemInformationItemAdaoter.setData(listStationGoodsTypes , ItemInformationAdapter.this);
                myholder.item_information_hint_text.setVisibility(View.VISIBLE);
                break ;
            case LINEAR_SELECTION_ITEM:
                myholder.item_information_item_recycler.setAdapter(myholder.commodityValueAdaoter);
                myholder.item_information_title_text.setText("物品价值");
                myholder.commodityValueAdaoter.setData(value , ItemInformationAdapter.this);
                myholder.item_information_hint_text.setVisibility(View.GONE);
                break ;
            case 2:
                myholder.weight_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Progress is read as a share of 100, rounded half up to 2 places, then
                        // scaled to at most 20 kg. Example: progress 33 gives 0.33 × 20 = 6.60,
                        // shown as "6.6公斤". Progress 2 gives 0.4, which is raised to 1.
                        BigDecimal progressValue = new BigDecimal(progress);
                        BigDecimal fullScale = new BigDecimal(100);
                        // 进度占比
                        BigDecimal ratio = progressValue.divide(fullScale, 2, BigDecimal.ROUND_HALF_UP);
                        BigDecimal maxWeight = new BigDecimal(20);
                        // 相乘得到重量，最大20kg
                        BigDecimal weightValue = maxWeight.multiply(ratio);
                        float weight = weightValue.floatValue();
                        // Weights under 1 kg become 1 kg, so the label never drops below the
                        // default weight_title.
                        if(weight < 1){
                            weight = 1 ;
                        }
                        // "#,###.##" drops trailing zeros and keeps at most two decimals.
                        DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                        String weightText = decimalFormat.format(weight);
                        myholder.weight_title_text.setText(weightText + "公斤");
                        // The same text goes into the public field, so the chosen weight can be
                        // read without going through the view.
                        weight_title = weightText + "公斤" ;
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                break ;
        }
    }

    @Override
    public int getItemCount() {
        // Always three rows: goods type, value and weight.
        return 3;
    }
    @Override
    public int getItemViewType(int position) {
        // Only position 2 gets the slider layout.
        if(position == 2){
            return LINEAR_SELECTION_ITEM ;
        }
        return LATTICE_SELECTION_ITEM;
    }
    public void setData() {

    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView item_information_title_text ;
        TextView item_information_hint_text ;
        RecyclerView item_information_item_recycler ;
        ItemInformationItemAdaoter itemInformationItemAdaoter ;
        CommodityValueAdaoter commodityValueAdaoter ;
        SeekBar weight_seek_bar ;
        TextView weight_title_text;
        /**
         * The type decides which views exist. Grid holders find the title, hint and nested
         * recycler, create both nested adapters, and lay the recycler out as a three-column
         * vertical grid. Slider holders find only the seek bar and its label and leave the other
         * fields null.
         */
        public MyHolder(View itemView , int type) {
            super(itemView);
            switch (type){
                case LATTICE_SELECTION_ITEM:
                    item_information_title_text = (TextView)itemView.findViewById(R.id.item_information_title_text);
                    item_information_hint_text = (TextView)itemView.findViewById(R.id.item_information_hint_text);
                    item_information_item_recycler = (RecyclerView) itemView.findViewById(R.id.item_information_item_recycler);
                    itemInformationItemAdaoter = new ItemInformationItemAdaoter(activity);
                    commodityValueAdaoter = new CommodityValueAdaoter(activity);
                    item_information_item_recycler.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
                    break ;
                case LINEAR_SELECTION_ITEM:
                    weight_seek_bar = (SeekBar) itemView.findViewById(R.id.weight_seek_bar);
                    weight_title_text = (TextView) itemView.findViewById(R.id.weight_title_text);
                    break ;
            }
        }
    }
}
