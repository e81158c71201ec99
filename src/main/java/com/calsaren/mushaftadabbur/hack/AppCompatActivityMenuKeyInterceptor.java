package com.calsaren.mushaftadabbur.hack;

import android.view.KeyEvent;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/**
 * AppCompat's window callback takes the menu key for its options panel, so the activity's
 * onKeyDown/onKeyUp never see it. intercept() wraps the window callback: menu key events go to
 * the activity first, everything else goes on to the original callback.
 */
public class AppCompatActivityMenuKeyInterceptor {

    // call after super.onCreate, once AppCompat has installed its own callback
    public static void intercept(final AppCompatActivity activity) {
        final Window window = activity.getWindow();
        final Window.Callback original = window.getCallback();

        // A proxy delegates every method of Window.Callback, whatever the platform's version of
        // the interface has.
        Window.Callback callback = (Window.Callback) Proxy.newProxyInstance(
                Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class},
                (proxy, method, args) -> {
                    if ("dispatchKeyEvent".equals(method.getName())
                            && args != null && args.length == 1
                            && args[0] instanceof KeyEvent
                            && dispatchMenuKey(activity, (KeyEvent) args[0])) {
                        return true;
                    }

                    try {
                        return method.invoke(original, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });

        window.setCallback(callback);
    }

    // true when the event is a menu key event that the activity handled
    private static boolean dispatchMenuKey(AppCompatActivity activity, KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_MENU) {
            return false;
        }

        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                return activity.onKeyDown(event.getKeyCode(), event);
            case KeyEvent.ACTION_UP:
                return activity.onKeyUp(event.getKeyCode(), event);
            default:
                return false;
        }
    }

}
