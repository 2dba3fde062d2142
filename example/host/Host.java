/*
 * Drives the SDK under Robolectric as the Android system and the game would. start() sets up the
 * providers and the launcher, and run() then plays one script line: a tap, a typed text, back, or
 * a reflective call on MainActivity. After each line, settle() loops until things are quiet, and
 * screen() dumps what is in front. The back stack is shared state: index 0 is always the launcher
 * and the last entry is the front activity. The out buffer is filled during one run() call, and a
 * cursor into UnityPlayer's message list makes sure each message is printed once. start() must
 * come first, because main(), front() and find() all read the stack.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ew.unity.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The hosts' part, as Android and the Unity game would do it, under Robolectric: it starts the providers and
 * {@link MainActivity}, plays the game's bridge calls and a player's actions one line at a time, starts the
 * activities that the SDK starts (and hands results back), and lets the main looper and the SDK's background
 * work run until they are quiet. The start example and the job tests both drive the SDK through it.
 */
public class Host {

    /** An activity on the host's back stack, with who started it for a result. */
    private static final class Entry {
        /**
         * Drives this activity's lifecycle; get() returns the activity itself, including after a
         * recreate.
         */
        final ActivityController<? extends Activity> controller;
        /**
         * Activity that receives this one's result when it finishes; null for the launcher.
         */
        final Activity caller;
        /**
         * A result is handed back only when this is 0 or more; the launcher uses -1.
         */
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    /**
     * Kept in start order. reapFinished never removes index 0, so main() and front() always have
     * an entry once start() has run.
     */
    private final List<Entry> stack = new ArrayList<>();
    /** Intents the SDK started that no activity of this package handles (browser, store, share). */
    public final List<Intent> outsideIntents = new ArrayList<>();
    /**
     * Text that one run() call returns: cleared at its start, then filled by the bridge-call
     * result, printMessages and launchStarted.
     */
    private final StringBuilder out = new StringBuilder();
    /**
     * Count of UnityPlayer messages already printed, kept across run() calls so each message
     * appears in exactly one line's output.
     */
    private int printedMessages;

    /** Builds the providers and the launcher activity from the manifest, as Android would. */
    public static Host start() {
        Host host = new Host();
        Robolectric.setupContentProvider(com.ew.intl.EwProvider.class);
        Robolectric.setupContentProvider(com.lorneren.provider.SuperFileProvider.class);
        // The launcher has no caller and request code -1, so it never hands a result back.
        host.push(Robolectric.buildActivity(MainActivity.class), null, -1);
        // Lets the launcher's start-up work, and any activity it starts, finish before the first
        // script line runs.
        host.settle();
        return host;
    }

