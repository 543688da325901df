/*
 * Lets activity content draw behind a transparent status bar, hides the action bar and, unless a
 * subclass opts out, switches to dark status-bar icons. onCreate lays out the window first, then
 * StatusBarLightMode tries the MIUI reflection route, then the Flyme one, then the standard
 * light-status-bar flag, stopping at the first that succeeds.
 */
package cn.jalvovio.sdk.hardware;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseActivity extends AppCompatActivity {

  /**
   * Toggles the dark-icon bit in the layout params' hidden flag field, found by reflection, and
   * reapplies the params; any reflection failure or a null window returns false so the caller can
   * try another route.
   */
  public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
    if (window != null) {
      try {
        WindowManager.LayoutParams attributes = window.getAttributes();
        Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
        darkFlag.setAccessible(true);
        meizuFlags.setAccessible(true);
        int bit = darkFlag.getInt(null);
        int value = meizuFlags.getInt(attributes);
        if (dark) {
          value |= bit;
        } else {
          value &= ~bit;
        }

        meizuFlags.setInt(attributes, value);
        window.setAttributes(attributes);
        return true;
      } catch (Exception ignored) {
        ;
      }
    }

    return false;
  }

  public boolean MIUISetStatusBarLightMode(Activity activity, boolean darkmode) {
    boolean result = false;
    Window window = activity.getWindow();
    if (window != null) {
      Class clazz = window.getClass();

      try {
        int darkModeFlag = 0;
        Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
        darkModeFlag = field.getInt(layoutParams);
        // setExtraFlags receives the flag twice when dark, or 0 and the flag when light; if the
        // class, field or method is missing the method returns false at once and skips the step
        // below.
        Method extraFlagField = clazz.getMethod("setExtraFlags", new Class[] {Integer.TYPE, Integer.TYPE});
        if (darkmode) {
          extraFlagField.invoke(window, new Object[] {Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag)});
        } else {
          extraFlagField.invoke(window, new Object[] {Integer.valueOf(0), Integer.valueOf(darkModeFlag)});
        }

        result = true;
      } catch (Exception ignored) {
        return false;
      }

      try {
        // setSystemUiVisibility replaces the whole flag set, so the dark branch keeps
        // LAYOUT_FULLSCREEN but not the LAYOUT_STABLE set by setNoTitleNavBar.
        if (Build.VERSION.SDK_INT >= 23) {
          if (darkmode) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
          } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
          }
        }
      } catch (Exception ignored) {
        ;
      }
    }

    return result;
  }

  /**
   * Returns which route worked: 1 for MIUI, 2 for Flyme, 3 for the standard flag on API 23+, and 0
   * if none applies, including any device below API 19.
   */
  public int StatusBarLightMode() {
    int result = 0;
    if (Build.VERSION.SDK_INT >= 19) {
      if (this.MIUISetStatusBarLightMode(this, true)) {
        result = 1;
      } else if (FlymeSetStatusBarLightMode(this.getWindow(), true)) {
        result = 2;
      } else if (Build.VERSION.SDK_INT >= 23) {
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        result = 3;
      }
    }

    return result;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setNoTitleNavBar();
    if (this.isLightStatusBar()) {
      this.StatusBarLightMode();
    }

  }

  protected int getFitViewId() {
    return -1;
  }

  /**
   * Subclasses return false to skip StatusBarLightMode in onCreate.
   */
  protected boolean isLightStatusBar() {
    return true;
  }

  /**
   * requestFeature must run before any content is added to the window, which is why onCreate calls
   * this straight after super.onCreate.
   */
  void setNoTitleNavBar() {
    this.getWindow().requestFeature(1);
    if (Build.VERSION.SDK_INT >= 21) {
      View decorView = this.getWindow().getDecorView();
      Window window = this.getWindow();
      window.clearFlags(67108864);
      window.clearFlags(134217728);
      int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
      decorView.setSystemUiVisibility(option);
      window.addFlags(-2147483648);
      window.setStatusBarColor(0);
    }

    if (this.getSupportActionBar() != null) {
      this.getSupportActionBar().hide();
    }

  }

}
