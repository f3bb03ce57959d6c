/*
 * Supplies the shared steps that the mine-tab tests build on, over AppTestBase. These steps open
 * MainActivity on its mine tab, look up views inside MineFragment rather than the whole activity,
 * and mount storage with the camera and storage permissions granted. They also read the latest
 * toast, a stored member value or the showing dialog, turn a RecyclerView into one string per row,
 * and make a finished order through the API. The helpers keep no state of their own; they read
 * Robolectric's shadow state, so what they return depends on what the test did just before.
 */
package com.dorlera.sscd;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorlera.sscd.acticity.main.MainActivity;
import com.dorlera.sscd.acticity.mine.MineFragment;
import com.dorlera.sscd.utils.sputils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the mine-tab tests share: the main screen on its mine tab, dialogs, lists, finished orders. */
public abstract class MineTestBase extends AppTestBase {

    /** The main screen with its mine tab chosen, as a user opens it. */
    protected MainActivity mineTab() {
        MainActivity main = start(MainActivity.class);
        // The tab is chosen by a click on its label, so the activity runs its own tab switch as it
        // does for a user.
        click(main.findViewById(R.id.main_tv_mine));
        return main;
    }

    /** A view of the mine tab (the home tab holds views with the same ids). */
    protected static View mine(MainActivity main, int id) {
        // Looking inside the fragment's view keeps the home tab's same-id view out; if the mine
        // tab was never opened, findFragmentByTag gives null and this throws a
        // NullPointerException.
        return main.getSupportFragmentManager().findFragmentByTag(MineFragment.TAG).getView().findViewById(id);
    }

    /** The device's storage is there and the app may use it and the camera. */
    protected static void storageAndCamera() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric grants these without any prompt, so code that checks them goes straight on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(View v, String s) {
        ((EditText) v).setText(s);
    }

    protected static String member(String key) {
        // String.valueOf gives text even when the stored value is not a String; the empty string
        // is the default handed to SPUtil.
        return String.valueOf(SPUtil.getMember(key, ""));
    }

    /** The content of the dialog on top, or null when none is showing. */
    protected static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts, so a latest dialog that was dismissed yields null
        // rather than its old content.
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    /** Taps the view of the showing dialog. */
    protected void tapInDialog(int id) {
        View d = dialog();
        // Fails with a plain message instead of a NullPointerException on the next line.
        assertNotNull("no dialog", d);
        click(d.findViewById(id));
    }

    /** The list laid out as on a tall screen; one string of texts per row (footers and empty view too). */
    protected static List<String> rows(RecyclerView rv) {
        // RecyclerView only makes children for rows in sight, so a 4000-pixel layout makes every
        // row, footer and empty view a child at once.
        layOut(rv, 4000);
        List<String> rows = new ArrayList<>();
        // Line breaks inside a row become '|', so a row with the lines A and B reads "A|B".
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(texts(rv.getChildAt(i)).replace('\n', '|'));
        return rows;
    }

    /**
     * A finished personal-balance order of the logged-in user, made through the server's order
     * calls as the charging screens make them: order, pay from balance, start, polls until settled,
     * pay the bill. Returns its id.
     */
    protected String finishedOrder() {
        // The five detail requests play the charging screen's polls; their count is fixed, so the
        // order has to be settled within them before the bill is paid.
        String id = chargingOrder("022100000004", "20");
        for (int i = 0; i < 5; i++) api().orderDetails(id).blockingFirst();
        api().payOwnAccount(id, "", "").blockingFirst();
        return id;
    }
}
