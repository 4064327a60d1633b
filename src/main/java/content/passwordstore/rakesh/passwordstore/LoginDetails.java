/*
 * First-time setup of the email and login password, stored in the shared preferences file that
 * ForgotPasswordPage reads. One watcher on both fields checks them again on every change. It
 * attaches the save listener only while both are valid and removes it otherwise. Save commits both
 * values, shows them with the password masked, and opens MainActivity.
 */
package content.passwordstore.rakesh.passwordstore;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class LoginDetails extends Activity {
    private SharedPreferences sharedprefs;
    private String prefName = "logindetailsemailchange";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logindetails);
        final EditText EmailEditText = (EditText) findViewById(R.id.emaileditText);
        final EditText PasswordEditText = (EditText) findViewById(R.id.passwordeditText);
        final Button SaveDetails = (Button) findViewById(R.id.savedetailsbutton);

        // One watcher on both fields, so editing either one checks the current text of both.
        TextWatcher watcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String email = EmailEditText.getText().toString();
                final String password = PasswordEditText.getText().toString();
                String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
                if (email.matches(emailPattern) && password.length() >= 4 && password.length()<=20) {
                    // Nothing sets clickable back to false; while the input is invalid, the button
                    // only loses its listener.
                    SaveDetails.setClickable(true);
                    SaveDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // email and password are captured at the change that made the input
                            // valid. Each later valid change attaches a new listener, so the saved
                            // values follow the latest text.
                            sharedprefs =  getSharedPreferences(prefName, MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedprefs.edit();
                            editor.putString("changempasswordemail", email);
                            editor.putString("changempasswordloginpassword", password);
                            editor.commit();

                            String EmailId = EmailEditText.getEditableText().toString();
                            String Passwd = PasswordEditText.getEditableText().toString();
                                // Reads the fields again and masks the password to the same
                                // length, so "abcd" appears as "****".
                                Toast.makeText(getBaseContext(), "Email is : (" + EmailId + ")\nPassword is: (" + Passwd.replaceAll(".", "*") + ")", Toast.LENGTH_LONG).show();
                            startActivity(new Intent(LoginDetails.this, MainActivity.class));

                        }
                    });

                } else {
                    // With no listener, taps do nothing until both fields are valid again.
                    SaveDetails.setOnClickListener(null);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }

        };
        PasswordEditText.addTextChangedListener(watcher);
        EmailEditText.addTextChangedListener(watcher);
    }
}
