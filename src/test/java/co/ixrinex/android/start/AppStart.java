package co.ixrinex.android.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import co.ixrinex.android.chanchan.ui.SplashActivity;
import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host on this machine: starts the server stand-in, points the app at it, launches
 * SplashActivity under Robolectric and follows the screens the app opens. For each screen it prints the
 * activity, its title and the visible texts, and saves a PNG under target/screens/. Then it carries out
 * the person's actions given in the system property "start.actions", separated by ';': "type ID TEXT",
 * "code ID PHONE" (types the activation code the stand-in issued for PHONE), "click ID", "menu ID" (picks
 * a drawer or options menu item), "back",
 * "wait SECONDS" (ID is a resource id name of the app, e.g. input_phone_number).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private Activity current;
    /** The screens below the current one, and the request code each screen was started with. */
    private final Deque<Activity> callers = new ArrayDeque<Activity>();
    private final Map<Activity, Integer> requestCodes = new HashMap<Activity, Integer>();
    private int shots;

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(Integer.getInteger("server.port", 0));
        System.setProperty("api.base.url", server.baseUrl());
        try {
            show(Robolectric.buildActivity(SplashActivity.class).setup().get());
            for (String action : System.getProperty("start.actions", "").split(";")) {
                String[] words = action.trim().split(" ", 3);
                if (words[0].equals("type")) {
                    textField(find(words[1])).setText(words.length > 2 ? words[2] : "");
                } else if (words[0].equals("code")) {
                    textField(find(words[1])).setText(server.codeFor(words[2]));
                } else if (words[0].equals("click")) {
                    find(words[1]).performClick();
                } else if (words[0].equals("menu")) {
                    int id = current.getResources().getIdentifier(words[1], "id", current.getPackageName());
                    View drawer = find("nav_view");
                    if (drawer instanceof NavigationView) {
                        // the person swipes the drawer open and taps the item
                        ((DrawerLayout) drawer.getParent()).openDrawer(drawer, false);
                        ((NavigationView) drawer).getMenu().performIdentifierAction(id, 0);
                    } else {
                        current.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(id));
                    }
                } else if (words[0].equals("back")) {
                    current.onBackPressed();
                } else if (words[0].equals("wait")) {
                    ShadowLooper.idleMainLooper(Long.parseLong(words[1]), TimeUnit.SECONDS);
                } else {
                    continue;
                }
                show(current);
            }
        } finally {
            server.stop();
        }
    }

    private View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        return current.findViewById(id);
    }

    /** The text field itself, or the first one inside a composite input view. */
    private TextView textField(View view) {
        if (view instanceof TextView || !(view instanceof ViewGroup)) {
            return (TextView) view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child instanceof android.widget.EditText || child instanceof ViewGroup) {
                TextView field = textField(child);
                if (field instanceof android.widget.EditText) {
                    return field;
                }
            }
        }
        return null;
    }

    /** Lets the app run (answers arrive, delays pass), follows each screen it opens and shows it. */
    private void show(Activity activity) throws Exception {
        current = activity;
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            frame();
            ShadowActivity.IntentForResult forResult = shadowOf(current).getNextStartedActivityForResult();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                print();
                callers.push(current);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next);
                current = controller.setup().get();
                requestCodes.put(current, forResult != null ? forResult.requestCode : -1);
                i = 0;
            } else if (current.isFinishing() && !callers.isEmpty()) {
                // back to the screen below, with the result when it asked for one
                Activity finished = current;
                print();
                do {
                    current = callers.pop();
                } while (current.isFinishing() && !callers.isEmpty());
                if (requestCodes.get(finished) >= 0) {
                    shadowOf(current).callOnActivityResult(requestCodes.get(finished),
                            shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                i = 0;
            }
        }
        print();
    }

    /** Draws the screen once, as the display would, so that animations (the drawer's slide) go on. */
    private void frame() {
        View root = current.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private void print() throws Exception {
        View root = current.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + current.getClass().getName() + " | title: " + current.getTitle());
        System.out.println(texts);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, (++shots) + "-" + current.getClass().getSimpleName() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("   saved " + file);
        }
    }

    private void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("   [").append(((TextView) view).getText()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
