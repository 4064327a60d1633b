/*
 * Searches entries as the user types. Each text change queries a new database object for matching
 * titles and rebinds the list with a new adapter and tap listener. A tap opens the update page for
 * that entry's date key, the same way an entry tap on the home page does.
 */
package content.passwordstore.rakesh.passwordstore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

public class SearchPageActivity extends AppCompatActivity {
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchpage);
        final EditText SearchEditText = (EditText) findViewById(R.id.searcheditText);
        list = (ListView) findViewById(R.id.searchlistView);

        SearchEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new object is built on each change, so the results and dates come only from
                // the current query text.
                AskDetailsDataBase addb = new AskDetailsDataBase(SearchPageActivity.this);
                String[] titles = addb.getSearchList(s.toString());
                // Taken after getSearchList so that dates[i] is the key of titles[i]. The listener
                // captures this array, which is why it is registered again with every result set.
                final String[] dates = addb.getUpdateDate();
                list.setAdapter(new HomePageListView(SearchPageActivity.this, titles, dates, null));
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        startActivity(new Intent(SearchPageActivity.this, UpdateDetailsPage.class).putExtra("updateitem", dates[position]));
                    }
                });
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }
}
