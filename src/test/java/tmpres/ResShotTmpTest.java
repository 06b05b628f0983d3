package tmpres;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResShotTmpTest {
    @Test
    public void shots() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextThemeWrapper ctx = new ContextThemeWrapper(app, com.renbeza.liuliangdaren.R.style.AppTheme);
        for (String n : "activity_goods_list,fragment_mine,activity_chat,activity_order_detail,item_home_hot_goods,activity_package_used,activity_main,activity_llb_order_confirm,dialog_welcome,fragment_category3,activity_sign_in,item_msg_service,item_msg_user".split(",")) {
            int id = app.getResources().getIdentifier(n, "layout", app.getPackageName());
            FrameLayout root = new FrameLayout(ctx);
            root.setBackgroundColor(Color.WHITE);
            View v = LayoutInflater.from(ctx).inflate(id, root, true);
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            try (FileOutputStream o = new FileOutputStream("/tmp/res/shot_" + n + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
        }
    }
}
