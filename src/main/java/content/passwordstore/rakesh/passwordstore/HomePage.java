/*
 * One activity serves both levels of the browser: relaunched with a group name, it lists that
 * group's entries, and a tap on an entry opens the update page keyed by the entry's date. showList
 * pulls names and dates from a new database object, binds them to the list, and wires taps and
 * long-press deletions. After a confirmed delete, showList calls itself again to reload. The
 * options menu leads to settings, new entry, search and help.
 */
package content.passwordstore.rakesh.passwordstore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Lists the groups with their entry counts, or, with the "groupname" string extra, the entries
 * of that group.
 */
public class HomePage extends AppCompatActivity {
    ListView list;
    String groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        list = (ListView) findViewById(R.id.homepagelistView);
        groupName = getIntent().getStringExtra("groupname");
        showList();
    }

    public void showList() {
        // A fresh database object each time, since its lists collect across calls.
        final AskDetailsDataBase addb = new AskDetailsDataBase(this);
        // names and dates are parallel arrays indexed by list position, and the listeners below
        // capture both.
        final String[] names = groupName == null ? addb.getAllCotacts() : addb.getGroupCotacts(groupName);
        // This is read after the name query on the same object, so dates[i] serves as the key of
        // names[i] for the tap and for DeleteItem.
        final String[] dates = addb.getUpdateDate();
        // Counts belong only to the group level, so entry lists pass null in their place.
        String[] counts = groupName == null ? addb.getRowCount() : null;
        list.setAdapter(new HomePageListView(this, names, dates, counts));

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // groupName is fixed for this activity, so a tap on the group level starts a new
                // HomePage for that group instead of refilling this one.
                if (groupName == null) {
                    startActivity(new Intent(HomePage.this, HomePage.class).putExtra("groupname", names[position]));
                } else {
                    startActivity(new Intent(HomePage.this, UpdateDetailsPage.class).putExtra("updateitem", dates[position]));
                }
            }
        });

        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder alert = new AlertDialog.Builder(HomePage.this);
                alert.setTitle("Delete");
                alert.setMessage("Delete " + names[position] + "?");
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (groupName == null) {
                            // A group is deleted by its name, and an entry by its date key.
                            addb.DeleteGroup(names[position]);
                        } else {
                            addb.DeleteItem(dates[position]);
                        }
                        // Reloads with a new database object and new listeners, so later taps
                        // index the refreshed arrays.
                        showList();
                    }
                });
                alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                alert.create().show();
                // Returning true consumes the long press, so the item click listener doesn't fire
                // for it too.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_homepage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Settings and insert return at once. Search and help start their page and then fall
        // through to the superclass call.
        if (id == R.id.action_settings) {
            startActivity(new Intent(HomePage.this, SettingsPage.class));
            return true;
        } else if (id == R.id.action_insert) {
            startActivity(new Intent(HomePage.this, AskDetailsPage.class));
            return true;
        } else if (id == R.id.action_search) {
            startActivity(new Intent(HomePage.this, SearchPageActivity.class));
        }
        if (id == R.id.action_help) {
            startActivity(new Intent(HomePage.this, HelpActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
