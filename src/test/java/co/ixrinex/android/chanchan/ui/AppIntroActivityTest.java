/*
 * Opens AppIntroActivity twice, once from newIntroIntent and once from newReplayIntroIntent, and
 * checks its pager and the Go button. From the first-run intent, Go starts SignInActivity and
 * finishes the intro. From the replay intent, Go only finishes the intro and starts nothing.
 */
package co.ixrinex.android.chanchan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import co.ixrinex.android.chanchan.MyApplication;
import co.ixrinex.android.chanchan.request.TestServer;
import co.ixrinex.android.chanchan.ui.user.SignInActivity;

import com.varzesh3.chandchand.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The intro on the library's IntroActivity: its pages, and Go from the start or from settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AppIntroActivityTest {

    @Test
    public void showsThePagesAndGoLeadsToSignInOnlyFromTheStart() throws Exception {
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class,
                AppIntroActivity.newIntroIntent(MyApplication.getInstance())).setup().get();
        ViewPager pager = (ViewPager) intro.findViewById(R.id.pager);
        String[] titles = intro.getResources().getStringArray(R.array.titles);
        // The adapter holds one page per entry of R.array.titles, and the first title must be on
        // screen.
        assertEquals(titles.length, pager.getAdapter().getCount());
        assertTrue(TestServer.shows(pager, titles[0]));

        intro.findViewById(R.id.button_go).performClick();
        assertEquals(SignInActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        // Go also finishes the intro, so it is not left behind the sign-in screen.
        assertTrue(intro.isFinishing());

        AppIntroActivity replay = Robolectric.buildActivity(AppIntroActivity.class,
                AppIntroActivity.newReplayIntroIntent(MyApplication.getInstance())).setup().get();
        replay.findViewById(R.id.button_go).performClick();
        // No started activity means the replay just closes and returns to whatever opened it.
        assertNull(shadowOf(replay).getNextStartedActivity());
        assertTrue(replay.isFinishing());
    }
}
