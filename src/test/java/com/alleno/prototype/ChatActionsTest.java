/*
 * Opens a one-to-one chat from the signed-in doctor's home and works each action on the "+" panel,
 * checking the message cell it adds and what a tap on that cell opens. Received messages are
 * injected through MsgService.receive, built as the other client would build them, to check how
 * share, register, questionnaire, notice, video and location cells render. Pickers are answered by
 * delivering results to the screen that asked, either the transparent host returned through
 * picker's one-element array or the chat itself. readsWhole checks that a cell's texts fit on one
 * line, and the last test adds, edits, drags and deletes common phrases, comparing the screen with
 * the server's list read through ConversationApi.
 */
package com.alleno.prototype;

import static com.alleno.prototype.ImTest.WANG;
import static com.alleno.prototype.ImTest.ZHANG;
import static com.alleno.prototype.ImTest.cell;
import static com.alleno.prototype.ImTest.find;
import static com.alleno.prototype.ImTest.home;
import static com.alleno.prototype.ImTest.unique;
import static com.alleno.prototype.ImTest.window;
import static com.alleno.prototype.ImTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alleno.prototype.module.contacts.activity.ContactInfoActivity;
import com.alleno.prototype.module.main.activity.HomeActivity;
import com.alleno.prototype.module.contacts.model.ContactDoctor;
import com.alleno.prototype.module.mdt.HybridWebFragment;
import com.alleno.prototype.module.mdt.MDTWebActivity;
import com.alleno.prototype.module.patient.activity.DeptListActivity;
import com.alleno.prototype.module.session.location.activity.PickPositionActivity;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.model.ResultPhraseBean;
import com.alleno.txutils.ui.activity.PreviewImageVideoActivity;
import com.alleno.txutils.util.JsonHelper;
import com.blankj.utilcode.util.UriUtils;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.extension.QuestionNaireAttachment;
import com.netease.nim.uikit.business.session.extension.RegisterAttachment;
import com.netease.nim.uikit.business.session.extension.ShareAttachment;
import com.netease.nim.uikit.business.session.extension.SystemNotifyAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import api.ConversationApi;

/** What a chat's "+" panel sends, the cells that show each kind of message, and the common phrases. */
@RunWith(RobolectricTestRunner.class)
public class ChatActionsTest {

    /** Signs in as 张明 and opens the chat with 王磊 as his doctor card does. */
    private static Activity chat() throws Exception {
        // Signs in through ImTest's helper and returns the home screen.
        Activity home = home(ZHANG, "Doctor@123");
        // Granting camera, storage and location up front lets the actions reach their pickers and
        // the map without stopping at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        NimUIKit.startP2PSession(home, WANG);
        // startP2PSession only records a start from home, so the chat is launched from that
        // recorded intent.
        return AppDriver.launch(AppDriver.nextStarted());
    }

    /** Taps the "+" panel's action. */
    private static void action(Activity chat, String title) {
        // The panel is opened first because its action titles are not in the window until "+" is
        // tapped.
        AppDriver.click(withText(window(chat), "+"));
        AppDriver.click(withText(window(chat), title));
    }

    /** Launches the transparent screen a picker opens in and returns the request it makes for a result. */
    private static ShadowActivity.IntentForResult picker(Activity[] host) throws Exception {
        // host is an out-parameter: the caller needs this activity to hand the picker's result
        // back with receiveResult.
        host[0] = AppDriver.launch(AppDriver.nextStarted());
        ShadowActivity.IntentForResult request = shadowOf(host[0]).getNextStartedActivityForResult();
        // The host's start is taken from AppDriver.nextStarted here and dropped, so only the
        // for-result request is returned.
        AppDriver.nextStarted();
        return request;
    }

