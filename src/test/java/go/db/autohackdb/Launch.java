package go.db.autohackdb;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch example: mvn -q test -Dtest=Launch starts the script stand-in and the app, and prints its home screen. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        OnlineTest.startScript();
        Activity home = OnlineTest.home();
        for (int id : new int[] {R.id.txtDBupdated, R.id.txtNumOfCars, R.id.txtNumOfCars2, R.id.txtMessage, R.id.txtApp}) {
            System.out.println(((TextView) home.findViewById(id)).getText());
        }
    }
}
