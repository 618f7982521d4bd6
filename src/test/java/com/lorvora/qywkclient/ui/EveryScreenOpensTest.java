/*
 * Opens each activity in the app's manifest, then each fragment class found in the compiled
 * fragment folder that no activity attached, doing this in two passes: first before any reply is
 * registered, then after every service path is given a generated success reply. Faults gather in
 * one shared buffer from three sources: throws while a screen is built or torn down, uncaught
 * exceptions on any thread, and network log lines that don't mention HTTP 404. An Rx scheduling
 * hook counts background actions in flight, so settle can wait for requests to finish. A
 * reflective generator builds extras, sticky events, constructor arguments and replies by walking
 * field and generic types.
 */
package com.lorvora.qywkclient.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.example.socket.app.doctor.utils.DoctorMessage;
import com.example.socket.app.utils.Message;
import com.example.socket.app.workes.utils.WorksMessage;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvora.qywkclient.AppTestBase;
import com.lorvora.qywkclient.ui.activity.MainActivity;
import com.lorvora.qywkclient.ui.entity.BrandListEntity;
import com.lorvora.qywkclient.ui.entity.CheckClanEntity;
import com.lorvora.qywkclient.ui.entity.ColumnDetailsEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumDetailEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumInfoEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListEntity;
import com.lorvora.qywkclient.ui.entity.CurriculumListHomepageListEntity;
import com.lorvora.qywkclient.ui.entity.GetAttentionListEntity;
import com.lorvora.qywkclient.ui.entity.MaterialDetailEntity;
import com.lorvora.qywkclient.ui.entity.MiniAppsDetailEntity;
import com.lorvora.qywkclient.ui.entity.RecordEntity;
import com.lorvora.qywkclient.ui.entity.SystemMessagesSingleListEntity;
import com.lorvora.qywkclient.ui.entity.UserinfoEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.simple.eventbus.EventBus;

import retrofit2.http.POST;
import rx.plugins.RxJavaHooks;

/**
 * Opens every activity the manifest registers (with the extras and sticky events its callers
 * give), pages through the tabs and pagers it hosts, then hosts each fragment no screen showed in
 * a plain FragmentActivity: once with every backend path answering 404, once with each path
 * answering a small reply built from the type its service method declares. Fails listing every
 * screen that threw (on the main thread or another) or missed a resource.
 */
public class EveryScreenOpensTest extends AppTestBase {

    /** Reply fields whose form the screens rely on. */
    private static final Map<String, Object> VALUES = new HashMap<>();

    static {
        // Keyed by field name, not type: sample uses these in place of its generated value
        // wherever a field with that name appears, at any nesting depth.
        VALUES.put("rewardPrice", "1#2#5#10#20#50");
        VALUES.put("fontColor", "#ff0000");
    }

    /** Rx actions scheduled on a background thread and not yet finished. */
    private static final AtomicInteger PENDING = new AtomicInteger();

    /**
     * Written by the test thread and by whichever thread the crash handler runs on, so every
     * append locks on this builder; it must stay empty for the test to pass.
     */
    private final StringBuilder faults = new StringBuilder();
    /**
     * Volatile because the crash handler reads it from other threads; a late background failure is
     * charged to the screen open when it lands, which may not be the one that started it.
     */
    private volatile String current = "";
    /**
     * Fragment classes, nested child fragments included, that were attached during the activity
     * half of openAll; cleared at each pass so the fragment half skips only what that pass showed.
     */
    private final Set<Class<?>> shown = new HashSet<>();
    /**
     * Path of the PNG from picture(); it is set before openAll because extras hands it to the
     * photo, cropping and video screens.
     */
    private String picture;

