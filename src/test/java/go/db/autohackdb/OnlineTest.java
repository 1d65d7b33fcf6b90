/*
 * Drives the app in Robolectric through its real network path against ScriptServer on loopback,
 * with each test starting at the manifest's launcher intent. open turns a started intent into a
 * live activity, and next polls the main looper until the current screen starts another. offline
 * runs one step with the server stopped and checks that the screen toasts the failure and starts
 * nothing. The static script field is shared by every test and by Launch. offline restarts the
 * server as a new ScriptServer, so notes posted before an outage are gone after it.
 */
package go.db.autohackdb;

import static go.db.autohackdb.ToolsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import scriptstub.ScriptServer;

/** The jobs that go through the script, each from the app's own start, against the script stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

    /**
     * The running server, which offline stops and restarts. It keeps its earlier value when the
     * port was already bound.
     */
    static HttpServer script;

    @BeforeClass
    public static void startScript() throws Exception {
        try {
            script = ScriptServer.start();
        } catch (BindException runningAlready) {
            // started by an earlier class of this run
        }
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        // The component's class name is loaded by reflection, hence the unchecked cast. setup then
        // runs create, start and resume, so a request made in onCreate starts at once.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that the activity starts next, waiting while a request runs. */
    static Activity next(Activity from) throws Exception {
        // Up to 500 rounds of 20 ms, about 10 s. Idling the main looper runs queued main-thread
        // work such as a finished request's result, and the sleep gives the background request
        // time.
        for (int wait = 0; wait < 500; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // opened only once.
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null) {
                return open(started);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no screen followed " + from);
    }

    /** Takes a step with the script down: the screen it returns says so and opens nothing. */
    static Activity offline(Callable<Activity> step) throws Exception {
        // stop(0) closes at once, so the step's request fails, and the app's task catches an
        // IOException and yields null.
        script.stop(0);
        Activity at;
        try {
            at = step.call();
            for (int wait = 0; wait < 500 && !"Connection Failed".equals(ShadowToast.getTextOfLatestToast()); wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            // Restarted in finally, so later steps find the server even when the step throws.
            // start builds a new ScriptServer, which drops posted notes.
            script = ScriptServer.start();
        }
        assertEquals("Connection Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(at).getNextStartedActivity());
        return at;
    }

    static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** The manifest's launcher, followed to the home screen. */
    static MainActivity home() throws Exception {
        // The cast holds only when the launcher's first started screen is MainActivity.
        return (MainActivity) next(open(launcher()));
    }

    static Activity click(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return next(from);
    }

    static Activity tap(Activity from, int list, int row) throws Exception {
        ((ListView) from.findViewById(list)).performItemClick(null, row, 0);
        return next(from);
    }

    static List<Object> items(Activity activity, int list) {
        // Copies the adapter's items in order, header rows included, e.g. "Please Select a Make
        // :".
        ListAdapter adapter = ((ListView) activity.findViewById(list)).getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void startShowsTheStartDataWithCountedMakesAndCars() throws Exception {
        // With the server down the launcher must toast and finish; with it back up, home must be
        // reached.
        assertTrue(offline(() -> open(launcher())).isFinishing());
        MainActivity home = home();
        assertEquals("DB last Update- 01/12/2026", text(home, R.id.txtDBupdated));
        assertEquals("3 Makes Detected", text(home, R.id.txtNumOfCars));
        assertEquals("7 Cars Detected", text(home, R.id.txtNumOfCars2));
        assertEquals("App Version- 1.4.7", text(home, R.id.txtApp));
    }

    @Test
    public void dbButtonListsTheMakes() throws Exception {
        MainActivity home = home();
        // After a failed request, all four home buttons must still be clickable.
        offline(() -> { home.findViewById(R.id.btnDB).performClick(); return home; });
        for (int id : new int[] {R.id.btnDB, R.id.bntLog, R.id.btnToolbox, R.id.btnAbout}) {
            assertTrue(home.findViewById(id).isClickable());
        }
        Activity brand = click(home, R.id.btnDB);
        assertEquals(List.of("Audi", "BMW", "Land Rover"), items(brand, R.id.listModel));
        // A positive height shows the list is laid out and not collapsed.
        assertTrue(brand.findViewById(R.id.listModel).getHeight() > 0);
    }

    @Test
    public void aMakeListsItsModels() throws Exception {
        Activity brand = click(home(), R.id.btnDB);
        offline(() -> { ((ListView) brand.findViewById(R.id.listModel)).performItemClick(null, 0, 0); return brand; });
        assertEquals(View.VISIBLE, brand.findViewById(R.id.listModel).getVisibility());
        Activity model = tap(brand, R.id.listModel, 0);
        assertEquals(List.of("A3 2008", "A4 2005", "A6 2012"), items(model, R.id.listModel));
        assertEquals("3 Models Detected", text(model, R.id.txtDataBase2));
        assertTrue(model.findViewById(R.id.listModel).getHeight() > 0);
        // Row 2 is Land Rover, the third make in data order.
        assertEquals(List.of("Freelander 2010", "Discovery 2016"), items(tap(click(home(), R.id.btnDB), R.id.listModel, 2), R.id.listModel));
    }

    @Test
    public void freeModeOpensCarsBefore2011AfterTheAdAndNoNotes() throws Exception {
        // Row 0 opens Audi, whose models are A3 2008, A4 2005 and A6 2012.
        Activity model = tap(click(home(), R.id.btnDB), R.id.listModel, 0);
        ((ListView) model.findViewById(R.id.listModel)).performItemClick(null, 2, 0);
        // A6 2012 at row 2 is refused in free mode with a toast and no screen, while A4 2005 at
        // row 1 opens.
        assertEquals("Please Subscribe", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(model).getNextStartedActivity());

        Activity car = tap(model, R.id.listModel, 1);
        assertEquals("A4 2005", text(car, R.id.btnCarDetail));
        assertEquals("https://docs.google.com/document/d/e/2PACX-audi-a4-2005/pub",
                shadowOf((WebView) car.findViewById(R.id.carView)).getLastLoadedUrl());
        assertTrue(car.findViewById(R.id.carView).getMeasuredHeight() > 0);
        car.findViewById(R.id.btnNotesView).performClick();
        assertEquals("Please Subscribe", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidModeOpensAnyCarAndListsAPostedNote() throws Exception {
        MainActivity home = home();
        // commit writes synchronously, so the screens opened next read "NO" and run in paid mode.
        home.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putString("FREEMODE", "NO").commit();
        Activity car = tap(tap(click(home, R.id.btnDB), R.id.listModel, 2), R.id.listModel, 1);
        assertEquals("Discovery 2016", text(car, R.id.btnCarDetail));
        offline(() -> { car.findViewById(R.id.btnNotesView).performClick(); return car; });
        assertTrue(car.findViewById(R.id.btnNotesView).isClickable());
        Activity notes = click(car, R.id.btnNotesView);
        assertEquals("No Feedback Posts", text(notes, R.id.txtNoteTitle));

        // The body typed below holds a double space and the characters /, #, & and %. The note
        // read back later must keep them all, but with a single space.
        Activity add = tap(notes, R.id.listNotes, 0);
        ((EditText) add.findViewById(R.id.inputTitle)).setText("Oil leak");
        ((EditText) add.findViewById(R.id.inputData)).setText("Check the  pump/hose #2 & 50% oil");
        offline(() -> { add.findViewById(R.id.btnAddNote).performClick(); return add; });
        Activity saved = click(add, R.id.btnAddNote);
        assertEquals("Saved Note", ShadowToast.getTextOfLatestToast());
        notes = click(saved, R.id.btnNotesView);
        assertEquals(List.of("ADD NEW POST", "Oil leak"), items(notes, R.id.listNotes));
        ((ListView) notes.findViewById(R.id.listNotes)).performItemClick(null, 1, 0);
        assertEquals("Check the pump/hose #2 & 50% oil", text(notes, R.id.txtNoteData));
    }

    @Test
    public void dashChipListsAMakesRecords() throws Exception {
        Activity toolbox = click(home(), R.id.btnToolbox);
        offline(() -> { toolbox.findViewById(R.id.btnDashChip).performClick(); return toolbox; });
        Activity dash = click(toolbox, R.id.btnDashChip);
        // Row 0 is a prompt row, followed by the dash makes in data order.
        assertEquals(List.of("Please Select a Make :", "VW", "Land Rover"), items(dash, R.id.listDashMake));
        offline(() -> { ((ListView) dash.findViewById(R.id.listDashMake)).performItemClick(null, 2, 0); return dash; });
        assertEquals(View.VISIBLE, dash.findViewById(R.id.listDashMake).getVisibility());
        assertEquals(List.of("Models for Land Rover", "Freelander 2 2006-2014 93C86 EEPROM"),
                items(tap(dash, R.id.listDashMake, 2), R.id.listDashModels));
    }

    @Test
    public void keyToolShowsAModelsRecord() throws Exception {
        Activity keys = click(click(home(), R.id.btnToolbox), R.id.btnKeyTool);
        offline(() -> { ((ListView) keys.findViewById(R.id.listMakes)).performItemClick(null, 2, 0); return keys; });
        assertEquals(View.VISIBLE, keys.findViewById(R.id.listMakes).getVisibility());
        // Row 2 is Land Rover among the key makes. Row 2 of the next list is its second record,
        // coming after the header row.
        Activity info = tap(keys, R.id.listMakes, 2);
        ((ListView) info.findViewById(R.id.listData)).performItemClick(null, 2, 0);
        assertEquals("Discovery - 2010", text(info, R.id.txtInfoKey0));
        assertEquals("TP Info - ID46 Cloneable - Yes", text(info, R.id.txtInfoKey1));
        assertEquals("Remote - 315MHz 4 buttons", text(info, R.id.txtInfoKey2));
    }
}
