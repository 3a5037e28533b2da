/*
 * Drives the app under Robolectric as a user would. run opens the launch activity, prints its
 * visible text, acts on it according to which views it has, then follows whatever activity it
 * started, until a screen starts none. A screen with select_image gets the picture property, a
 * screen with next gets the choice properties applied to its visible spinners, and a screen with a
 * progress layout is waited on until its lookup ends. The toasts field counts toasts already
 * printed; the waits and the printers share it so each toast prints once.
 */
package com.quadeno.numberplaterecognition;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part and the user's taps for ./run-app: starts the launcher activity and goes from
 * screen to screen, printing each one. Picture and choices come from the system properties
 * "picture" and "choice.0", "choice.1", ...
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    /**
     * Runs the test class through JUnitCore so it works as a plain program. It prints failure
     * traces to stderr and exits with 0 on success and 1 otherwise.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(AppRunner.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private int toasts;

    @Test
    public void run() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // The screen's class comes from the started intent's component; asSubclass throws if
            // that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume. A screen that opens the
            // next one and finishes during creation has therefore done so by here.
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            print(screen, "");
            View pick = screen.findViewById(R.id.select_image);
            View progress = screen.findViewById(R.id.progress_layout);
            if (pick != null) {
                pick.performClick();
                // Consuming the picker's intent here leaves the region_selection start as the next
                // one read at the end of the loop.
                Intent picker = shadowOf(screen).getNextStartedActivity();
                System.out.println("  (picker " + picker.getAction() + " " + picker.getType() + " gets " + System.getProperty("picture") + ")");
                // The picture property must be set. The file is handed back as the picker's result
                // and reaches the screen's onActivityResult.
                Uri picture = Uri.fromFile(new File(System.getProperty("picture")));
                shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
            } else if (screen.findViewById(R.id.next) != null && !screen.isFinishing()) {
                // Spinners are collected again for each choice, because one choice can reveal more
                // spinners. choice.i goes to the i-th spinner visible at that moment, in layout
                // order.
                for (int i = 0; System.getProperty("choice." + i) != null; i++) {
                    choose(visibleSpinners(screen.findViewById(android.R.id.content)).get(i), System.getProperty("choice." + i));
                }
                print(screen, ", after the choices");
                screen.findViewById(R.id.next).performClick();
            } else if (progress != null) {
                // Returns once the progress layout is hidden or a toast not yet printed appears.
                waitFor(() -> progress.getVisibility() != View.VISIBLE || ShadowToast.shownToastCount() > toasts);
                print(screen, ", after the lookup");
            }
            Activity current = screen;
            // On a screen with a progress layout, the last test makes this return at once.
            // Elsewhere it waits for the next activity start or a new toast.
            waitFor(() -> shadowOf(current).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts
                    || progress != null);
            printToasts();
            // When the screen started nothing, intent becomes null and the run ends.
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }

    /** Lets the main looper run until done, for up to 30 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one that is already true returns at once.
        // 600 rounds of 50 ms give about 30 s. After that the method returns without failing, and
        // the caller's later checks must notice.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling runs everything queued on the main looper, where the app's callbacks and
            // posted work run.
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The user's tap on a spinner, then on the item that shows name. */
    public static void choose(MaterialSpinner spinner, String name) {
        System.out.println("  (chooses " + name + ")");
        // When the spinner already shows name, nothing is clicked, so no selection listener runs.
        if (spinner.getText().toString().equals(name)) {
            return;
        }
        spinner.expand();
        ListView list = spinner.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(name)) {
                // Position and id are both i, as a tap on that row of the expanded list would
                // give.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new IllegalArgumentException(name + " is not an item of that spinner");
    }

    private List<MaterialSpinner> visibleSpinners(View view) {
        List<MaterialSpinner> spinners = new ArrayList<>();
        // Hidden or gone subtrees contribute no spinners, so the indexes count only what the user
        // can see.
        if (view.getVisibility() != View.VISIBLE) {
            return spinners;
        } else if (view instanceof MaterialSpinner) {
            spinners.add((MaterialSpinner) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                spinners.addAll(visibleSpinners(((ViewGroup) view).getChildAt(i)));
            }
        }
        return spinners;
    }

    private void print(Activity screen, String when) {
        System.out.println("== " + screen.getClass().getSimpleName() + when + (screen.isFinishing() ? " (closes)" : ""));
        print(screen.findViewById(android.R.id.content), "  ");
        printToasts();
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // RecyclerView is tested before ViewGroup, which it also is, so its rows print as "label:
        // value" rather than as raw children.
        if (view instanceof RecyclerView) {
            for (String row : rows((RecyclerView) view)) {
                System.out.println(indent + row);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            // An image prints as its resource entry name, which needs the view to have an id.
            System.out.println(indent + "[image " + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
    }

    /** Lays the list out as a frame would and reads its rows as "label: value". */
    public static List<String> rows(RecyclerView list) {
        // An exact 1000 by 100000 frame gives the list room to lay out every row as a child, so
        // getChildCount covers them all.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            // Each row must be a ViewGroup whose first two children are TextViews: the label, then
            // the value.
            rows.add(((TextView) row.getChildAt(0)).getText() + ": " + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }

    private void printToasts() {
        // Advancing toasts to the shown count marks these toasts as printed, for the waits that
        // compare against it.
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
