/*
 * Form screen that saves a new password entry. Group-name suggestions come from the stored
 * entries. On save, five required fields are checked: if any is empty an alert is shown, otherwise
 * the entry is inserted, the form is cleared and the home page opens. Cancel closes the screen,
 * and the menu opens settings, search or help.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

public class AskDetailsPage extends AppCompatActivity {

    EditText Title, Url, UserName, Password, Hint, Description;
    AutoCompleteTextView GroupName;
    Button save, cancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askdetailspage);
        // One helper serves both the group suggestions and the save listener below.
        final AskDetailsDataBase addb  = new AskDetailsDataBase(this);
        save = (Button) findViewById(R.id.savebutton);
        cancel = (Button)findViewById(R.id.cancelbutton);
        Title = (EditText) findViewById(R.id.titleeditText);
        Url = (EditText) findViewById(R.id.urleditText);
        UserName = (EditText) findViewById(R.id.usernameeditText);
        Password = (EditText) findViewById(R.id.passwordeditText);
        Hint = (EditText) findViewById(R.id.hinteditText);
        Description = (EditText) findViewById(R.id.descriptioneditText);
        GroupName =(AutoCompleteTextView) findViewById(R.id.groupmultiAutoCompleteTextView);
        // getGroupList returns one name per entry, so a group with several entries is offered
        // several times.
        ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, addb.getGroupList());
        // Suggestions appear after the first typed character.
        GroupName.setThreshold(1);
        GroupName.setAdapter(adp);
        save = (Button) findViewById(R.id.savebutton);
        cancel = (Button)findViewById(R.id.cancelbutton);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupname = GroupName.getText().toString();
                String title = Title.getText().toString();
                String url = Url.getText().toString();
                String username = UserName.getText().toString();
                String password = Password.getText().toString();
                String hint= Hint.getText().toString();
                String description = Description.getText().toString();
                String other1=""; String other2="";

                // Hint and description may be empty. The next test is the exact negation of this
                // one, so an empty required field shows the alert and skips the insert.
                if(groupname.equals("") ||title.equals("") ||url.equals("") || username.equals("") || password.equals("")) {
                    AlertDialog();
                }
                if(!groupname.equals("") && !title.equals("") && !url.equals("") && !username.equals("") && !password.equals(""))
                {
                    addb.insertContact(groupname, title, url, username, password, hint, description, other1, other2);
                    ClearDetails();
                    // HomePage is started without finishing this activity, so this form stays on
                    // the back stack with its fields cleared.
                    startActivity(new Intent(AskDetailsPage.this, HomePage.class));
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void ClearDetails()
    {
        GroupName.setText("");
        Title.setText("");
        Url.setText("");
        UserName.setText("");
        Password.setText("");
        Hint.setText("");
        Description.setText("");
    }
    public void AlertDialog()
    {
        AlertDialog alertDialog = new AlertDialog.Builder(AskDetailsPage.this).create();
        alertDialog.setTitle("Alert Message");
        alertDialog.setMessage("Please fill all the fields");
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_homepage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings consumes the event; search and help start their screens and then fall
            // through to the superclass result.
            startActivity(new Intent(AskDetailsPage.this, SettingsPage.class));

            return true;
        }
        if (id == R.id.action_search) {
            startActivity(new Intent(AskDetailsPage.this, SearchPageActivity.class));

        }
        if (id == R.id.action_help) {
            startActivity(new Intent(AskDetailsPage.this, HelpActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }
}
