/*
 * Robolectric tests that numbers on the turnover, tax-result and order screens sit in a row with
 * their caption, and that title-bar buttons show a picture or a label and do what they show.
 * Replies come from reply in PointsBulletinsSupport and are written before the screen opens. row
 * reads the texts of a value's parent, so each assertion lists the caption first and then the
 * value. The last test also opens several screens to check that their right button is not shown.
 */
package com.dalbevex.broker.ui;

import static com.dalbevex.broker.Screens.started;
import static com.dalbevex.broker.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalbevex.api.bean.SyViewCustomerVm;
import com.dalbevex.broker.Screens;
import com.dalbevex.broker.bean.ProductsList;
import com.dalbevex.broker.bean.SyTaxResultModelVm;
import com.dalbevex.broker.jobs.PointsBulletinsSupport;
import com.dalbevex.broker.ui.activity.*;
import com.qualenia.broker.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Numbers read with their captions, and title-bar buttons a user can see and tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutLeftoversTest extends PointsBulletinsSupport {

    /** The caption and the value of the row that holds the view. */
    private static List<String> row(Activity a, int id) {
        // Returns the parent's texts in order, e.g. [总业绩, 80,000] for tv_yeji_total, so the
        // equality fails for a value whose caption sits in another row.
        return Screens.texts((View) a.findViewById(id).getParent());
    }

    private static void pictured(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue(v.isShown());
        // The cast throws if the view is not an ImageView, and a null drawable would mean an empty
        // button.
        assertNotNull(((ImageView) v).getDrawable());
    }

    @Test
    public void numbersShowTheirCaptions() throws Exception {
        reply("Home/MyAgreement", "{'CurYeJi':5000,'PreYeJi':3000,'TotYeJi':80000,'TotAmo':2000,'NoCmfAmo':500,'CmfAmo':1500}");
        Activity turnover = Screens.open(MyTurnoverActivity.class, new Intent());
        // The values arrive with the reply, so the test waits on the formatted total before
        // reading the rows.
        assertTrue(Screens.waitFor(() -> "80,000".equals(text(turnover, R.id.tv_yeji_total))));
        // CmfAmo 1500 appears as 1,500 and NoCmfAmo 500 as 500, since grouping only shows once
        // there are thousands.
        assertEquals(Arrays.asList("已确认提成", "1,500"), row(turnover, R.id.tv_ticheng_confirm));
        assertEquals(Arrays.asList("未确认提成", "500"), row(turnover, R.id.tv_ticheng_not_confirm));
        assertEquals(Arrays.asList("本月业绩", "5,000"), row(turnover, R.id.tv_yeji_current));
        assertEquals(Arrays.asList("总业绩", "80,000"), row(turnover, R.id.tv_yeji_total));
        Screens.show(turnover, "leftovers_my_turnover");

        SyTaxResultModelVm house = new SyTaxResultModelVm();
        // Type 0 with area 89 and unit price 20000 gives a total of 1,780,000, shown as 178万 in
        // units of ten thousand; 17,800 is 1% of that total and 13,350 is 89 × 150.
        house.setType(0);
        house.setMainJi(89);
        house.setDanJia(20000);
        house.setFirst(true);
        Activity tax = Screens.open(TaxCalculatorResultActivity.class, new Intent().putExtra("SyTaxResultModelVm", house));
        assertEquals(Arrays.asList("总价", "178万"), row(tax, R.id.tv_zongji));
        assertEquals(Arrays.asList("契税", "17,800元"), row(tax, R.id.tv_qishui));
        assertEquals(Arrays.asList("维修基金", "13,350元"), row(tax, R.id.tv_weixiujijin));
        // The second-hand rows are hidden with their holder.
        assertFalse(Screens.texts(tax.getWindow().getDecorView()).contains("工本印花税"));
        Screens.show(tax, "leftovers_tax_result");

        // The balance reply is the bare number 1000, and it is expected without grouping as
        // 1000盟币, unlike the turnover numbers.
        reply("Home/GetInventoryNum", "1000");
        ProductsList.Product product = Screens.bean("{'Id':'p1','T':'保温杯','It':'1','ItT':'积分','Iv':200,'Ip':true,'INum':5,'Pt':1}",
                ProductsList.Product.class);
        Activity order = Screens.open(ConfirmGoodOrderActivity.class, new Intent().putExtra("num", 1).putExtra("Product", product));
        assertTrue(Screens.waitFor(() -> "1000盟币".equals(text(order, R.id.tv_mypoint))));
        assertEquals(Arrays.asList("我的余额", "1000盟币"), row(order, R.id.tv_mypoint));
        Screens.show(order, "leftovers_confirm_order");
    }

    @Test
    public void backButtonsShowAPictureAndClose() throws Exception {
        // The recommendation screen is opened without and then with a Customer extra; its back
        // button must be pictured either way and finish the activity when clicked.
        Activity recommends = Screens.open(TuiJianFragmentActivity.class, new Intent());
        pictured(recommends, R.id.btn_titlebar_left);
        Screens.show(recommends, "leftovers_tuijian");
        recommends.findViewById(R.id.btn_titlebar_left).performClick();
        assertTrue(recommends.isFinishing());

        SyViewCustomerVm customer = Screens.bean("{'Id':'k4001','Na':'王伟'}", SyViewCustomerVm.class);
        Activity ones = Screens.open(TuiJianFragmentActivity.class, new Intent().putExtra("Customer", customer));
        pictured(ones, R.id.btn_titlebar_left);
        ones.findViewById(R.id.btn_titlebar_left).performClick();
        assertTrue(ones.isFinishing());

        // IMAGE_MAX_COUNT 9 is passed; the gallery's back label closes it with RESULT_CANCELED, so
        // no selection is returned.
        Activity gallery = Screens.open(ImageAddActivity.class, new Intent().putExtra(ImageAddActivity.IMAGE_MAX_COUNT, 9));
        assertEquals("返回", text(gallery, R.id.btn_select_back));
        Screens.show(gallery, "leftovers_image_add");
        gallery.findViewById(R.id.btn_select_back).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).getResultCode());
    }

    @Test
    public void titleBarButtonsShowWhatTheyDo() throws Exception {
        Intent estate = new Intent().putExtra("XiaoQuName", "阳光花园").putExtra("Latitude", 31.23).putExtra("Longitude", 121.47);
        Activity map = Screens.open(XiaoQuMapActivity.class, estate);
        // The map's more button must carry the navigation label.
        assertEquals("导航", text(map, R.id.more));
        Screens.show(map, "leftovers_map");

        Activity city = Screens.open(TongChengJiaoLiuActivity.class, new Intent());
        // The right button is checked for a picture only after btn_tongcheng_guangbo has been
        // clicked.
        city.findViewById(R.id.btn_tongcheng_guangbo).performClick();
        pictured(city, R.id.btn_titlebar_right);
        Screens.show(city, "leftovers_tongcheng_guangbo");

        Activity newHouses = Screens.open(XinFangActivity.class, new Intent());
        assertEquals("新房报备", text(newHouses, R.id.btn_titlebar_right));
        Screens.show(newHouses, "leftovers_xinfang");
        // Clicking the labelled button must start XinFangBaoBeiActivity.
        newHouses.findViewById(R.id.btn_titlebar_right).performClick();
        started(newHouses, XinFangBaoBeiActivity.class);

        // Screens whose code gives the right button neither a label nor an action show none.
        for (Class<? extends Activity> type : Arrays.asList(GoodsOrderActivity.class, QunZuActivity.class, MorCalculatorActivity.class,
                CustomerActivty.class, SaoMaKanFangActivity.class, GtasksActivity.class)) {
            // Each screen is opened with an empty Intent; the simple class name in the message
            // tells which one showed the button.
            Activity a = Screens.open(type, new Intent());
            assertFalse(type.getSimpleName(), a.findViewById(R.id.btn_titlebar_right).isShown());
        }
    }
}
