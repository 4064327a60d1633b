/*
 * Drives the entry pages end to end against the app's database. Entries are inserted directly or
 * through the add page. The home, group, search and update pages are then reached by menu clicks
 * and list taps, and the tests check what those pages show and store. Each list row is rendered
 * through the adapter so its text views can be read, and stored fields are read back by a date
 * key.
 */
package content.passwordstore.rakesh.passwordstore;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EntriesTest extends PageTest {
    /**
     * Used for direct inserts and the row count; stored fields are read through a fresh object in
     * details().
     */
    private final AskDetailsDataBase db = new AskDetailsDataBase(RuntimeEnvironment.getApplication());

    // modifieddate, kept to the second, is each entry's key: entries are added a second apart.
    private void add(String group, String title) throws InterruptedException {
        Thread.sleep(1000);
        // The title supplies the URL stem and the password: add("Mail", "Inbox") stores URL
        // "Inbox.example.com", user "me" and password "pw-Inbox", with the last four fields empty.
        db.insertContact(group, title, title + ".example.com", "me", "pw-" + title, "", "", "", "");
    }

    private String[] details(String group) {
        // A fresh object is needed because the lists collect across calls. The group query fills
        // the date list, so getUpdateDate()[0] is the key of the group's first entry.
        // getItemDetails returns its fields as group, title, URL, user, password, hint and so on.
        AskDetailsDataBase fresh = new AskDetailsDataBase(RuntimeEnvironment.getApplication());
        fresh.getGroupCotacts(group);
        return fresh.getItemDetails(fresh.getUpdateDate()[0]);
    }

    private static HomePage home() {
        return Robolectric.buildActivity(HomePage.class).setup().get();
    }

    private static ListView list(Activity page) {
        // Home and group pages are both HomePage; any other page passed here is taken to be the
        // search page.
        return (ListView) page.findViewById(page instanceof HomePage ? R.id.homepagelistView : R.id.searchlistView);
    }

    private static List<String> rows(Activity page, int id) {
        ListView list = list(page);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a new row, so the text read is what the
            // adapter produces for position i.
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return rows;
    }

    private static <T extends Activity> T tap(Activity page, int position, Class<T> opened) {
        // performItemClick goes through the list's click listener as a user tap does; next() then
        // follows the started activity.
        shadowOf(list(page)).performItemClick(position);
        return next(page, opened);
    }

    private static void longPressAndConfirm(HomePage page, int position) {
        ListView list = list(page);
        // Calls the long-click listener directly. HomePage reads only the position, so the null
        // view is fine. The test then presses OK on the confirmation dialog and drains the looper
        // so the reload in showList has run.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void addStoresOnlyAFilledEntry() {
        HomePage home = home();
        shadowOf(home).clickMenuItem(R.id.action_insert);
        AskDetailsPage ask = next(home, AskDetailsPage.class);
        type(ask, R.id.groupmultiAutoCompleteTextView, "Mail");
        type(ask, R.id.urleditText, "mail.example.com");
        type(ask, R.id.usernameeditText, "me");
        type(ask, R.id.passwordeditText, "secret");
        type(ask, R.id.hinteditText, "the usual");
        click(ask, R.id.savebutton);
        assertEquals("Please fill all the fields", alertMessage());
        assertEquals(0, db.numberOfRows());
        assertNull(shadowOf(ask).getNextStartedActivity());

        type(ask, R.id.titleeditText, "Inbox");
        click(ask, R.id.savebutton);
        assertEquals(asList("Mail"), rows(next(ask, HomePage.class), R.id.item));
        String[] stored = details("Mail");
        // Only the first six stored fields are compared.
        assertArrayEquals(new String[] {"Mail", "Inbox", "mail.example.com", "me", "secret", "the usual"},
                asList(stored).subList(0, 6).toArray());
    }

    @Test
    public void homeListsGroupsWithCountsAndTappingOneListsItsEntries() throws Exception {
        add("Mail", "Inbox");
        add("Bank", "Savings");
        add("Mail", "Archive");
        HomePage home = home();
        assertEquals(asList("Bank", "Mail"), rows(home, R.id.item));
        assertEquals(asList("Item: 1", "Item: 2"), rows(home, R.id.listviewItemnumtextview));
        assertEquals(asList("Archive", "Inbox"), rows(tap(home, 1, HomePage.class), R.id.item));
    }

    @Test
    public void updateStoresTheChangedEntryInItsGroupAndRefusesABlankPassword() throws Exception {
        add("Mail", "Inbox");
        // Opens Mail from home row 0, then its only entry. The update page is filled from storage,
        // including the "pw-Inbox" password set by add().
        UpdateDetailsPage update = tap(tap(home(), 0, HomePage.class), 0, UpdateDetailsPage.class);
        assertEquals("Inbox", ((TextView) update.findViewById(R.id.titleeditText)).getText().toString());
        assertEquals("pw-Inbox", ((TextView) update.findViewById(R.id.passwordeditText)).getText().toString());

        type(update, R.id.titleeditText, "Mailbox");
        // A blank password must bring up the alert and leave the stored title as "Inbox".
        type(update, R.id.passwordeditText, "");
        click(update, R.id.savebutton);
        assertEquals("Please fill all the fields", alertMessage());
        assertEquals("Inbox", details("Mail")[1]);

        type(update, R.id.passwordeditText, "changed");
        click(update, R.id.savebutton);
        next(update, HomePage.class);
        // Fields are read by index: 1 is the title, 4 the password.
        String[] stored = details("Mail");
        assertEquals("Mailbox", stored[1]);
        assertEquals("changed", stored[4]);
    }

    @Test
    public void searchListsOnlyMatchingTitles() throws Exception {
        add("Mail", "Inbox");
        add("Bank", "Savings");
        add("Mail", "Outbox");
        HomePage home = home();
        shadowOf(home).clickMenuItem(R.id.action_search);
        SearchPageActivity search = next(home, SearchPageActivity.class);
        type(search, R.id.searcheditText, "box");
        assertEquals(asList("Inbox", "Outbox"), rows(search, R.id.item));
        UpdateDetailsPage update = tap(search, 1, UpdateDetailsPage.class);
        assertEquals("Outbox", ((TextView) update.findViewById(R.id.titleeditText)).getText().toString());
    }

    @Test
    public void deleteRemovesAnEntryThenAGroupAfterConfirmation() throws Exception {
        add("Mail", "Inbox");
        add("Mail", "Outbox");
        add("Bank", "Savings");
        HomePage home = home();
        HomePage mail = tap(home, 1, HomePage.class);
        longPressAndConfirm(mail, 0);
        assertEquals(asList("Outbox"), rows(mail, R.id.item));

        longPressAndConfirm(home, 0);
        assertEquals(asList("Mail"), rows(home, R.id.item));
        assertEquals(asList("Item: 1"), rows(home, R.id.listviewItemnumtextview));
    }

    @Test
    public void optionsMenuOpensEachPage() {
        HomePage home = home();
        shadowOf(home).clickMenuItem(R.id.action_settings);
        next(home, SettingsPage.class);
        shadowOf(home).clickMenuItem(R.id.action_insert);
        next(home, AskDetailsPage.class);
        shadowOf(home).clickMenuItem(R.id.action_search);
        next(home, SearchPageActivity.class);
        shadowOf(home).clickMenuItem(R.id.action_help);
        next(home, HelpActivity.class);
    }
}
