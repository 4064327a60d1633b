/*
 * Resets the stored login password with a one-time code mailed to the address saved in the shared
 * preferences file "logindetailsemailchange". Send makes a new code in myOtp and mails it on a
 * background task. Typing exactly that code shows the reset button, whose dialog takes a numeric
 * password of 4 to 20 digits and commits it under the key LoginDetails also writes. myOtp is
 * shared by the send listener, the watcher, the reset listener and the task; before Send sets it,
 * it is null, so no typed text can match.
 */
package content.passwordstore.rakesh.passwordstore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class ForgotPasswordPage extends Activity{
    /**
     * Each Send replaces the code, so only the latest one matches.
     */
    String myOtp;
    Button ResetPasswordButton, SendOtpButton;
    TextView EmailTextView;
    EditText TypeOtpEditText;
    GMailSender sender;
    private SharedPreferences sharedprefs;
    final Context context = this;
    /**
     * The same file name LoginDetails uses, so both screens read and write the same keys.
     */
    private String prefName = "logindetailsemailchange";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpasswordpage);
        sharedprefs = getSharedPreferences(prefName,MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedprefs.edit();
        EmailTextView = (TextView) findViewById(R.id.emailtextView);
        // Shows the saved email, or an empty string if none was saved.
        EmailTextView.setText(sharedprefs.getString("changempasswordemail", ""));
        SendOtpButton = (Button) findViewById(R.id.sendotpbutton);
        ResetPasswordButton = (Button) findViewById(R.id.resetpasswordbutton);
        TypeOtpEditText = (EditText) findViewById(R.id.enterotpeditText);
        sender = new GMailSender("sender@example.com", "YOUR_MAIL_PASSWORD");
        // Lets every operation, including network and disk access, run on this thread without
        // StrictMode reporting it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        SendOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is set before the task starts, because doInBackground reads it into the
                // mail body.
                myOtp = new CreateOtp().MyOtp();
                try {
                    new MyAsyncClass().execute();
                } catch (Exception ex) {
                    Toast.makeText(getApplicationContext(), ex.toString(), 100).show();
                }
                // Lets the code field take touch focus and moves focus to it, ready for the mailed
                // code.
                TypeOtpEditText.setFocusable(true);
                TypeOtpEditText.setClickable(true);
                TypeOtpEditText.setFocusableInTouchMode(true);
                TypeOtpEditText.requestFocus();
            }

        });
        TypeOtpEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compares the whole text with the code on each change. Once shown, the button
                // stays visible even if the text changes afterwards.
                if (TypeOtpEditText.getText().toString().equals(myOtp)) {
                    ResetPasswordButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ResetPasswordButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Checks the code again on click, because the button stays visible after later
                // edits.
                if(TypeOtpEditText.getText().toString().equals(myOtp)){
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);

                    alert.setTitle("Change Login password");
                    alert.setMessage("Enter new password");
                    // This second setMessage replaces the first, so only the length message is
                    // shown.
                    alert.setMessage("password must be 4 character");
                    // Set an EditText view to get user input
                    final EditText input = new EditText(context);
                    // Numeric input, so the new password is digits only.
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);
                    alert.setView(input);
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Lengths 4 to 20 are accepted; anything else just closes the dialog
                            // without saving or telling the user.
                            if (input.getText().toString().length() >= 4 && input.getText().toString().length()<=20) {
                                editor.putString("changempasswordloginpassword",input.getText().toString());
                                // commit writes synchronously, so the new password is stored
                                // before MainActivity starts.
                                editor.commit();
                                startActivity(new Intent(ForgotPasswordPage.this, MainActivity.class));
                                // Every character is shown as a star, so "1234" appears as "****".
                                Toast.makeText(context, "New password= " + input.getEditableText().toString().replaceAll(".", "*"),
                                        Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                dialog.dismiss();
                            }
                        }
                    });

                    alert.setNegativeButton("CANCEL",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int whichButton) {
                            dialog.cancel();

                        }
                    });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                }
            }
        });

    }
    /**
     * Shows a progress dialog on the main thread, sends the mail in the background, then closes
     * the dialog and reports any failure in a toast.
     */
    class MyAsyncClass extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;
        Exception error;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ForgotPasswordPage.this);
            pDialog.setMessage("Please wait...");
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                sender.sendMail("Reset the login password of password manager",
                        "The otp is for reset password for login password manager: "+myOtp+"\n",
                        "sender@example.com",
                        sharedprefs.getString("changempasswordemail", ""));
            } catch (Exception e) {
                // Kept rather than thrown, because doInBackground cannot touch the UI;
                // onPostExecute shows it.
                error = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs whether or not the mail was sent, so the dialog never stays open.
            pDialog.cancel();
            if (error != null) {
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
