package com.dorvolio.doucitybusiness.main.activity.goods;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dorvolio.doucitybusiness.AppRunner;
import com.dorvolio.doucitybusiness.R;
import com.dorvolio.doucitybusiness.main.adapter.GoodsListAdapter;
import com.dorvolio.doucitybusiness.main.fragment.goods.GoodsListFragment;
import com.dorvolio.doucitybusiness.main.fragment.goods.GoodsManagementFragment;
import com.dorvolio.doucitybusiness.main.fragment.home.ShopOperationFragmentTest;
import com.dorvolio.doucitybusiness.main.http.model.ListGoods;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static com.dorvolio.doucitybusiness.AppRunner.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Ways to the goods screens and looks at them, for the goods tests. */
public class GoodsScreens {

    /** From the launcher to 商品管理. */
    public static GoodsManagementActivity open(AppRunner app) {
        return fromHome(app, app.home());
    }

    /** From Home in front: its 门店运营 tab, the 商品管理 tile; waits for the first list. */
    public static GoodsManagementActivity fromHome(AppRunner app, Activity home) {
        ShopOperationFragmentTest.tap(app, ShopOperationFragmentTest.shopOperation(app, home), "商品管理");
        GoodsManagementActivity goods = (GoodsManagementActivity) app.waitFor(GoodsManagementActivity.class);
        app.waitUntil(() -> names(goods).size() > 0, "the goods list");
        return goods;
    }

    /** Whether the latest dialog is up and shows this text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    /** Taps the shown view of the latest dialog whose text is this. */
    public static void tapInDialog(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /**
     * Taps 拍照 or 从相册选择 in the picture dialog and plays the other apps: the camera or the gallery
     * hands back a photo that it writes, then the crop screen writes its picture where the app asked.
     * Returns the cropped picture's bytes.
     */
    public static byte[] takePicture(Activity screen, boolean camera) throws IOException {
        if (camera) {
            MediaScanner scanner = new MediaScanner();
            ProviderInfo info = new ProviderInfo();
            info.authority = MediaStore.AUTHORITY;
            scanner.attachInfo(screen, info);
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, scanner);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, camera ? 0 : 1, 0);
        Intent asked = otherApp();
        File photo;
        Intent answer = null;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
            photo = new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        } else {
            assertEquals(Intent.ACTION_PICK, asked.getAction());
            // the gallery's photo is a media store row; the store names its file
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri row = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (Cursor cursor = screen.getContentResolver().query(row, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                cursor.moveToFirst();
                photo = new File(cursor.getString(0));
            }
            answer = new Intent().setData(row);
        }
        write(photo, 0x3366CC);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, answer);

        Intent crop = otherApp();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo.getPath(), crop.getData().getPath());
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        byte[] bytes = write(cropped, 0xCC6633);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
        return bytes;
    }

    /**
     * The system's media scanner, which a camera request's file target passes through (Robolectric's
     * fake media store does not scan): it answers with the file's own address.
     */
    private static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Takes the other app's screen that the app just asked for off the queue, as AppRunner would. */
    private static Intent otherApp() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
        return next;
    }

    private static byte[] write(File file, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        image.setRGB(5, 5, rgb);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return Files.readAllBytes(file.toPath());
    }

    /** The bytes the server serves at this address. */
    public static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** From 商品管理 in front: 新建商品, the empty form. */
    public static AddEditeGoodsActivity addForm(AppRunner app, GoodsManagementActivity goods) {
        goods.findViewById(R.id.goods_add_frame).performClick();
        return (AddEditeGoodsActivity) app.waitFor(AddEditeGoodsActivity.class);
    }

    /** Taps the category of this name in the shown tab's side list. */
    public static void tapCategory(GoodsManagementActivity goods, String name) {
        GoodsManagementFragment tab = (GoodsManagementFragment) goods.myFragments.get(goods.goods_list_pager.getCurrentItem());
        find(tab.getView().findViewById(R.id.goods_classification_recycler), name).performClick();
    }

    /** The goods list on screen: the shown tab, its shown category page. */
    public static GoodsListFragment page(GoodsManagementActivity goods) {
        GoodsManagementFragment tab = (GoodsManagementFragment) goods.myFragments.get(goods.goods_list_pager.getCurrentItem());
        if (tab.myFragments == null) {
            return null;
        }
        return (GoodsListFragment) tab.myFragments.get(tab.goods_classification_pager.getCurrentItem());
    }

    public static GoodsListAdapter list(GoodsManagementActivity goods) {
        return page(goods) == null ? null : page(goods).goodsListAdapter;
    }

    /** The names in the shown goods list, top first. */
    public static List<String> names(GoodsManagementActivity goods) {
        List<String> names = new ArrayList<>();
        if (list(goods) != null) {
            for (ListGoods g : list(goods).getData()) {
                if (g != null) {
                    names.add(g.getGoodsName());
                }
            }
        }
        return names;
    }

    /** The row view of the goods with this name in the shown list. */
    public static View row(GoodsManagementActivity goods, String name) {
        RecyclerView recycler = page(goods).getView().findViewById(R.id.goods_list_recycler);
        recycler.scrollToPosition(names(goods).indexOf(name));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return (View) find(recycler, name).getParent().getParent().getParent().getParent();
    }

    /** A finger held on the row until the long press, then drawn a little past the other row's place. */
    public static void longPressDrag(RecyclerView recycler, View from, View to) {
        float x = from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        float toY = to.getTop() + to.getHeight() / 2f + Math.signum(to.getTop() - from.getTop()) * to.getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int step = 1; step <= 10; step++) {
            // no idling while the finger is down: the helper's edge scroll would run without end
            recycler.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (toY - y) * step / 10, 0));
        }
        recycler.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
    }
}
