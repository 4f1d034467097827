/*
 * Starts the manifest's launcher activity under Robolectric and checks the bottom bar, the clock's
 * circles, the dashboard and notification texts and colours, and that leaving a tab leaves none of
 * its callbacks queued. Tests must call launch first, because launch sets the controller that
 * finish tears down and creates the screens the helpers read. Every call to sample adds one
 * calendar reading and one getTimeHex() array, and the seen helpers accept a match in any sample.
 * A value shown just after the second changes still passes that way.
 */
package com.example.pbnspectro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.StringBuilderPrinter;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.example.pbnspectro.service.TimesColorService;
import com.example.pbnspectro.ui.dashboard.DashboardFragment;
import com.example.pbnspectro.ui.home.ClockView;
import com.example.pbnspectro.ui.notifications.NotificationsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each job through MainActivity as a launcher starts it. The clock moves on while a test runs, so
 * what the screen shows is checked against every getTimeHex() result and calendar reading taken
 * since the test began.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Within a getTimeHex() array, entries 0 to 2 are the hour, minute and second hex colours,
     * entries 4 to 7 are packed ints as text, 8 is the day description and 9 to 11 are the hour,
     * minute and second descriptions.
     */
    private final List<String[]> hexSeen = new ArrayList<>();
    private final List<Calendar> timeSeen = new ArrayList<>();
    private ActivityController<? extends Activity> controller;

    /**
     * Both readings are taken together each time, so later checks can match whichever second the
     * screen happened to catch.
     */
    private void sample() {
        timeSeen.add(Calendar.getInstance());
        hexSeen.add(TimesColorService.getTimeHex());
    }

    private boolean seenHex(int index, String value) {
        return hexSeen.stream().anyMatch(hex -> hex[index].equals(value));
    }

    private boolean seenColor(int index, int color) {
        // The packed entries are signed decimal text, so opaque black is "-16777216" (0xff000000),
        // and parseInt accepts that.
        return hexSeen.stream().anyMatch(hex -> Integer.parseInt(hex[index]) == color);
    }

    private boolean seenHexColor(int index, int color) {
        // parseColor turns "#rrggbb" into an opaque ARGB int, so "#ff0000" gives 0xffff0000, which
        // is what Paint.getColor returns.
        return hexSeen.stream().anyMatch(hex -> Color.parseColor(hex[index]) == color);
    }

    private boolean seenTime(int field, String value) {
        // The field is compared as unpadded decimal text, so minute 7 must be shown as "7", not
        // "07".
        return timeSeen.stream().anyMatch(c -> String.valueOf(c.get(field)).equals(value));
    }

    /** Idles the main looper a second at a time until the screen shows what is expected. */
    private void await(BooleanSupplier shown) throws InterruptedException {
        // This is a real-time budget of five seconds, separate from the one second of looper time
        // that each pass adds.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            sample();
            // Advancing Robolectric's scheduler by a second runs any delayed refresh posts that
            // fall due, while Calendar keeps reading the real clock.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (shown.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("the screen never showed the current time's values");
    }

    @SuppressWarnings("unchecked")
    private FragmentActivity launch() throws ClassNotFoundException {
        sample();
        Context context = RuntimeEnvironment.getApplication();
        // The activity class is resolved from the manifest's launch intent rather than named, so
        // the tests follow whatever activity the manifest marks as launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume and makes it visible, so
        // the navigation host and its first destination exist afterwards.
        controller = Robolectric.buildActivity(launcher, intent).setup();
        sample();
        return (FragmentActivity) controller.get();
    }

    private FragmentActivity launchAndSelect(int itemId) throws ClassNotFoundException {
        FragmentActivity activity = launch();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        return activity;
    }

    private static View shownScreen(FragmentActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        // The primary navigation fragment is the destination now shown, and its view can still be
        // null before that view is created.
        return host.getChildFragmentManager().getPrimaryNavigationFragment().getView();
    }

    private static int background(TextView view) {
        // A missing or non-colour background gives 0. No packed colour from getTimeHex() is 0,
        // because each one has alpha 0xff.
        return view.getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) view.getBackground()).getColor() : 0;
    }

    /** Whether the view shows a calendar field's number, a blank line and getTimeHex()[index]. */
    private boolean showsTime(TextView view, int field, int index) {
        // The limit of 2 keeps everything after the first blank line in one piece, so a
        // description with several lines ("RGB:...\nLab:...") stays whole in parts[1].
        String[] parts = view.getText().toString().split("\n\n", 2);
        return parts.length == 2 && seenTime(field, parts[0]) && seenHex(index, parts[1]);
    }

    @After
    public void finish() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void startOpensTheHomeTabWithAClock() throws Exception {
        FragmentActivity activity = launch();
        // Idling runs the pending fragment transactions, so the home destination is attached
        // before the menu and the view are checked.
        shadowOf(getMainLooper()).idle();

        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(3, menu.size());
        int[] ids = {R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications};
        int[] titles = {R.string.title_home, R.string.title_dashboard, R.string.title_notifications};
        for (int i = 0; i < 3; i++) {
            assertEquals(ids[i], menu.getItem(i).getItemId());
            assertEquals(activity.getString(titles[i]), menu.getItem(i).getTitle().toString());
        }
        assertTrue(menu.findItem(R.id.navigation_home).isChecked());
        assertTrue(shownScreen(activity) instanceof ClockView);
    }

    @Test
    public void homeDrawsThreeConcentricCirclesInTheTimeColours() throws Exception {
        View clock = shownScreen(launch());
        List<float[]> circles = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Only drawCircle is recorded, and other drawing falls through to Canvas unchecked.
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles.add(new float[] {cx, cy, radius});
                colors.add(paint.getColor());
            }
        };
        // The clock is redrawn on each pass because its colours follow the time, and clearing
        // first keeps just the latest draw's three circles.
        await(() -> {
            circles.clear();
            colors.clear();
            clock.draw(canvas);
            return circles.size() == 3
                    && seenHexColor(0, colors.get(0)) && seenHexColor(1, colors.get(1))
                    && seenHexColor(2, colors.get(2));
        });

        // For a 480 by 800 view the expected radii are 240, 160 and 80, all drawn around the
        // view's centre.
        float radius = Math.min(clock.getWidth(), clock.getHeight()) / 2f;
        assertTrue(radius > 0);
        float[] radii = {radius, radius / 1.5f, radius / 1.5f / 2f};
        for (int i = 0; i < 3; i++) {
            assertEquals(clock.getWidth() / 2f, circles.get(i)[0], 0.001f);
            assertEquals(clock.getHeight() / 2f, circles.get(i)[1], 0.001f);
            assertEquals(radii[i], circles.get(i)[2], 0.001f);
        }
    }

    /** text_dashboard, text_dashboard2 and text_dashboard3, once the selected tab shows them. */
    private static TextView[] texts(FragmentActivity activity) {
        View root = shownScreen(activity);
        // This stays null until the destination's view exists and contains text_dashboard, which
        // lets await keep polling. The dashboard and notification tabs both use these three ids.
        return root == null || root.findViewById(R.id.text_dashboard) == null ? null
                : new TextView[] {root.findViewById(R.id.text_dashboard),
                        root.findViewById(R.id.text_dashboard2), root.findViewById(R.id.text_dashboard3)};
    }

    @Test
    public void dashboardShowsTheTimeWithItsColours() throws Exception {
        FragmentActivity activity = launchAndSelect(R.id.navigation_dashboard);

        await(() -> {
            TextView[] t = texts(activity);
            // The hour, minute and second texts pair description indices 9, 10 and 11 with
            // packed-colour indices 4, 5 and 6.
            return t != null
                    && showsTime(t[0], Calendar.HOUR, 9) && seenColor(4, background(t[0]))
                    && showsTime(t[1], Calendar.MINUTE, 10) && seenColor(5, background(t[1]))
                    && showsTime(t[2], Calendar.SECOND, 11) && seenColor(6, background(t[2]));
        });
        // Once the values match, the second's description must also have the exact RGB/Lab layout.
        assertTrue(texts(activity)[2].getText().toString()
                .matches("\\d+\n\nRGB:\\d+,\\d+,\\d+\nLab:.+"));
    }

    @Test
    public void notificationsShowTheDayWithItsColour() throws Exception {
        FragmentActivity activity = launchAndSelect(R.id.navigation_notifications);

        await(() -> {
            TextView[] t = texts(activity);
            // On this tab the first text holds only the day of the year, the second holds the
            // day's description (entry 8) and the third shows the day's colour as its background
            // (entry 7).
            return t != null && seenTime(Calendar.DAY_OF_YEAR, t[0].getText().toString())
                    && seenHex(8, t[1].getText().toString()) && seenColor(7, background(t[2]));
        });
        assertTrue(texts(activity)[1].getText().toString().matches("RGB:\\d+,\\d+,\\d+\nLab:.+"));
    }

    /** How many messages on the main queue run a callback of the given class. */
    private static int pending(Class<?> owner) {
        StringBuilder dump = new StringBuilder();
        // A queue dump names each message's callback class. The trailing "$" matches inner and
        // lambda classes such as ClockView$1, and split with -1 keeps trailing pieces, so two
        // matches give three pieces and a count of 2.
        getMainLooper().dump(new StringBuilderPrinter(dump), "");
        return dump.toString().split("callback=" + owner.getName() + "\\$", -1).length - 1;
    }

    @Test
    public void leavingATabStopsItsRefresh() throws Exception {
        FragmentActivity activity = launch();
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_dashboard);
        shadowOf(getMainLooper()).idle();
        // After leaving home, no ClockView callback may stay on the queue.
        assertEquals(0, pending(ClockView.class));
        nav.setSelectedItemId(R.id.navigation_notifications);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, pending(DashboardFragment.class));
        nav.setSelectedItemId(R.id.navigation_home);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, pending(NotificationsFragment.class));
        // Back on home, exactly one ClockView callback is queued, so returning to the tab does not
        // stack repeated refreshes.
        assertEquals(1, pending(ClockView.class));
    }
}
