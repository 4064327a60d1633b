/*
 * Gates the app behind a stored login password. With no password in the private preferences file,
 * it hands over to LoginDetails and closes itself. Otherwise it shows a password field whose match
 * opens the home page, plus a button to the forgot-password page.
 */
package content.passwordstore.rakesh.passwordstore;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class MainActivity extends Activity {
    private SharedPreferences sharedprefs;
    private String prefName = "logindetailsemailchange";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedprefs = getSharedPreferences(prefName, MODE_PRIVATE);
        // finish and return stop here before any layout or listener is set, and the activity isn't
        // left on the back stack behind LoginDetails.
        if (sharedprefs.getString("changempasswordloginpassword", null) == null) {
            startActivity(new Intent(MainActivity.this, LoginDetails.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        final EditText PasswordEditText = (EditText) findViewById(R.id.loginpasswordeditText);
        Button login = (Button) findViewById(R.id.loginbutton);
        Button forgotPassword = (Button) findViewById(R.id.forgotpasswordbutton);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value is read again on each click, so a password reset elsewhere
                // applies at once. The field is cleared before leaving so the typed password isn't
                // still shown on return.
                if (PasswordEditText.getText().toString().equals(sharedprefs.getString("changempasswordloginpassword", null))) {
                    PasswordEditText.setText("");
                    startActivity(new Intent(MainActivity.this, HomePage.class));
                } else {
                    Toast.makeText(getBaseContext(), "Wrong password", Toast.LENGTH_SHORT).show();
                }
            }
        });

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ForgotPasswordPage.class));
            }
        });
    }
}