    /**
     * Fills the stores' catalogues (Google Play, ONE store, Huawei) with the backend's products, as the
     * stores' consoles would hold them; purchases stay unpaid unless a test sets one.
     */
    public static void stockStores() {
        for (java.util.Map.Entry<String, String[]> e : backend.Backend.products.entrySet()) {
            // The backend's price text at index 1 becomes micros, rounded: "0.99" gives 990000.
            // Index 0 only feeds the title, and index 2 goes unchanged to every store.
            long micros = Math.round(Double.parseDouble(e.getValue()[1]) * 1_000_000);
            String title = "Product " + e.getValue()[0];
            com.android.billingclient.api.BillingClient.addProduct(e.getKey(), micros, e.getValue()[2], title, title);
            // This store gets the price as the backend's text rather than in micros.
            com.gaa.sdk.iap.PurchaseClient.addProduct(e.getKey(), e.getValue()[1], e.getValue()[2], title);
            com.huawei.hms.iap.Iap.addProduct(e.getKey(), micros, e.getValue()[2], title, title);
        }
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public MainActivity main() {
        return (MainActivity) stack.get(0).controller.get();
    }

    /**
     * Android recreating the launcher activity (a configuration change, or coming back after the process
     * was stopped): its state is saved, it is destroyed, and a new one is created from that state.
     */
    public void recreateMain() {
        // The Entry and its controller stay the same, so controller.get() now returns the new
        // activity and index 0 stays valid.
        stack.get(0).controller.recreate();
        settle();
    }

    /** The activity in front. */
    public Activity front() {
        return stack.get(stack.size() - 1).controller.get();
    }

    /** The dialog in front, or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Checks the newest shown dialog first and skips dismissed ones, so the topmost dialog
        // still showing wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Every UnitySendMessage so far, as "object method payload". */
    public List<String> messages() {
        return UnityPlayer.getSentMessages();
    }

    /** The last UnitySendMessage to the given method, or null. */
    public String lastMessage(String method) {
        List<String> all = messages();
        for (int i = all.size() - 1; i >= 0; i--) {
            // Limit 3 keeps spaces inside the payload: "obj method a b" gives "a b". A message
            // with only object and method gives "".
            String[] parts = all.get(i).split(" ", 3);
            if (parts.length > 1 && parts[1].equals(method)) {
                return parts.length > 2 ? parts[2] : "";
            }
        }
        return null;
    }

    /**
     * Runs one line: a bridge call on MainActivity ("name [args]") or a player's action ("tap id",
     * "type id text", "typecode id account", "back"); then lets the SDK run until it is quiet. Returns
     * what the line printed.
     */
    public String run(String line) throws Exception {
        // Each line's output starts empty; earlier lines' text is not repeated.
        out.setLength(0);
        line = line.trim();
        // Blank and comment lines return at once, without settling or dumping the screen.
        if (line.isEmpty() || line.startsWith("#")) {
            return "";
        }
        // Splits at the first run of whitespace into the command name and the rest, which keeps
        // its inner spaces.
        String[] words = line.split("\\s+", 2);
        String name = words[0];
        String rest = words.length > 1 ? words[1] : "";
        switch (name) {
            case "tap":
                // a player's tap comes a moment after the last one (the SDK drops double taps)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                tap(rest.trim());
                break;
            case "type":
                // The text keeps its spaces; a line with only an id clears the field.
                String[] idText = rest.split("\\s+", 2);
                ((TextView) find(idText[0])).setText(idText.length > 1 ? idText[1] : "");
                break;
            case "typecode":
                // the player reads the verification code that the backend "sent" to the account, and types it
                String[] idAccount = rest.split("\\s+", 2);
                ((TextView) find(idAccount[0])).setText(backend.Backend.lastCode(idAccount[1]));
                break;
            case "back":
                // A showing dialog takes the back press first, as it would on a device.
                Dialog d = dialog();
                if (d != null) {
                    d.onBackPressed();
                } else {
                    front().onBackPressed();
                }
                break;
            default:
                // Any other word is a bridge call; a non-void, non-null return value is printed
                // after "-> ".
                Object result = call(name, rest);
                if (result != null) {
                    out.append("-> ").append(result).append('\n');
                }
        }
        // Settling comes before the screen dump, so the dump shows the state after everything the
        // line triggered.
        settle();
        out.append(screen());
        return out.toString();
    }

    private Object call(String name, String rest) throws Exception {
        // getMethods includes inherited public methods, and the first method that fits by name and
        // argument count is invoked.
        for (Method m : main().getClass().getMethods()) {
            if (!m.getName().equals(name)) {
                continue;
            }
            int n = m.getParameterCount();
            // A method with no parameters fits only an empty rest, and methods with more than two
            // parameters never fit.
            if (n == 0 && !rest.isEmpty() || n > 2) {
                continue;
            }
            if (n > 0 && rest.isEmpty()) {
                continue;
            }
            Object[] args = new Object[n];
            if (n == 1) {
                // One parameter receives the whole rest: "login a b" passes "a b".
                args[0] = convert(rest, m.getParameterTypes()[0]);
            } else if (n == 2) {
                // Two parameters receive the first word and the remainder: "pay 3 some text" gives
                // 3 (for an int parameter) and "some text".
                String[] two = rest.split("\\s+", 2);
                args[0] = convert(two[0], m.getParameterTypes()[0]);
                args[1] = convert(two.length > 1 ? two[1] : "", m.getParameterTypes()[1]);
            }
            // An exception thrown by the method arrives wrapped in InvocationTargetException;
            // Start prints its cause.
            return m.invoke(main(), args);
        }
        throw new IllegalArgumentException("no bridge call " + name + " for: " + rest);
    }

    private static Object convert(String text, Class<?> type) {
        // Only int and boolean parameters are converted, and all others receive the text. A
        // non-number for an int throws NumberFormatException.
        if (type == int.class) {
            return Integer.parseInt(text.trim());
        }
        if (type == boolean.class) {
            // parseBoolean gives false for anything other than "true" in any case.
            return Boolean.parseBoolean(text.trim());
        }
        return text;
    }

    /**
     * Taps a view by its id name; "ID N" taps the N-th visible view with that id (from 1), as in a list or
     * grid. A view of a list or grid item without a click listener of its own is tapped as that item.
     */
    private void tap(String what) {
        // "tap item 2" gives ["item", "2"]; the first match found by id only sets which id is
        // counted.
        String[] idN = what.split("\\s+");
        View v = find(idN[0]);
        if (idN.length > 1) {
            List<View> all = new ArrayList<>();
            // Counts visible views with that id over the whole window in depth-first order, from
            // 1: "2" picks index 1. Too large an N throws IndexOutOfBoundsException.
            collect(v.getRootView(), v.getId(), all);
            v = all.get(Integer.parseInt(idN[1]) - 1);
        }
        // A view with its own click listener skips this loop. Otherwise the loop walks up the
        // parents until one is an AdapterView, and then clicks that row as a list item. With no
        // AdapterView above it, the view itself is clicked.
        for (View child = v; !v.hasOnClickListeners() && child.getParent() instanceof View;
                child = (View) child.getParent()) {
            if (child.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    private static void collect(View v, int id, List<View> into) {
        // An invisible view hides its whole subtree, just as it would on screen.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            into.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, into);
            }
        }
    }

    /** Finds a visible view by its id name in the dialog in front, else in the activity in front. */
    public View find(String idName) {
        // getIdentifier returns 0 for an unknown name, which leads to the exception below.
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        // A showing dialog is searched instead of the activity, even when the view exists only in
        // the activity.
        View root = dialog() != null ? dialog().getWindow().getDecorView() : front().getWindow().getDecorView();
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + describeFront());
        }
        return v;
    }

