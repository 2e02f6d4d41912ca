package com.dorvolio.doucitybusiness.main.activity.goods;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorvolio.doucitybusiness.AppRunner.answerDialog;
import static com.dorvolio.doucitybusiness.AppRunner.shown;
import static com.dorvolio.doucitybusiness.main.activity.goods.GoodsScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoodsAttributesTest {

    @Test
    public void anAttributeNeedsANameAndTwoToSixLabelsAndGoesBackToTheForm() {
        AppRunner app = AppRunner.fresh();
        AddEditeGoodsActivity add = addForm(app, open(app));
        add.findViewById(R.id.goods_attributes_linear).performClick();
        Activity attributes = app.waitFor(GoodsAttributesActivity.class);

        label(app, attributes, "微辣");
        attributes.findViewById(R.id.top_back_image).performClick();
        app.waitForToast("属性名称不能为空");
        ((EditText) attributes.findViewById(R.id.attribute_name_edit)).setText("辣度");
        attributes.findViewById(R.id.top_back_image).performClick();
        app.waitForToast("属性标签需要两个以上");
        assertTrue(app.settle() == attributes);

        for (String label : new String[]{"中辣", "特辣", "麻辣", "酸辣", "香辣"}) {
            label(app, attributes, label);
        }
        label(app, attributes, "不辣");
        app.waitForToast("标签添加已达到上限");
        attributes.findViewById(R.id.top_right_text).performClick();
        app.settle();
        assertEquals(2, ((RecyclerView) attributes.findViewById(R.id.goods_attribute_recycler)).getAdapter().getItemCount());

        attributes.findViewById(R.id.top_back_image).performClick();
        app.waitFor(AddEditeGoodsActivity.class);
        assertNotNull(shown(add, "辣度"));
        assertNotNull(shown(add, "微辣、中辣、特辣、麻辣、酸辣、香辣"));
    }

    private static void label(AppRunner app, Activity attributes, String label) {
        attributes.findViewById(R.id.attribute_label_image).performClick();
        answerDialog(label);
        app.settle();
    }
}
