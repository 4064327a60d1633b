/*
 * Lets the user edit one stored credential entry, identified by the string in the "updateitem"
 * intent extra. On creation it loads that entry from AskDetailsDataBase into the shared details
 * form, hides the group field and relabels the form for updating. Saving requires title, URL, user
 * name and password to be non-empty. If they are, it writes the values back under the same key,
 * clears the form and opens HomePage; otherwise it shows an alert. The options menu opens the
 * settings, insert, search and help screens.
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
import android.widget.TextView;

public class UpdateDetailsPage extends AppCompatActivity
{
    AutoCompleteTextView GroupName;
    EditText Title;
    EditText Url;
    EditText UserName;
    EditText Password;
    EditText Hint;
    EditText Description;
    Button save;
    Button cancel;
    TextView MessageTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askdetailspage);
        // The helper is final so the save listener can still call updateContact on it after
        // onCreate has returned.
        final AskDetailsDataBase addb = new AskDetailsDataBase(this);
        // This value is the record key for both loading and updating; the save listener captures
        // it, so the same record is overwritten rather than a new one added.
        final String stringmodifieddate = getIntent().getStringExtra("updateitem");
        GroupName=(AutoCompleteTextView)findViewById(R.id.groupmultiAutoCompleteTextView);
        MessageTextView=(TextView)findViewById(R.id.messagetextView);
        save=(Button)findViewById(R.id.savebutton);
        cancel=(Button)findViewById(R.id.cancelbutton);
        Title = (EditText) findViewById(R.id.titleeditText);
        Url = (EditText) findViewById(R.id.urleditText);
        UserName = (EditText) findViewById(R.id.usernameeditText);
        Password = (EditText) findViewById(R.id.passwordeditText);
        Hint = (EditText) findViewById(R.id.hinteditText);
        Description = (EditText) findViewById(R.id.descriptioneditText);
        GroupName =(AutoCompleteTextView)findViewById(R.id.groupmultiAutoCompleteTextView);
        // Suggestions come from the existing group names, and a threshold of 1 shows them after
        // one typed character, although setUpdateValue hides this field.
        ArrayAdapter<String> adp = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line,addb.getGroupList());
        GroupName.setThreshold(1);
        GroupName.setAdapter(adp);
        save=(Button)findViewById(R.id.savebutton);
        cancel=(Button)findViewById(R.id.cancelbutton);
        // This must run after every view, including save and MessageTextView, has been looked up,
        // because it writes text into each of them.
        setUpdateValue(stringmodifieddate);
        save.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                String titletext= Title.getText().toString();
                String urltext= Url.getText().toString();
                String usernametext= UserName.getText().toString();
                String passwordtext= Password.getText().toString();
                String hinttext= Hint.getText().toString();
                String descriptiontext= Description.getText().toString();
                // Nothing fills the two spare values on this screen, so both are stored as empty
                // strings.
                String othertext1="";
                String othertext2="";
                // Hint and description may stay blank; only these four fields are required, and
                // any one empty shows the alert instead of saving.
                if(titletext.equals("")||urltext.equals("")||usernametext.equals("")||passwordtext.equals(""))
                {
                    AlertDialog();
                }
                else if(!titletext.equals("")&&!urltext.equals("")&&!usernametext.equals("")&&!passwordtext.equals(""))
                {
                    // No group name is passed, so the entry's group is left as stored; the key is
                    // the extra received at creation.
                    addb.updateContact(titletext, urltext, usernametext, passwordtext, hinttext, descriptiontext, stringmodifieddate, othertext1, othertext2);
                    // The form is emptied before HomePage starts, so this activity holds no values
                    // if the user returns to it.
                    ClearDetails();
                    startActivity(new Intent(UpdateDetailsPage.this,HomePage.class));
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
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
    /**
     * Needs a key that getItemDetails can resolve, because every index below is read from the
     * array it returns.
     */
    public void setUpdateValue(String itemdate)
    {
        AskDetailsDataBase ad=new AskDetailsDataBase(this);
        // Each field repeats the lookup and reads the array by position: 0 is the group, 1 to 5
        // are title through hint, 7 is description, and 6 is not shown.
        GroupName.setText(ad.getItemDetails(itemdate)[0]);
        // Hiding the group means it cannot be edited here, which matches the update call sending
        // no group value.
        GroupName.setVisibility(View.GONE);
        Title.setText(ad.getItemDetails(itemdate)[1]);
        Url.setText(ad.getItemDetails(itemdate)[2]);
        UserName.setText(ad.getItemDetails(itemdate)[3]);
        Password.setText(ad.getItemDetails(itemdate)[4]);
        Hint.setText(ad.getItemDetails(itemdate)[5]);
        Description.setText(ad.getItemDetails(itemdate)[7]);
        // The layout is shared with the insert form, so the button and heading are relabelled for
        // editing.
        save.setText("Update");
        MessageTextView.setText("Update password security details");
    }
    /**
     * Shows a modal alert whose single OK button only dismisses it, leaving the typed values in
     * place.
     */
    public void AlertDialog()
    {
        AlertDialog alertDialog = new AlertDialog.Builder(UpdateDetailsPage.this).create();
        alertDialog.setTitle("Alert Message");
        alertDialog.setMessage("Please fill all the fields");
        alertDialog.setButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog,int which)
            {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_homepage,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Settings and insert return true as handled; search and help start their screens and then
        // return the superclass result.
        if (id == R.id.action_settings)
        {
            startActivity(new Intent(this,SettingsPage.class));
            return true;
        }
        else if(id==R.id.action_insert)
        {
            startActivity(new Intent(this,AskDetailsPage.class));
            return true;
        }
        else if(id==R.id.action_search)
        {
            startActivity(new Intent(UpdateDetailsPage.this, SearchPageActivity.class));
        }
        if(id==R.id.action_help)
        {
            startActivity(new Intent(UpdateDetailsPage.this,HelpActivity.class));
        }
        return super.onOptionsItemSelected( item );
    }
}
