/*
 * Checks the screens that need no script by building each one directly with Robolectric. Each gets
 * extras or preferences shaped like what the online path delivers. click returns the intent a
 * click started, or null, without opening it, so a test can inspect it or open it itself. text
 * reads a TextView and is also used by OnlineTest.
 */
package go.db.autohackdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The jobs that need no script: each screen as the app starts and joins it. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Split on "XsplitX", startData gives eight fields: a date part, counts 3 and 9, "Hi", the
     * version, the log text at 5, the services text at 6 and servicesFlag at 7.
     */
    static MainActivity home(String servicesFlag) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("startData", "01/12/2026SplitXXsplitX3XsplitX9XsplitXHiXsplitX1.4.7XsplitXlog textXsplitXsvcXsplitX" + servicesFlag)
                .putString("FREEMODE", "YES").commit();
        return open(MainActivity.class, null);
    }

    @Test
    public void invertedHexComplementsUpperCaseDigitsAndReverses() {
        InvertedHex hex = open(InvertedHex.class, null);
        ((EditText) hex.findViewById(R.id.textInput)).setText("1A 0Fa");
        // Each upper-case digit d becomes F minus d (1→E, A→5, 0→F, F→0), and spaces stay. The
        // lower-case a is expected to give nothing, and the second output is the first read
        // backwards.
        click(hex, R.id.btnConvertHex);
        assertEquals("E5 F0", text(hex, R.id.textOutput));
        assertEquals("0F 5E", text(hex, R.id.textOutputReverse));
    }

    @Test
    public void milesConverterWorksBothWays() {
        MilesConverter miles = open(MilesConverter.class, null);
        ((EditText) miles.findViewById(R.id.txtInputKm)).setText("100");
        ((EditText) miles.findViewById(R.id.txtInputMiles)).setText("10");
        click(miles, R.id.btnKM);
        click(miles, R.id.btnMiles);
        // 100 km × 0.625 = 62.5 miles, and 10 miles × 1.6 = 16.0 km.
        assertEquals("62.5 Miles", text(miles, R.id.txtMiles));
        assertEquals("16.0 KM", text(miles, R.id.txtKM));
        ((EditText) miles.findViewById(R.id.txtInputKm)).setText("12.5");
        ((EditText) miles.findViewById(R.id.txtInputMiles)).setText("");
        click(miles, R.id.btnKM);
        // 12.5 × 0.625 = 7.8125. The empty miles field then gives a toast instead of a result.
        assertEquals("7.8125 Miles", text(miles, R.id.txtMiles));
        click(miles, R.id.btnMiles);
        assertEquals("Please Enter a Number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutPlayStoreButtonOpensTheStoreLink() {
        Intent store = click(open(About.class, null), R.id.btnPlayStore);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void logButtonShowsTheSavedLogInUpdates() {
        // The log button's intent is opened as Updates, which must show "log text", field 5 of
        // startData.
        Intent log = click(home("false"), R.id.bntLog);
        assertEquals("log text", text(open(Updates.class, log), R.id.txtUpdates));
    }

    @Test
    public void onlineServicesOpenOnlyWhenTheFlagIsNotFalse() {
        // Upper-case "FALSE" must be refused too, with no intent and only a toast.
        assertNull(click(home("FALSE"), R.id.btnOnlineServices));
        assertEquals("No Services at the Moment", ShadowToast.getTextOfLatestToast());

        Intent services = click(home("true"), R.id.btnOnlineServices);
        assertEquals(OnlineServices.class.getName(), services.getComponent().getClassName());
        // The extra carries the whole startData, checked here by its field 6.
        assertEquals("svc", services.getStringExtra("OnlineService").split("XsplitX")[6]);
        open(OnlineServices.class, services);
    }

    @Test
    public void toolboxOpensTheOfflineTools() {
        Toolbox toolbox = open(Toolbox.class, null);
        assertEquals(InvertedHex.class.getName(), click(toolbox, R.id.btnInvertedHex).getComponent().getClassName());
        assertEquals(MilesConverter.class.getName(), click(toolbox, R.id.btnMilesConverter).getComponent().getClassName());
    }

    @Test
    public void keyInfoShowsThePickedModelAndRefusesTheHeader() {
        // Each record after "SplitXModel" has five "XsplitX" fields: model, year, TP, cloneable
        // and remote. Row 0 is the header, so row 2 is the second record, Ka.
        Intent given = new Intent().putExtra("HomeSave", "").putExtra("MakesDash", "splitXhereFord")
                .putExtra("MakeSelected", "Ford")
                .putExtra("ModelsDash", "SplitXModelFocusXsplitX2005XsplitX4DXsplitXYesXsplitX315MHzSplitXModelKaXsplitX2009XsplitX4CXsplitXNoXsplitX433MHz");
        KeyInfo info = open(KeyInfo.class, given);
        ListView list = info.findViewById(R.id.listData);
        assertEquals("Models for Ford", list.getAdapter().getItem(0));
        list.performItemClick(null, 2, 0);
        assertEquals("Ka - 2009", text(info, R.id.txtInfoKey0));
        assertEquals("TP Info - 4C Cloneable - No", text(info, R.id.txtInfoKey1));
        assertEquals("Remote - 433MHz", text(info, R.id.txtInfoKey2));
        list.performItemClick(null, 0, 0);
        assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dashChip2ListsTheRecordsItIsGiven() {
        Intent given = new Intent().putExtra("HomeSave", "").putExtra("MakesDash", "NONEsplitXhereVW")
                .putExtra("MakeSelected", "VW").putExtra("ModelsDash", "SplitXModelGolf 93C56SplitXModelPolo 24C02");
        ListView list = open(DashChip2.class, given).findViewById(R.id.listDashModels);
        // Two records plus the header row make 3.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Models for VW", list.getAdapter().getItem(0));
        assertEquals("Polo 24C02", list.getAdapter().getItem(2));
    }

    @Test
    public void notesAreFullAtTenPosts() {
        // Nine "t"/"b" posts, then "Last"/"End", then the closing "XpostSplitXNONE" make ten
        // posts, the full count.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putString("dataNotes", "XpostSplitXtXsplitTXb".repeat(9) + "XpostSplitXLastXsplitTXEnd" + "XpostSplitXNONE").commit();
        Notes notes = open(Notes.class, null);
        ListView list = notes.findViewById(R.id.listNotes);
        assertEquals("10 Posts for this Model", text(notes, R.id.txtNoteTitle));
        assertEquals("POSTS ARE FULL", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals("Notes are Full", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(notes).getNextStartedActivity());
        // Row 0 is the header, so row 10 is the tenth post, whose body is "End".
        list.performItemClick(null, 10, 0);
        assertEquals("End", text(notes, R.id.txtNoteData));
    }
}
