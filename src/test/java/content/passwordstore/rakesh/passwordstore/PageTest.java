/*
 * Helpers shared by the page tests. next drains pending main-thread work, takes the next activity
 * started from the given page, checks its class, and builds it through a full lifecycle with that
 * intent so extras arrive. click also drains the looper, so dialogs and handlers posted by the
 * click have run before assertions.
 */
package content.passwordstore.rakesh.passwordstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** Moves through the pages as a user does: typing, clicking and following started activities. */
abstract class PageTest {

    static <T extends Activity> T next(Activity from, Class<T> page) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * setText fires text watchers at once, which the search page's live query depends on.
     */
    static void type(Activity page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    static void click(Activity page, int id) {
        page.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
