/*
 * Offers a single action, reopening LoginDetails (the page MainActivity uses on first start), so
 * the stored login email and password can be changed after setup.
 */
package content.passwordstore.rakesh.passwordstore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class SettingsPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingspage);
        Button changeLoginDetails = (Button) findViewById(R.id.changelogindetailsbutton);
        changeLoginDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsPage.this, LoginDetails.class));
            }
        });
    }
}