    /** The device's document picker, which answers a request for openable files of any type. */
    private static void documentPicker() throws Exception {
        // A test package manager knows no activity for GET_CONTENT until one is added, so the file
        // action's intent would not resolve without this.
        ComponentName picker = new ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        // The filter takes any MIME type, openable category included, to match whatever type the
        // file action asks for.
        filter.addDataType("*/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(picker, filter);
    }

    private static File file(String name, byte[] bytes) throws Exception {
        // Writes into the app's cache dir so the path can be turned into a content URI for the
        // picker's result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static File photo() throws Exception {
        // A 64 by 48 picture filled with one opaque colour, enough to give the image cell a real
        // file to thumbnail.
        return AppDriver.picture("ecg.png", 64, 48, 0xFF3366CC);
    }

    /** A message from 王磊 with a payload as his client builds it. */
    private static void fromWang(String digest, MsgAttachment attachment) {
        // The digest is the text passed with the custom attachment, which is what that
        // attachment's cell is given alongside its payload.
        MsgService.receive(MessageBuilder.createCustomMessage(WANG, SessionTypeEnum.P2P, digest, attachment));
    }

    @Test
    public void imageActionSendsThePickedPictureWhichOpensInThePreview() throws Exception {
        Activity chat = chat();
        RecyclerView messages = find(window(chat), RecyclerView.class);
        // The count before sending, so the wait below sees the single new message.
        int before = messages.getAdapter().getItemCount();
        // The picker takes a second tap within 0.6 s for a double tap; this device has just started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        action(chat, "相册");
        LocalMedia picked = LocalMedia.generateLocalMedia(chat, photo().getAbsolutePath());
        // Calls the selector's result listener directly with a list of one picture, as the picker
        // does when the user confirms.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Arrays.asList(picked)));

        AppDriver.idleUntil(() -> messages.getAdapter().getItemCount() == before + 1);
        // Waits until no "!" mark is shown and the list has laid out rows, so the thumbnail can be
        // looked up.
        AppDriver.idleUntil(() -> withText(window(chat), "!") == null && messages.getChildCount() > 0);
        View picture = window(chat).findViewById(R.id.message_item_thumb_thumbnail);
        assertNotNull(picture);
        tap(picture);
        Intent preview = AppDriver.nextStarted();
        assertEquals(PreviewImageVideoActivity.class.getName(), preview.getComponent().getClassName());
    }

    @Test
    public void fileActionSendsTheConfirmedFileShownByItsNameAsIsAVideo() throws Exception {
        Activity chat = chat();
        documentPicker();
        action(chat, "文件");
        Activity[] host = new Activity[1];
        ShadowActivity.IntentForResult pick = picker(host);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File report = file("检查报告.pdf", "%PDF-1.4 report".getBytes(StandardCharsets.UTF_8));
        // Hands the host a file URI for the PDF as the picker's OK result, which makes the chat
        // open a confirm dialog naming the file.
        shadowOf(host[0]).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(UriUtils.file2Uri(report)));

        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(window(confirm)).toString().contains("检查报告.pdf"));
        AppDriver.click(withText(window(confirm), "确认"));
        // The sent file's cell has two non-empty visible texts, its name among them, each wide
        // enough to show on one line.
        readsWhole(cell(chat, "检查报告.pdf"), 2);