    @Test
    public void everyScreenOpensWithErrorsAndWithSmallData() throws Exception {
        signIn();
        picture = picture();
        // What a callback throws, on the main thread (rx hands it to the thread) or another.
        Thread.UncaughtExceptionHandler crash = (t, e) -> fault(current + " [" + t.getName() + "]", e);
        // The thread's own handler catches what reaches the test thread; the default handler also
        // covers threads created later by the screens.
        Thread.currentThread().setUncaughtExceptionHandler(crash);
        Thread.setDefaultUncaughtExceptionHandler(crash);
        // Every scheduled Rx action is wrapped: counted when scheduled, uncounted in finally, so a
        // request that throws still brings PENDING back to zero and settle does not wait out its
        // full limit on every later screen.
        RxJavaHooks.setOnScheduleAction(action -> {
            PENDING.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    PENDING.decrementAndGet();
                }
            };
        });
        try {
            openAll("404");
            // For each method, the reply comes from the first type argument of its generic return
            // type; the cast to JSONObject needs that type to be an object type, not text, a
            // number or a collection.
            for (Class<?> service : services()) {
                for (Method m : service.getDeclaredMethods()) {
                    Type reply = ((ParameterizedType) m.getGenericReturnType()).getActualTypeArguments()[0];
                    JSONObject envelope = (JSONObject) sample(reply, new HashMap<>(), 0);
                    // Written over any generated code and message fields, so every reply carries
                    // the same fixed pair.
                    envelope.put("code", "000000");
                    envelope.put("message", "ok");
                    // Replies are keyed by the method's @POST value, so every service method must
                    // carry that annotation.
                    backend.put(m.getAnnotation(POST.class).value(), envelope.toJSONString());
                }
            }
            openAll("data");
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(null);
            RxJavaHooks.setOnScheduleAction(null);
        }
        // Comparing with the empty string makes JUnit print the whole fault list as the failure
        // message.
        assertEquals("", faults.toString());
    }

    /**
     * Extras by screen: "key", value pairs; a key starting with "@" is a sticky EventBus tag. The
     * chat screens are opened after the socket login their callers send first.
     */
    private Object[] extras(String screen) throws Exception {
        // Looked up by simple class name. Unknown names get no extras, and each array must hold an
        // even count because openAll reads it two at a time.
        switch (screen) {
            case "AddGroupActivity": return new Object[]{"userid", new ArrayList<>(Arrays.asList("1", "2"))};
            // The chat cases call their client's userLogin while the extras are being built, just
            // before openAll builds the screen, and they pass no extras.
            case "RecyclerViewChatActivity": Message.userLogin(); return new Object[0];
            case "WorkesRecyclerViewChatActivity": WorksMessage.userLogin(); return new Object[0];
            case "DoctorRecyclerViewChatActivity": DoctorMessage.userLogin(); return new Object[0];
            case "AgentsAddressActivity": return new Object[]{"address", "1"};
            case "AgentsDesActivity": return new Object[]{"agentIdIntent", "1"};
            case "AgentsMottoActivity": return new Object[]{"motto", "1"};
            case "AgentsNameActivity": return new Object[]{"name", "1"};
            case "AgentsNumActivity": return new Object[]{"num", "1"};
            case "AgentsTelActivity": return new Object[]{"tel", "13800000000"};
            case "AgentsWxNumActivity": return new Object[]{"wxNum", "1"};
            case "AnswerQuestionActivity": return new Object[]{"@answer_question_q", "1", "@answer_question_a", "1"};
            // sample(Class) goes through fastjson, so the sticky event is a real entity instance
            // and not a JSONObject.
            case "ApplyBrandActivity": return new Object[]{"@brand_name", sample(BrandListEntity.class)};
            case "ApplyBrandSettingActivity": return new Object[]{"@brand_name_setting", sample(BrandListEntity.class)};
            case "BuyMiniAppActivity": return new Object[]{"MiniApps", sample(MiniAppsDetailEntity.class)};
            case "ChooseBrandActivity": case "ChooseBrandLoginActivity": return new Object[]{"@user_infos", sample(UserinfoEntity.class)};
            case "ChooseBrandSwitchActivity": return new Object[]{"@user_info_id_switch", sample(UserinfoEntity.class)};
            case "ChooseTeamCodeActivity": return new Object[]{"@sign_join_team", sample(BrandListEntity.class)};
            case "ClanActivity": return new Object[]{"@clan_data", sample(CheckClanEntity.class)};
            case "ClanFailActivity": return new Object[]{"refusReason", "1"};
            // The boxed -1 takes put's Integer branch, so it arrives as an int extra.
            case "ColorSelectActivity": return new Object[]{"last_color", -1};
            case "ColumnDetailActivity": case "YYColumnDetailActivity": return new Object[]{"columnId", "1"};
            case "CreateCurriculumForIdActivity": return new Object[]{"qywkColumn", sample(ColumnDetailsEntity.class)};
            case "CurriculumDetailActivity": return new Object[]{"curriculumId", sample(CurriculumListEntity.class)};
            case "CutClanPhotoActivity": return new Object[]{"msg_clan_photo_path", picture};
            case "CutPhotoActivity": return new Object[]{"msg_photo_path", picture};
            case "CutTeamPhotoActivity": return new Object[]{"msg_team_photo_path", picture};
            case "EditColumnActivity": case "EditColumnDescriptionActivity": case "EditColumnPageActivity":
            case "EditColumnPaySettingActivity": case "EditColumnSortActivity": case "TitleAndSubtitleActivity":
                return new Object[]{"columnData", sample(ColumnDetailsEntity.class)};
            case "EditCurriculumActivity": return new Object[]{"curriculumDetail", sample(CurriculumDetailEntity.class)};
            case "EditCurriculumSortActivity": return new Object[]{"curriculum", sample(CurriculumDetailEntity.class)};
            case "EditCurriculumDescriptionActivity": case "EditCurriculumPageActivity": case "EditCurriculumPaySettingActivity":
            case "EditCurriculumRewardActivity": case "EditCurriculumSortIdActivity": case "TitleAndSubtitleCurriculumActivity":
                return new Object[]{"curriculum", sample(CurriculumInfoEntity.class)};
            case "EvaluationSystemQuestionActivity": case "EvaluationSystemResultActivity": case "EvaluationSystemShortAnswerActivity":
            case "EvaluationSystemUserActivity": case "EvaluationSystemWrongQuestionActivity":
                return new Object[]{"examNumber", "1"};
            case "FindQuestionActivity": return new Object[]{"@find_question", "1"};
            // The values are an int, a boolean, an int and an empty ArrayList, so they exercise
            // three different branches of put.
            case "ImagesSelectorActivity": return new Object[]{"selector_max_image_number", 1, "selector_show_camera", false,
                    "selector_min_image_size", 1, "selector_initial_selected_list", new ArrayList<String>()};
            case "InfluenceRankingsActivity": return new Object[]{"cId", "1"};
            case "InvitePartnersActivity": return new Object[]{"joinTime", "1"};
            case "MainActivity": return new Object[]{"fragmentIndex", "0"};
            case "MaterialDetailActivity": case "MaterialCollectDetailActivity": case "MaterialLinkDetailActivity":
            case "MaterialVideoDetailActivity":
                return new Object[]{"MaterialId", "1"};
            case "MaterialEditingActivity": return new Object[]{"@material_edit", sample(MaterialDetailEntity.class)};
            case "MaterialEditingLinkActivity": return new Object[]{"@material_edit_link", sample(MaterialDetailEntity.class)};
            case "MaterialEditingNowActivity": case "MaterialEditingCollectNowActivity":
                return new Object[]{"materialDetail", sample(MaterialDetailEntity.class)};
            case "MiniAppActivity": return new Object[]{"agentId", "1"};
            case "MiniPictureActivity": return new Object[]{"minipic", "1"};
            // Goes through put's String[] branch.
            case "PermissionsActivity": return new Object[]{"permissions", new String[]{android.Manifest.permission.CAMERA}};
            // The ArrayList goes through putStringArrayListExtra, and it holds the one picture
            // path.
            case "PhotoViewActivity": return new Object[]{"photos", new ArrayList<>(Arrays.asList(picture)), "position", 0};
            case "PublicLiveRoomActivity": return new Object[]{"attentionEntity", sample(GetAttentionListEntity.class)};
            case "RetrievePassWordActivity": return new Object[]{"@forget_phone", "13800000000"};
            // Points at the test backend's base URL, so the page load stays within the test.
            case "ScanQRHtmlActivity": return new Object[]{"qrUrl", backend.url() + "qr"};
            case "SearchActivity": return new Object[]{"searchKey", "1"};
            case "SystemMessageActivity": return new Object[]{"category", "1"};
            case "SystemMessageDeatilActivity": return new Object[]{"msg", sample(SystemMessagesSingleListEntity.class)};
            case "VideoActivity": return new Object[]{"VIDEO_PATH", picture};
            case "VideoShowActivity": return new Object[]{"@video_url", backend.url() + "video/1.mp4"};
            case "WatermarkInputContentActivity": return new Object[]{"input", "1"};
            case "WebShowPageActivity": return new Object[]{"@web_showpage_url", backend.url() + "page"};
            case "WebViewActivity": return new Object[]{"@web_view_url", backend.url() + "page"};
            case "WithDrawHistoryDetailActivity": return new Object[]{"idlist", "1"};
            case "WithDrawInfoActivity": return new Object[]{"record", sample(RecordEntity.class)};
            case "YYCurriculumDetailActivity": return new Object[]{"curriculum", sample(CurriculumListHomepageListEntity.class)};
            case "YuYueClassHomeRoomActivity": case "YuYueClassRoomActivity":
                return new Object[]{"classroom", sample(CurriculumListEntity.class)};
            default: return new Object[0];
        }
    }

    /** Arguments every fragment's newInstance may set. */
    private static Bundle arguments() {
        // Each key is set to "1" for every hosted fragment, whichever keys it reads; setArguments
        // replaces any arguments its constructor set.
        Bundle b = new Bundle();
        for (String key : new String[]{"channelId", "cIdmsg", "searchMsg", "publicUserId", "publicRoomId",
                "event_fragment_search", "event_fragment_search_yyxy"}) {
            b.putString(key, "1");
        }
        return b;
    }

    /**
     * The pass name prefixes every fault label, for example "data MainActivity". The activity list
     * comes from PackageManager with GET_ACTIVITIES, which reads the manifest Robolectric loaded.
     */
    private void openAll(String pass) throws Exception {
        shown.clear();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (ActivityInfo info : pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
            // This runs outside open's try, so a manifest entry that cannot load or is not an
            // Activity ends the whole pass with an exception.
            Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
            Object[] extras = extras(cls.getSimpleName());
            for (int i = 0; i < extras.length; i += 2) {
                String key = (String) extras[i];
                if (key.startsWith("@")) {
                    // Posted before the screen is built, so a subscriber registered at creation
                    // finds it; the tag is the key without its '@'.
                    EventBus.getDefault().postSticky(extras[i + 1], key.substring(1));
                } else {
                    put(intent, key, extras[i + 1]);
                }
            }
            open(pass + " " + cls.getSimpleName(), cls, intent, null);
        }
        // Read relative to the working directory, so the test must run from the module root after
        // compilation; only top-level classes (no '$' in the name) are taken.
        File dir = new File("target/classes/com/lorvora/qywkclient/ui/fragment");
        for (String name : dir.list()) {
            if (!name.endsWith(".class") || name.contains("$")) {
                continue;
            }
            Class<?> cls = Class.forName("com.lorvora.qywkclient.ui.fragment." + name.replace(".class", ""));
            // Skips classes that are not support Fragments, and any fragment already attached
            // during this pass's activity loop.
            if (!Fragment.class.isAssignableFrom(cls) || shown.contains(cls)) {
                continue;
            }
            // Uses whichever public constructor reflection lists first. Each argument is sampled
            // and then converted through JSON into its declared type, so generic parameters get
            // real typed values.
            Constructor<?> make = cls.getConstructors()[0];
            Object[] args = new Object[make.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Type type = make.getGenericParameterTypes()[i];
                args[i] = JSON.parseObject(JSON.toJSONString(sample(type, new HashMap<>(), 0)), type);
            }
            // The constructor runs outside open's try, so a throw here ends the pass.
            Fragment f = (Fragment) make.newInstance(args);
            f.setArguments(arguments());
            open(pass + " " + cls.getSimpleName(), FragmentActivity.class, new Intent(), f);
        }
    }

    /** Creates, resumes, settles, shows every tab and page, then destroys one screen. */
    private void open(String what, Class<? extends Activity> cls, Intent intent, Fragment fragment) {
        // Stays null if setup throws, and then the closing step is skipped.
        ActivityController<? extends Activity> c = null;
        // Set before building, so crash-handler faults raised during creation carry this label.
        current = what;
        // Cleared for each screen, so the log scan at the end sees only this screen's lines.
        ShadowLog.clear();
        try {
            c = Robolectric.buildActivity(cls, intent).setup();
            // A DialogFragment is shown under the tag "f"; any other fragment is added to the
            // content view with commitNow, so its view exists before settle runs.
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).show(((FragmentActivity) c.get()).getSupportFragmentManager(), "f");
            } else if (fragment != null) {
                ((FragmentActivity) c.get()).getSupportFragmentManager().beginTransaction()
                        .add(android.R.id.content, fragment).commitNow();
            }
            settle();
            // Steps MainActivity through tab indexes 0 to 3, settling and paging each one; the
            // count of four is fixed here.
            if (c.get() instanceof MainActivity) {
                for (int i = 0; i < 4; i++) {
                    ((MainActivity) c.get()).chageView(i);
                    settle();
                    pages(c.get().getWindow().getDecorView());
                }
            }
            // Twice: a page may hold pagers of its own.
            pages(c.get().getWindow().getDecorView());
            pages(c.get().getWindow().getDecorView());
            // The host of a standalone fragment is recorded as well, but shown is not checked
            // again until the next pass clears it.
            if (c.get() instanceof FragmentActivity) {
                record(((FragmentActivity) c.get()).getSupportFragmentManager());
            }
        } catch (Throwable e) {
            fault(what, e);
        }
        // Teardown has its own try, so a screen that failed while opening is still destroyed, and
        // closing faults get their own label.
        try {
            if (c != null) {
                // Idling afterwards runs main-thread work posted during teardown while this
                // screen's label is still current.
                c.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Throwable e) {
            fault(what + " (closing)", e);
        }
        // Replies whose handling threw reach ResponseObserver.onError, which logs them.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("netnetnet")) {
            if (!log.msg.contains("HTTP 404")) {
                // Locked because the crash handler may append at the same time.
                synchronized (faults) {
                    faults.append(what).append(": ").append(log.msg).append('\n');
                }
            }
        }
    }

    /**
     * Depth first: each ViewPager with an adapter is moved through every position without
     * animation, settling after each so page fragments load. Children are walked after paging, so
     * views the pages added are reached too.
     */
    private void pages(View v) {
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            for (int i = 0; i < ((ViewPager) v).getAdapter().getCount(); i++) {
                ((ViewPager) v).setCurrentItem(i, false);
                settle();
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                pages(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Recurses through child fragment managers so nested fragments count as shown.
     */
    private void record(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            shown.add(f.getClass());
            record(f.getChildFragmentManager());
        }
    }

    /**
     * Idles the main looper until no rx work (the presenters' requests and their replies) has been
     * pending for three checks in a row, at most 3 s.
     */
    private static void settle() {
        // The deadline is 3000 ms from this call. The counter lives in an array because the lambda
        // cannot assign a local. Example: PENDING reads 0, 0, 1, 0, 0, 0 give quiet 1, 2, 0, 1, 2,
        // 3, so the wait ends at the sixth check.
        long end = System.currentTimeMillis() + 3000;
        int[] quiet = {0};
        waitFor("the screen to settle", () -> {
            quiet[0] = PENDING.get() == 0 ? quiet[0] + 1 : 0;
            return quiet[0] >= 3 || System.currentTimeMillis() > end;
        });
    }

    /**
     * Records the throwable's text plus the first stack frame whose class name starts with "com.",
     * which skips java and android frames.
     */
    private void fault(String what, Throwable e) {
        synchronized (faults) {
            faults.append(what).append(": ").append(e);
            for (StackTraceElement s : e.getStackTrace()) {
                if (s.getClassName().startsWith("com.")) {
                    faults.append(" at ").append(s);
                    break;
                }
            }
            faults.append('\n');
        }
    }

    /**
     * Branch order picks the extra type. An ArrayList is taken to hold Strings, and any other
     * value must be Serializable or the cast throws.
     */
    private static void put(Intent intent, String key, Object value) {
        if (value instanceof String) intent.putExtra(key, (String) value);
        else if (value instanceof Integer) intent.putExtra(key, (Integer) value);
        else if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
        else if (value instanceof String[]) intent.putExtra(key, (String[]) value);
        else if (value instanceof ArrayList) intent.putStringArrayListExtra(key, (ArrayList<String>) value);
        else intent.putExtra(key, (Serializable) value);
    }

    /**
     * Every entry without '$' is loaded, so the folder must hold only compiled classes.
     */
    private static Class<?>[] services() throws Exception {
        File dir = new File("target/classes/com/lorvora/qywkclient/api/model/service");
        ArrayList<Class<?>> list = new ArrayList<>();
        for (String name : dir.list()) {
            if (!name.contains("$")) {
                list.add(Class.forName("com.lorvora.qywkclient.api.model.service." + name.replace(".class", "")));
            }
        }
        return list.toArray(new Class<?>[0]);
    }

    /**
     * The JSON round trip turns the generated JSONObject into a real instance of cls.
     */
    private static <T> T sample(Class<T> cls) {
        return JSON.parseObject(JSON.toJSONString(sample(cls, new HashMap<>(), 0)), cls);
    }

    /** A small value of type t as fastjson data: one-element lists, "1" for text, 1 for numbers. */
    private static Object sample(Type t, Map<TypeVariable<?>, Type> vars, int depth) {
        if (t instanceof TypeVariable) {
            t = vars.getOrDefault(t, Object.class);
        }
        // Only a Class or a ParameterizedType is expected here; the cast fails on wildcards or
        // generic arrays.
        Class<?> c = t instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) t).getRawType() : (Class<?>) t;
        if (t instanceof ParameterizedType) {
            vars = new HashMap<>(vars);
            for (int i = 0; i < c.getTypeParameters().length; i++) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[i];
                // An argument that is itself a variable is resolved against the outer map, so a
                // binding carries through nested generic types.
                vars.put(c.getTypeParameters()[i], arg instanceof TypeVariable ? vars.getOrDefault(arg, Object.class) : arg);
            }
        }
        // Mapping Object to text means unresolved type variables become "1".
        if (c == String.class || c == Object.class) return "1";
        if (c == boolean.class || c == Boolean.class) return false;
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) return 1;
        if (Collection.class.isAssignableFrom(c)) {
            JSONArray a = new JSONArray();
            // A raw collection type has no element type, so it stays empty.
            if (depth < 4 && t instanceof ParameterizedType) {
                a.add(sample(((ParameterizedType) t).getActualTypeArguments()[0], vars, depth + 1));
            }
            return a;
        }
        JSONObject o = new JSONObject();
        if (Map.class.isAssignableFrom(c) || depth > 4) return o;
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                // containsKey keeps a subclass field when a superclass declares a field with the
                // same name, because subclasses are walked first.
                if (!Modifier.isStatic(f.getModifiers()) && !o.containsKey(f.getName())) {
                    Object given = VALUES.get(f.getName());
                    o.put(f.getName(), given != null ? given : sample(f.getGenericType(), vars, depth + 1));
                }
            }
            // Before moving to the superclass, its type parameters are bound to the arguments this
            // class passes; the map is copied so the caller's bindings are not changed.
            if (k.getGenericSuperclass() instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) k.getGenericSuperclass()).getActualTypeArguments();
                vars = new HashMap<>(vars);
                for (int i = 0; i < args.length; i++) {
                    vars.put(k.getSuperclass().getTypeParameters()[i], args[i]);
                }
            }
        }
        return o;
    }

    /** A small PNG in the app's cache folder, for screens that are handed a picture path. */
    private static String picture() throws Exception {
        // Written over the same cache file each run; an 8x8 PNG keeps the file small, and PNG
        // ignores the quality value of 100.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }
}
