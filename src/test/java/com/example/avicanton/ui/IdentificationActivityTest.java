/*
 * Drives IdentificationActivity under Robolectric against a local HTTP server started from
 * stubs/server.py. The tests check the rows the tree shows after taps, toasts, started intents,
 * the returned result and the switch label. Requests finish asynchronously, so each step that
 * fetches waits until the loading dialog is dismissed, idling the main looper so posted callbacks
 * run. Row text comes from rows(), which joins each row's level digit and name.
 */
package com.example.avicanton.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.example.avicanton.R;
import com.example.avicanton.entity.*;
import com.example.avicanton.utils.OrgUtil;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class IdentificationActivityTest {
    private static Process server;
    private IdentificationActivity activity;
    private ListView list;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs for the whole class; the loop then waits up to about 10 s, 100 tries 100 ms apart,
        // for port 8080 to accept, and returns either way.
        server = new ProcessBuilder("python3", "stubs/server.py").start();
        for (int i = 0; i < 100; i++) {
            try (Socket socket = new Socket("localhost", 8080)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void start() throws Exception {
        // Set before the activity is built so its first request uses organisation 1001.
        OrgUtil.setOrgEntity(new OrgEntity("1001"));
        activity = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
        list = activity.findViewById(R.id.treeview);
        awaitRequest();
    }

    private static void awaitRequest() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Up to 500 rounds of 10 ms; idling runs the response callback posted to the main looper.
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
    }

    private void tap(int position) {
        list.performItemClick(null, position, position);
    }

    private void tapFetches(int position) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(position);
        // A new dialog proves the tap sent a request.
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        awaitRequest();
    }

    private View addButton(int position) {
        // A fresh row view, since convertView is null, shows the add button's current visibility.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.tv_add);
    }

    private String rows() {
        String rows = "";
        for (int i = 0; i < list.getCount(); i++) {
            Element element = (Element) list.getItemAtPosition(i);
            rows += element.getLevel() + element.getName() + " ";
        }
        return rows;
    }

    private void openFloor() throws Exception {
        tapFetches(0);
        tapFetches(1);
        // Row 0 and then row 1 are opened, each with a fetch, giving two level 2 rows under the
        // first level 1 row.
        assertEquals("01号楼 11层 2101室 2消防栓 12层 02号楼 ", rows());
    }

    private static String extras(Intent intent, String... keys) {
        String extras = "";
        for (String key : keys) {
            extras += intent.getStringExtra(key) + " ";
        }
        return extras;
    }

    @Test
    public void startShowsTopLevelNodes() {
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        assertEquals("01号楼 02号楼 ", rows());
    }

    @Test
    public void tapExpandsCollapsesAndShowsAgain() throws Exception {
        openFloor();
        tap(0);
        assertEquals("01号楼 02号楼 ", rows());
        // Reopening uses the loaded rows without a fetch and shows only direct children, since
        // each is reset to closed.
        tap(0);
        assertEquals("01号楼 11层 12层 02号楼 ", rows());
    }

    @Test
    public void emptyAnswerToastsAndKeepsRows() throws Exception {
        tapFetches(1);
        assertEquals("该位置暂未安装设备", ShadowToast.getTextOfLatestToast());
        assertEquals("01号楼 02号楼 ", rows());
        // An empty answer must still allow another request.
        tapFetches(0);
    }

    @Test
    public void equipmentRowOpensDetails() throws Exception {
        openFloor();
        // Row 3 has id E-1, which matches no parent id, so the tap reaches the listener.
        tap(3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EquipmentDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("HD-1 11 1号楼1层走廊 ", extras(intent, "hdId", "parentId", "address"));
    }

    @Test
    public void addButtonReturnsTheRow() throws Exception {
        openFloor();
        // The add button passes -100 as position; the activity must finish with RESULT_OK and the
        // row's fields.
        addButton(3).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("E-1 11 1号楼1层走廊 消防设备 1/11 ",
                extras(shadowOf(activity).getResultIntent(), "id", "parentId", "name", "type", "buildingTopological"));
    }

    private void tapSwitch() {
        View view = activity.findViewById(R.id.switch_button);
        // A down and then an up 50 ms later at one point make a tap for the SwitchButton.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchTogglesResolvingAndLabelling() {
        TextView label = activity.findViewById(R.id.tv1);
        tapSwitch();
        assertEquals("绿码解析", label.getText().toString());
        assertEquals(View.GONE, addButton(0).getVisibility());
        tapSwitch();
        assertEquals("绿码标识", label.getText().toString());
        assertEquals(View.VISIBLE, addButton(0).getVisibility());
    }

    @Test
    public void titleOpensCompanyTree() {
        activity.findViewById(R.id.tv_title).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyTreeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("MainActivity ", extras(intent, "activity"));
    }

    @Test
    public void backArrowCloses() {
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapWhileRequestIsOutSendsNone() throws Exception {
        tap(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A second tap while the first request is out must not show a new dialog, and row 1 stays
        // unopened.
        tap(1);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        awaitRequest();
        assertEquals("01号楼 11层 12层 02号楼 ", rows());
    }

    @Test
    public void failedRequestToastsAndAllowsAnotherTap() throws Exception {
        // Changed after start, so only later requests use 9999, which the server answers with 404.
        OrgUtil.setOrgEntity(new OrgEntity("9999"));
        tapFetches(0);
        assertEquals("404 no such organisation", ShadowToast.getTextOfLatestToast());
        assertEquals("01号楼 02号楼 ", rows());
        // After a failure the same row must fetch again.
        tapFetches(0);
    }

    @Test
    public void isIntegerTakesAnOptionalSignAndDigits() {
        assertTrue(IdentificationActivity.isInteger("-12"));
        assertFalse(IdentificationActivity.isInteger("E-1"));
    }
}
