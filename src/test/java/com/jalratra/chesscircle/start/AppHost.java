package com.jalratra.chesscircle.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalratra.chesscircle.util.PasswordEncoder;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Plays the system's part for the app under Robolectric: starts the manifest's launcher, starts
 * each activity the app asks for, lets the main looper and the network run, and reads what the
 * screen shows (text, PNG).
 */
public class AppHost {

    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** What the app asked other apps to show (the installer, a browser ...), in order. */
    public final List<Intent> outside = new ArrayList<>();

    /** The activity the manifest declares as launcher (MAIN/LAUNCHER). */
    public Activity launch() {
        startLauncher();
        settle();
        return current();
    }

    /** Only creates and shows the launcher activity, as the system does on a tap of the app's icon. */
    public Activity startLauncher() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            throw new IllegalStateException("the manifest declares no launcher activity");
        }
        start(intent);
        return current();
    }

    @SuppressWarnings("unchecked")
    public void start(Intent intent) {
        ComponentName component = intent.getComponent();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause();
            }
            stack.add(controller);
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs the main looper (advancing its clock) while the network answers, starts the activities
     * asked for and drops the finished ones, until nothing has happened for a while.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (followStarts()) {
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    boolean followStarts() {
        boolean changed = false;
        Intent next;
        while ((next = nextStarted()) != null) {
            if (next.getComponent() == null || !next.getComponent().getPackageName()
                    .equals(RuntimeEnvironment.getApplication().getPackageName())) {
                outside.add(next);
                continue;
            }
            if ((next.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TASK)) != 0) {
                finishAll();
            }
            if (((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    || launchMode(next) == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) && clearTop(next)) {
                changed = true;
                continue;
            }
            start(next);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                if (i > 0) {
                    // A result set before finishing goes back to the activity below, as the system
                    // delivers it to the one that started it for a result.
                    Activity finished = controller.get();
                    try {
                        shadowOf(stack.get(i - 1).get()).receiveResult(finished.getIntent(),
                                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                    } catch (RuntimeException notStartedForResult) {
                        // it was started with a plain startActivity: nobody waits for its result
                    }
                }
                controller.pause().stop().destroy();
                stack.remove(i);
                changed = true;
                if (i == stack.size() && i > 0) {
                    stack.get(i - 1).resume();
                }
            }
        }
        return changed;
    }

    /**
     * CLEAR_TOP (or a singleTask activity) to an activity in the stack: the ones above it end; a
     * singleTop or singleTask one gets the intent in onNewIntent, any other ends too and starts
     * anew. False when none is in the stack.
     */
    boolean clearTop(Intent next) {
        int i = stack.size() - 1;
        while (i >= 0 && !stack.get(i).get().getClass().getName().equals(next.getComponent().getClassName())) {
            i--;
        }
        if (i < 0) {
            return false;
        }
        while (stack.size() > i + 1) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        int launchMode = launchMode(next);
        if (launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP
                || launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
                || (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            stack.get(i).newIntent(next).resume();
        } else {
            stack.remove(i).pause().stop().destroy();
            start(next);
        }
        return true;
    }

    /** The launch mode the manifest gives the intent's activity (standard when it declares none). */
    static int launchMode(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return android.content.pm.ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    Intent nextStarted() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            Intent intent = shadowOf(controller.get()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The device's download manager finishes the downloads the app asked for: each address is
     * fetched into its destination file and the completion is broadcast to the app.
     */
    public void finishDownloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        for (long id = 0; id < downloads.getRequestCount(); id++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
            if (request.getStatus() != DownloadManager.STATUS_SUCCESSFUL) {
                File file = new File(request.getDestination().getPath());
                file.getParentFile().mkdirs();
                try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            }
        }
        settle();
    }

    /** Ends every activity, as when the process goes away. */
    public void finishAll() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            controller.get().finish();
            controller.pause().stop().destroy();
        }
        stack.clear();
        inBackground = false;
    }

    /** The home button: the app goes to the background, its top screen paused and stopped. */
    public void home() {
        stack.get(stack.size() - 1).pause().stop();
        inBackground = true;
    }

    boolean inBackground;

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The newest status bar notification tapped: the app comes to the front and the notification's intent is sent. */
    public void tapNotification() throws Exception {
        StatusBarNotification newest = null;
        for (StatusBarNotification posted : notifications().getActiveNotifications()) {
            if (newest == null || posted.getPostTime() >= newest.getPostTime()) {
                newest = posted;
            }
        }
        if (newest == null) {
            throw new IllegalStateException("no notification to tap");
        }
        if (inBackground) {
            stack.get(stack.size() - 1).restart().resume();
            inBackground = false;
        }
        if ((newest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            notifications().cancel(newest.getTag(), newest.getId());
        }
        newest.getNotification().contentIntent.send();
        settle();
    }

    /** The clickable view (or list row) showing this text (or with this id name), clicked. */
    public void click(String textOrId) {
        View view = find(root(), textOrId);
        if (view == null && popup() != null) {
            // a tap outside a menu first closes it
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
            view = find(root(), textOrId);
        }
        if (view == null) {
            throw new IllegalStateException("nothing shows " + textOrId + " on " + current());
        }
        View row = rowOf(view);
        if (row != null) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
        settle();
    }

    /** The list row holding this view (a tap on it is the list's item click), or null when a clickable view holds it first. */
    static View rowOf(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                return view;
            }
            view = (View) view.getParent();
        }
        return null;
    }

    /** The row of the list (by its id) that shows this text, tapped. */
    public void tapRow(int listId, String text) {
        android.widget.AbsListView list = (android.widget.AbsListView) current().findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder shown = new StringBuilder();
            collect(list.getChildAt(i), shown);
            if (shown.toString().contains(text)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                settle();
                return;
            }
        }
        throw new IllegalStateException("no row shows " + text + " on " + current());
    }

    /** The device's gallery, opened by the app's picker (the current screen), gives back this picture. */
    public void pickImage(File picture) {
        Activity picker = current();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
    }

    /** The first visible pager turned one page on, as a swipe does. */
    public void swipe() {
        android.support.v4.view.ViewPager pager = findPager(root());
        if (pager == null) {
            throw new IllegalStateException("no pager on " + current());
        }
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        settle();
    }

    static android.support.v4.view.ViewPager findPager(View view) {
        if (view instanceof android.support.v4.view.ViewPager) {
            return (android.support.v4.view.ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.support.v4.view.ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void type(String idName, String value) {
        View view = find(root(), idName);
        if (!(view instanceof EditText)) {
            throw new IllegalStateException("no text field " + idName + " on " + current());
        }
        ((EditText) view).setText(value);
    }

    View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        if (popup() != null) {
            return popup().getContentView();
        }
        return current().getWindow().getDecorView();
    }

    /** The popup menu the current screen shows, or null. */
    PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            return null;
        }
        // shown over the current screen: its window hangs on that screen's window
        Object params = popup.getContentView().getRootView().getLayoutParams();
        return params instanceof android.view.WindowManager.LayoutParams && ((android.view.WindowManager.LayoutParams) params).token
                == current().getWindow().getDecorView().getWindowToken() ? popup : null;
    }

    /** The back key: it closes the popup menu shown (a focusable one takes the key), else goes to the screen. */
    public void back() {
        if (popup() != null) {
            popup().dismiss();
        } else {
            current().onBackPressed();
        }
        settle();
    }

    /** A long press on the list row showing this text (or with this id name). */
    public void hold(String textOrId) {
        View view = find(root(), textOrId);
        view = view == null ? null : rowOf(view);
        if (view == null) {
            throw new IllegalStateException("no list row shows " + textOrId + " on " + current());
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.getOnItemLongClickListener().onItemLongClick(list, view, position, list.getItemIdAtPosition(position));
        settle();
    }

    static View find(View view, String textOrId) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() != View.NO_ID && view.getId() > 0) {
            try {
                if (textOrId.equals(view.getResources().getResourceEntryName(view.getId()))) {
                    return view;
                }
            } catch (RuntimeException ignored) {
                // a framework or generated id
            }
        }
        if (view instanceof TextView && textOrId.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), textOrId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of every visible view, the open dialog's and popup's, the status bar notifications' and the last toast's. */
    public String screenText() {
        StringBuilder out = new StringBuilder();
        out.append("[").append(current().getClass().getSimpleName()).append("]\n");
        collect(current().getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("[dialog]\n");
            collect(dialog.getWindow().getDecorView(), out);
        }
        if (popup() != null) {
            out.append("[popup]\n");
            collect(popup().getContentView(), out);
        }
        for (StatusBarNotification posted : notifications().getActiveNotifications()) {
            out.append("[notification] ").append(posted.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(": ").append(posted.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (view instanceof EditText && text.length() > 0
                    && ((EditText) view).getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod) {
                text = text.toString().replaceAll(".", "•");
            }
            if (text.length() == 0 && ((TextView) view).getHint() != null) {
                text = "(" + ((TextView) view).getHint() + ")";
            }
            if (text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The screen (and an open dialog over it) drawn into a PNG. */
    public File savePng(File file) throws Exception {
        View decor = current().getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 360;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 640;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (popup() != null) {
            // where its window stands: gravity and offsets on the screen
            View popupView = popup().getContentView().getRootView();
            android.view.WindowManager.LayoutParams at = (android.view.WindowManager.LayoutParams) popupView.getLayoutParams();
            android.graphics.Rect place = new android.graphics.Rect();
            android.view.Gravity.apply(at.gravity, popupView.getWidth(), popupView.getHeight(),
                    new android.graphics.Rect(0, 0, width, height), at.x, at.y, place);
            canvas.save();
            canvas.translate(place.left, place.top);
            popupView.draw(canvas);
            canvas.restore();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawARGB(120, 0, 0, 0);
            canvas.save();
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Registers an account on the stand-in server the way a client does (auth code, then sign-up
     * with the encoded password); answers the sign-up's data (uid, token).
     */
    public static JSONObject registerUser(String phone, String nickname, String password) throws Exception {
        String host = "https://api.boardgame.example";
        check(post(host + "/user/validate", "os", "1", "phone", phone, "type", "1"));
        String code = com.jalratra.standin.server.StandInServer.state().sentCode(phone);
        JSONObject reply = post(host + "/user/sign", "os", "1", "username", phone, "password", PasswordEncoder.encode(password),
                "area_id", "1", "nickname", nickname, "validatecode", code);
        check(reply);
        return reply.getJSONObject("data");
    }

    /**
     * Coins for an account as a player gets them: 60 diamonds topped up (the run pays the order, as
     * billing would) spent in the shop on two coin packs, none left over. Answers the coins.
     */
    public static int buyCoins(String uid) throws Exception {
        com.jalratra.standin.server.ServerState state = com.jalratra.standin.server.StandInServer.state();
        state.setPaid(state.createTopupOrder(uid, "2001"));
        check(post("https://api.example/shop/buy", "uid", uid, "goodsid", "1002"));
        JSONObject reply = post("https://api.example/shop/buy", "uid", uid, "goodsid", "1001");
        check(reply);
        return reply.getJSONObject("data").getInt("coins");
    }

    static void check(JSONObject reply) throws Exception {
        if (reply.getInt("code") != 0) {
            throw new IllegalStateException("stand-in server refused: " + reply);
        }
    }

    public static JSONObject post(String url, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }
}