    /**
     * Lets the main looper and the SDK's background work run: starts the activities the SDK starts, finishes
     * those that finish (handing results back), and advances the clock to due delayed work (up to 5 s of
     * SDK time per call), until nothing has happened for a while.
     */
    public void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The loop has a 30 s cap in real time, so a task that never goes quiet cannot hang the
        // run.
        long deadline = System.currentTimeMillis() + 30_000;
        long quietSince = System.currentTimeMillis();
        // Total virtual time this call may skip ahead for delayed main-looper tasks.
        long virtualBudget = 5_000;
        while (System.currentTimeMillis() < deadline) {
            boolean busy = false;
            if (!main.isIdle()) {
                main.idle();
                busy = true;
            }
            // Compound |= always calls each step, so launching, reaping, printing and the pool
            // check all run on every pass.
            busy |= launchStarted();
            busy |= reapFinished();
            busy |= printMessages();
            busy |= backgroundBusy();
            long now = System.currentTimeMillis();
            if (busy) {
                quietSince = now;
            } else if (now - quietSince > 400) {
                Duration next = main.getNextScheduledTaskTime();
                long wait = next.toMillis() - android.os.SystemClock.uptimeMillis();
                // Returns when nothing is scheduled, or when the next task is beyond the budget.
                // With a budget of 5000, a task at +3000 runs and leaves 2000, and a following
                // task at +2500 ends the call.
                if (next.isZero() || wait > virtualBudget) {
                    return;
                }
                // Moves at least 1 ms, so a task that is already due still runs.
                main.idleFor(Duration.ofMillis(Math.max(wait, 1)));
                virtualBudget -= Math.max(wait, 1);
                // Gives the work the task woke up another 400 ms of real-time watch.
                quietSince = now;
                continue;
            }
            try {
                // Real sleep between polls so the background pool threads get time to run.
                Thread.sleep(15);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** True while a request or other job runs on the SDK's background pools (L and E layers). */
    private static boolean backgroundBusy() {
        // Both pools must be ThreadPoolExecutor or the cast throws; getActiveCount counts only
        // tasks that are running, not queued ones.
        return ((java.util.concurrent.ThreadPoolExecutor) com.lorneren.util.executor.ExecutorPools.getWorkExecutor())
                .getActiveCount() > 0
                || ((java.util.concurrent.ThreadPoolExecutor) com.ew.intl.util.executor.AppExecutors.background())
                .getActiveCount() > 0;
    }

    private boolean printMessages() {
        List<String> all = messages();
        boolean any = false;
        // Prints every message added since the last call and moves the cursor past them.
        while (printedMessages < all.size()) {
            out.append("UnitySendMessage ").append(all.get(printedMessages++)).append('\n');
            any = true;
        }
        return any;
    }

    private boolean launchStarted() {
        boolean any = false;
        ShadowActivity.IntentForResult started;
        // Reads only the front activity's started intents. After a push the front changes, so the
        // next poll reads the new activity.
        while ((started = shadowOf(front()).getNextStartedActivityForResult()) != null) {
            any = true;
            Intent intent = started.intent;
            Class<? extends Activity> cls = activityClass(intent);
            // Intents for other packages or unknown classes are recorded and printed; nothing is
            // launched for them.
            if (cls == null) {
                outsideIntents.add(intent);
                out.append("Intent ").append(intent).append('\n');
                continue;
            }
            Activity caller = front();
            // The caller pauses before the new activity is created, the same order Android uses.
            stack.get(stack.size() - 1).controller.pause();
            push(Robolectric.buildActivity(cls, intent), caller, started.requestCode);
        }
        return any;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        // Implicit intents (no component) and components of other packages count as outside
        // intents.
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(app().getPackageName())) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private void push(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
        // Added before the lifecycle runs, so front() already returns the new activity while it is
        // being created.
        stack.add(new Entry(controller, caller, requestCode));
        Bundle none = null;
        // Created with no saved state, then taken through start and resume to visible with window
        // focus.
        controller.create(none).start().postCreate(none).resume().visible().windowFocusChanged(true);
    }

    private boolean reapFinished() {
        boolean any = false;
        // Walks from the top down to index 1, so the launcher is never reaped and removals don't
        // shift entries still to be visited.
        for (int i = stack.size() - 1; i >= 1; i--) {
            Entry e = stack.get(i);
            Activity a = e.controller.get();
            if (!a.isFinishing()) {
                continue;
            }
            any = true;
            stack.remove(i);
            e.controller.pause().stop().destroy();
            // The caller receives the finishing activity's result code and data; a -1 request code
            // skips this.
            if (e.caller != null && e.requestCode >= 0) {
                ShadowActivity shadow = shadowOf(a);
                shadowOf(e.caller).receiveResult(e.controller.getIntent(), shadow.getResultCode(),
                        shadow.getResultIntent());
            }
            // Only when the removed entry was the top is the new top resumed: with 3 entries,
            // removing index 2 leaves size 2, so index 1 resumes.
            if (i == stack.size()) {
                stack.get(stack.size() - 1).controller.resume();
            }
        }
        return any;
    }

    /** The activity or dialog in front, and its visible views with id names, classes and texts. */
    public String screen() {
        StringBuilder sb = new StringBuilder("== ").append(describeFront()).append('\n');
        Dialog d = dialog();
        // Dumps the dialog's views when one is showing, otherwise the front activity's views.
        View root = d != null ? d.getWindow().getDecorView() : front().getWindow().getDecorView();
        dump(root, sb);
        return sb.toString();
    }

    private String describeFront() {
        Dialog d = dialog();
        return d != null ? "dialog " + d.getClass().getName() + " over " + front().getClass().getName()
                : "activity " + front().getClass().getName();
    }

    private void dump(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Lists only views with an id whose top byte is 0x7f; others, including NO_ID, are skipped
        // but their children are still visited.
        if (v.getId() != View.NO_ID && v.getId() != 0 && (v.getId() >>> 24) == 0x7f) {
            sb.append("  ").append(app().getResources().getResourceEntryName(v.getId()))
                    .append(" (").append(v.getClass().getSimpleName()).append(')');
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                // Newlines become spaces so each view stays on one line.
                sb.append(" \"").append(((TextView) v).getText().toString().replace('\n', ' ')).append('"');
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), sb);
            }
        }
    }
}
