package com.dorvolio.doucitybusiness.main.activity.goods;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorvolio.doucitybusiness.AppRunner.answerDialog;
import static com.dorvolio.doucitybusiness.AppRunner.text;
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
        RecyclerView rows = attributes.findViewById(R.id.goods_attribute_recycler);
        assertEquals(2, rows.getAdapter().getItemCount());
        // the typed attribute stays first and the new one is blank below it
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("属性1", text(first, R.id.attribute_hint_text));
        assertEquals("辣度", text(first, R.id.attribute_name_edit));
        assertEquals("属性2", text(second, R.id.attribute_hint_text));
        assertEquals("", text(second, R.id.attribute_name_edit));
        ((EditText) second.findViewById(R.id.attribute_name_edit)).setText("主食");
        for (String label : new String[]{"米饭", "面条"}) {
            second.findViewById(R.id.attribute_label_image).performClick();
            answerDialog(label);
            app.settle();
        }

        attributes.findViewById(R.id.top_back_image).performClick();
        app.waitFor(AddEditeGoodsActivity.class);
        assertNotNull(shown(add, "辣度"));
        assertNotNull(shown(add, "微辣、中辣、特辣、麻辣、酸辣、香辣"));
        assertNotNull(shown(add, "主食"));
        assertNotNull(shown(add, "米饭、面条"));
    }

    private static void label(AppRunner app, Activity attributes, String label) {
        attributes.findViewById(R.id.attribute_label_image).performClick();
        answerDialog(label);
        app.settle();
    }
}