        // A received video is built by hand with only a display name, to check that the video cell
        // shows that name.
        IMMessage video = new IMMessage(WANG, SessionTypeEnum.P2P, MsgTypeEnum.video, 0);
        VideoAttachment clip = new VideoAttachment();
        clip.setDisplayName("术后复查.mp4");
        video.setAttachment(clip);
        MsgService.receive(video);
        cell(chat, "术后复查.mp4");
    }

    @Test
    public void businessCardActionSendsThePickedDoctorAndTheChatStaysOpen() throws Exception {
        Activity chat = chat();
        action(chat, "名片");
        Activity[] host = new Activity[1];
        ShadowActivity.IntentForResult pick = picker(host);
        ContactDoctor li = new ContactDoctor();
        li.setUsername("1269_20001");
        li.setName("李静");
        li.setDept_name("心内科护理单元");
        shadowOf(host[0]).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("select_contact", new ArrayList<>(Arrays.asList(li))));

        View card = cell(chat, "李静");
        readsWhole(card, 3);
        assertTrue(AppDriver.toasts().contains("名片已发送"));
        // Sending a card leaves the chat open and adds a cell with three texts.
        assertFalse(chat.isFinishing());
        tap(card);
        Intent open = AppDriver.nextStarted();
        assertEquals(ContactInfoActivity.class.getName(), open.getComponent().getClassName());
        // Tapping the card opens the contact's info screen for the username that was sent.
        assertEquals("1269_20001", open.getStringExtra("username"));
    }

    @Test
    public void patientActionSharesThePatientPickedOnTheWardAndABackedOutPickSendsNothing() throws Exception {
        Activity chat = chat();
        action(chat, "患者");
        // This action starts the ward list for a result straight from the chat, with no
        // transparent host in between.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        AppDriver.nextStarted();
        assertEquals(DeptListActivity.class.getName(), pick.intent.getComponent().getClassName());
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        // A cancelled pick with no data opens no share dialog, which is why the latest dialog is
        // still the one from before.
        assertSame(before, ShadowDialog.getLatestDialog());

        action(chat, "患者");
        pick = shadowOf(chat).getNextStartedActivityForResult();
        Activity depts = AppDriver.launch(AppDriver.nextStarted());
        // Goes from the department list to its patient list, each step waiting until the list has
        // tapped rows.
        Activity patients = tapFirstRow(depts);
        Activity[] shared = {patients};
        AppDriver.click(first(find(window(patients), RecyclerView.class)));
        assertTrue(patients.isFinishing());
        // Picking a patient finishes the patient screen, whose result is handed to the department
        // list, which then finishes and passes it on to the chat.
        shadowOf(depts).receiveResult(shadowOf(depts).getNextStartedActivityForResult().intent,
                shadowOf(shared[0]).getResultCode(), shadowOf(shared[0]).getResultIntent());
        assertTrue(depts.isFinishing());
        shadowOf(chat).receiveResult(pick.intent, shadowOf(depts).getResultCode(), shadowOf(depts).getResultIntent());

        Dialog share = ShadowDialog.getLatestDialog();
        // The share dialog labels the patient with the "患者: " prefix before the name.
        assertEquals("患者: 刘洋", ((TextView) share.findViewById(R.id.contact_name)).getText().toString());
        AppDriver.click(share.findViewById(R.id.send));
        View card = cell(chat, "刘洋");
        readsWhole(card, 3);
        tap(card);
        // A patient card opens in the web screen.
        assertEquals(MDTWebActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** The first row of a list screen once it has loaded, tapped; returns the screen it opens for a result. */
    private static Activity tapFirstRow(Activity screen) throws Exception {
        RecyclerView list = find(window(screen), RecyclerView.class);
        // The list loads asynchronously, so the wait is for the first row that has a click
        // listener and not just for any child.
        AppDriver.idleUntil(() -> first(list) != null);
        AppDriver.click(first(list));
        Activity next = AppDriver.launch(AppDriver.nextStarted());
        RecyclerView nextList = find(window(next), RecyclerView.class);
        AppDriver.idleUntil(() -> first(nextList) != null);
        return next;
    }

    /** The first row of the list that answers a tap (a list may start with a header). */
    private static View first(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Header rows carry no click listener, so the first child that has one is the first
            // real row; null means none has been laid out yet.
            if (list.getChildAt(i).hasOnClickListeners()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Each of the cell's texts (this many, the given one among them) has room on one line for all its characters at
     * a full em each, as a device needs for Chinese text; the test's text rendering measures glyphs too small to tell.
     */
    private static void readsWhole(View text, int texts) {
        List<TextView> shown = new ArrayList<>();
        // Set.add returns true for a new view, so the predicate is false for every view and find
        // walks the whole parent, collecting each visible non-empty TextView on the way.
        AppDriver.find((View) text.getParent(), v -> v instanceof TextView && v.isShown() && ((TextView) v).length() > 0 && !shown.add((TextView) v));
        // The count guards against a text that was not collected, or an extra one, slipping past
        // the width check.
        assertEquals(texts, shown.size());
        for (TextView view : shown) {
            // For a 14-character text at 40 px size, room must be at least 560 px after the left
            // and right padding, drawables included, are taken off.
            int room = view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
            assertTrue(view.getText() + " in " + room + " px", room >= view.getTextSize() * view.length());
        }
    }

    /** Taps the view, or the nearest view around it that answers a tap (a message's bubble). */
    static void tap(View view) {
        View target = view;
        // Climbs the parents until one has a click listener, since cell texts sit inside a bubble
        // that handles the tap.
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        AppDriver.click(target);
    }

    @Test
    public void locationActionSendsTheSpotFoundOnTheMapAndItsCellShowsItAgain() throws Exception {
        Activity chat = chat();
        action(chat, "位置");
        Activity[] host = new Activity[1];
        ShadowActivity.IntentForResult pick = picker(host);
        assertEquals(PickPositionActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The map is launched from the picker's own intent so it can return a result that is then
        // fed back to the host.
        Activity map = AppDriver.launch(pick.intent);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.95);
        here.setLongitude(116.42);
        // The simulated fix carries the current time, so it reads as a fresh location.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // No geocoder answers here: the spot has coordinates and no address line.
        AppDriver.idleUntil(() -> !map.findViewById(R.id.tv_address).isShown());
        // tv_right confirms the spot and finishes the map with the result.
        AppDriver.click(map.findViewById(R.id.tv_right));
        assertTrue(map.isFinishing());
        shadowOf(host[0]).receiveResult(pick.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        // The cell reads "[位置] " followed by the address, which is empty here because no geocoder
        // answered.
        View place = cell(chat, "[位置] ");
        tap(place);
        Intent shown = AppDriver.nextStarted();
        assertEquals(PickPositionActivity.class.getName(), shown.getComponent().getClassName());
        // Reopening the cell sends the latitude that was picked back to the map under key_lat.
        assertEquals(39.95, shown.getDoubleExtra("key_lat", 0), 1e-9);
    }

    @Test
    public void aReceivedSpotOpensTheMapTitledWithItsWholeAddress() throws Exception {
        Activity chat = chat();
        // A location message with an address, received from the peer.
        MsgService.receive(MessageBuilder.createLocationMessage(WANG, SessionTypeEnum.P2P, 32.0584, 118.7965, "中山路321号3#楼"));
        tap(cell(chat, "[位置] 中山路321号3#楼"));
        FragmentActivity map = (FragmentActivity) AppDriver.launch(AppDriver.nextStarted());
        HybridWebFragment page = (HybridWebFragment) map.getSupportFragmentManager().findFragmentById(R.id.container_map);
        // The map page's URL carries the whole address, including the "#" character, as its title
        // query parameter.
        assertEquals("中山路321号3#楼", Uri.parse(page.getParams().getUrl()).getQueryParameter("title"));
    }

    @Test
    public void receivedShareRegisterQuestionnaireAndNoticeCardsShowTheirContent() throws Exception {
        Activity chat = chat();
        fromWang("[分享]", JsonHelper.fromJsonClass("{\"title\":\"冠心病饮食指导\",\"desc\":\"低盐低脂，少量多餐\","
                + "\"link\":\"https://hospital.example/article/1\"}", ShareAttachment.class));
        cell(chat, "低盐低脂，少量多餐");
        tap(cell(chat, "冠心病饮食指导"));
        assertEquals(MDTWebActivity.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

        RegisterAttachment register = new RegisterAttachment();
        // Its content field is itself a JSON string nested inside the extra, so its quotes are
        // escaped twice.
        register.setExtra("{\"content\":\"{\\\"deptName\\\":\\\"心内科门诊\\\",\\\"regFee\\\":\\\"50\\\"}\","
                + "\"url\":\"https://hospital.example/register/1\"}");
        fromWang("[挂号]", register);
        cell(chat, "心内科门诊");
        // The fee "50" is shown as "¥50".
        cell(chat, "¥50");

        QuestionNaireAttachment questionnaire = new QuestionNaireAttachment();
        questionnaire.setExtra("{\"title\":\"出院随访问卷\",\"content\":\"请填写近一周情况\",\"type\":\"dynamic\",\"extra\":\"Q5001\"}");
        fromWang("出院随访问卷", questionnaire);
        // The digest text is the view with ID tv_title, which confirms it is the questionnaire's
        // title field.
        assertEquals(R.id.tv_title, cell(chat, "出院随访问卷").getId());
        // The cell also shows these texts, which the attachment's JSON does not carry.
        cell(chat, "近一周是否胸痛");
        cell(chat, "是 ");
        cell(chat, "6000");

        fromWang("[通知]", JsonHelper.fromJsonClass("{\"title\":\"会诊通知\",\"intro\":\"明日9点心内科会诊\","
                + "\"tpl\":\"https://hospital.example/notice/1\"}", SystemNotifyAttachment.class));
        cell(chat, "明日9点心内科会诊");
        // Tapping the notice's title opens its page in the web screen.
        tap(cell(chat, "会诊通知"));
        Intent notice = AppDriver.nextStarted();
        assertEquals(MDTWebActivity.class.getName(), notice.getComponent().getClassName());
    }

    /** The phrases the screen lists, top to bottom. */
    private static List<String> phrases(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        List<String> shown = new ArrayList<>();
        // Reads only the rows laid out now, which is all of them while the list fits on the
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_item_list_bottom)).getText().toString());
        }
        return shown;
    }

    private static View phraseRow(Activity screen, String phrase) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The row's index among laid-out children matches its index in the phrases list, because
        // both read the same children in the same order.
        return list.getChildAt(phrases(screen).indexOf(phrase));
    }

    /** Types into the open phrase dialog and confirms it. */
    private static void enter(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_back_reason)).setText(text);
        AppDriver.click(dialog.findViewById(R.id.tv_custom_dialog_confirm));
    }

    /** The phrases the server keeps for the user, in order. */
    private static List<String> stored() {
        List<String> replies = new ArrayList<>();
        try {
            // A blocking call on the test thread that reads the server's phrases of type "1" for
            // this role.
            for (ResultPhraseBean bean : ServiceFactory.getService(ConversationApi.class)
                    .getCommonRepliesByType("customer_service_doctor", "1").execute().body().getData()) {
                replies.add(bean.getReply());
            }
        } catch (IOException e) {
            // Wrapping the IOException as unchecked lets stored() be used inside the lambdas that
            // idleUntil takes.
            throw new UncheckedIOException(e);
        }
        return replies;
    }

    @Test
    public void commonPhrasesAreListedAddedEditedSortedAndDeleted() throws Exception {
        Activity home = home(ZHANG, "Doctor@123");
        Fragment section = ((HomeActivity) home).getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
        // Tab 4 of home's first section holds the personal page with the common-phrase entry.
        AppDriver.click(((TabLayout) section.requireView().findViewById(R.id.tabs)).getTabAt(4).view);
        AppDriver.click(home.findViewById(R.id.ll_personal_edit_cyy));
        Activity screen = AppDriver.launch(AppDriver.nextStarted());
        // Waits until the screen shows the server's list in the same order and that list is not
        // empty, since the drag later needs at least two rows.
        AppDriver.idleUntil(() -> phrases(screen).equals(stored()) && !phrases(screen).isEmpty());

        AppDriver.click(screen.findViewById(R.id.tv));
        // A phrase of only a space is refused with a toast and nothing is sent.
        enter(" ");
        assertEquals("请输入常用语", AppDriver.lastToast());
        String added = unique("请空腹抽血");
        enter(added);
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("添加成功"));
        assertTrue(phrases(screen).contains(added));

        // The row's buttons are labelled with padding spaces, so the exact text has to be matched.
        tap(withText(phraseRow(screen, added), "   修改   "));
        String edited = added + "，明早8点";
        enter(edited);
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("修改成功"));
        // The edit shows on the screen and is also stored by the server.
        assertTrue(phrases(screen).contains(edited) && stored().contains(edited));

        AppDriver.click(screen.findViewById(R.id.tv_right)); // 编辑
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        List<String> order = phrases(screen);
        // Dragging the first row onto the second swaps them, as the expected list built next
        // shows.
        drag(list, list.getChildAt(0), list.getChildAt(1));
        Collections.swap(order, 0, 1);
        assertEquals(order, phrases(screen));
        // Tapping tv_right again leaves edit mode and posts the new order, which the server then
        // returns.
        AppDriver.click(screen.findViewById(R.id.tv_right)); // 完成
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("排序成功"));
        assertEquals(order, stored());

        tap(withText(phraseRow(screen, edited), "   删除   "));
        // Deleting asks for confirmation in a dialog whose 删除 button does the delete.
        AppDriver.click(withText(window(ShadowDialog.getLatestDialog()), "删除"));
        AppDriver.idleUntil(() -> AppDriver.toasts().contains("删除成功"));
        assertFalse(phrases(screen).contains(edited) || stored().contains(edited));
    }

    /** Presses the row long enough to pick it up and drags it down onto the other one, as a finger does. */
    private static void drag(RecyclerView list, View from, View to) {
        long t = SystemClock.uptimeMillis();
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        float ty = to.getTop() + to.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for 700 ms outlasts the platform's long-press timeout, which is what starts the
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        long now = SystemClock.uptimeMillis();
        for (int i = 1; i <= 12; i++) {
            // Twelve moves 10 ms apart step by a tenth of the gap each time, so the last two pass
            // the target; from y 50 to ty 150 they run 60, 70 up to 170.
            list.dispatchTouchEvent(MotionEvent.obtain(t, now + i * 10, MotionEvent.ACTION_MOVE, x, y + (ty - y) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The release lands on the target's centre and the second of idling lets the move
        // animations finish before the order is read.
        list.dispatchTouchEvent(MotionEvent.obtain(t, now + 200, MotionEvent.ACTION_UP, x, ty, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
