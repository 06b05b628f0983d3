package tmpres;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResInflateTmpTest {
    @Test
    public void inflateAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextThemeWrapper ctx = new ContextThemeWrapper(app, com.renbeza.liuliangdaren.R.style.AppTheme);
        LayoutInflater inf = LayoutInflater.from(ctx);
        int ok = 0, bad = 0;
        for (Field f : com.renbeza.liuliangdaren.R.layout.class.getFields()) {
            try {
                inf.inflate(f.getInt(null), new FrameLayout(ctx), false);
                ok++;
            } catch (Throwable t) {
                bad++;
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                System.out.println("INFLATE-FAIL " + f.getName() + ": " + t.getMessage() + " / " + c);
            }
        }
        System.out.println("INFLATE-RESULT ok=" + ok + " bad=" + bad);
    }
}
