/*
 * Covers the login flow from first start through a password reset, against a local GreenMail SMTP
 * server. Login state is seeded and read in the same private preferences file MainActivity uses.
 * start() writes an email and password before launch, so MainActivity shows its login form instead
 * of forwarding to LoginDetails. The reset test runs AsyncTasks inline, sends the code once to a
 * dead port and once to GreenMail, then reads the four-digit code from the received body and types
 * it back.
 */
package content.passwordstore.rakesh.passwordstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit4.GreenMailRule;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends PageTest {
    // GMailSender reaches it through mail.smtp.host and mail.smtp.port, set in the pom; it takes any login.
    @Rule
    public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP)
            .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("logindetailsemailchange", Context.MODE_PRIVATE);
    }

    private static String loginPassword() {
        return prefs().getString("changempasswordloginpassword", null);
    }

    private static MainActivity start(String loginPassword) {
        // commit writes synchronously, so the values are in place before MainActivity reads them
        // in onCreate.
        prefs().edit().putString("changempasswordemail", "me@example.com")
                .putString("changempasswordloginpassword", loginPassword).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstStartAsksForLoginDetailsAndStoresOnlyAValidEmail() {
        // Checks that the manifest's launcher is MainActivity, then launches it with that intent;
        // with no stored password it must start LoginDetails.
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        LoginDetails details = next(main, LoginDetails.class);

        // An invalid email must store nothing and start nothing.
        type(details, R.id.emaileditText, "not an e-mail");
        type(details, R.id.passwordeditText, "secret");
        click(details, R.id.savedetailsbutton);
        assertNull(loginPassword());
        assertNull(shadowOf(details).getNextStartedActivity());

        type(details, R.id.emaileditText, "me@example.com");
        type(details, R.id.passwordeditText, "secret");
        // The second type overwrites the first, leaving a 25-character password that must be
        // refused.
        type(details, R.id.passwordeditText, "secret-longer-than-twenty");
        click(details, R.id.savedetailsbutton);
        assertNull(loginPassword());

        type(details, R.id.passwordeditText, "secret");
        // The valid pair is stored with the later email, and the confirmation toast must not echo
        // the password.
        type(details, R.id.emaileditText, "me@example.org");
        click(details, R.id.savedetailsbutton);
        assertEquals("secret", loginPassword());
        assertEquals("me@example.org", prefs().getString("changempasswordemail", null));
        assertFalse(ShadowToast.getTextOfLatestToast().contains("secret"));
        next(details, MainActivity.class);
    }

    @Test
    public void loginOpensHomePageOnlyWithTheStoredPassword() {
        MainActivity main = start("1234");
        type(main, R.id.loginpasswordeditText, "4321");
        click(main, R.id.loginbutton);
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        type(main, R.id.loginpasswordeditText, "1234");
        click(main, R.id.loginbutton);
        next(main, HomePage.class);
    }

    @Test
    public void mailedCodeResetsTheLoginPassword() throws Exception {
        MainActivity main = start("1234");
        click(main, R.id.forgotpasswordbutton);
        ForgotPasswordPage page = next(main, ForgotPasswordPage.class);
        // Runs AsyncTask work on the calling thread, so each send finishes inside click().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Port 1 makes the first send fail to connect. setProperty returns the previous port,
        // which is put back right after so the second send reaches GreenMail.
        String port = System.setProperty("mail.smtp.port", "1");
        click(page, R.id.sendotpbutton);
        System.setProperty("mail.smtp.port", port);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Couldn't connect"));
        click(page, R.id.sendotpbutton);

        // Waits up to ten seconds for one message, whose recipient must be the stored email.
        assertTrue(greenMail.waitForIncomingEmail(10000, 1));
        MimeMessage mail = greenMail.getReceivedMessages()[0];
        assertEquals("me@example.com", mail.getAllRecipients()[0].toString());
        // Takes the four digits after "password manager: "; the \b rejects a longer number.
        Matcher code = Pattern.compile("password manager: (\\d{4})\\b").matcher(GreenMailUtil.getBody(mail));
        assertTrue(code.find());
        // Drains work the finished send posted to the main thread before the page is used.
        idle();

        View reset = page.findViewById(R.id.resetpasswordbutton);
        // Types a code that is sure to differ: "1111" if the real code is "0000", else "0000". The
        // reset button must stay hidden until the real code is typed.
        type(page, R.id.enterotpeditText, code.group(1).equals("0000") ? "1111" : "0000");
        assertEquals(View.GONE, reset.getVisibility());
        type(page, R.id.enterotpeditText, code.group(1));
        assertEquals(View.VISIBLE, reset.getVisibility());

        // A three-digit password is refused, leaving "1234" and starting nothing. Four digits are
        // stored and lead back to MainActivity.
        newPassword(page, "567");
        assertEquals("1234", loginPassword());
        assertNull(shadowOf(page).getNextStartedActivity());

        newPassword(page, "5678");
        assertEquals("5678", loginPassword());
        assertFalse(ShadowToast.getTextOfLatestToast().contains("5678"));
        next(page, MainActivity.class);
    }

    private static void newPassword(ForgotPasswordPage page, String password) {
        click(page, R.id.resetpasswordbutton);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void settingsOpensLoginDetails() {
        // Logs in with the stored password, opens settings from the home menu, and its button must
        // open LoginDetails.
        MainActivity main = start("1234");
        type(main, R.id.loginpasswordeditText, "1234");
        click(main, R.id.loginbutton);
        HomePage home = next(main, HomePage.class);
        shadowOf(home).clickMenuItem(R.id.action_settings);
        SettingsPage settings = next(home, SettingsPage.class);
        click(settings, R.id.changelogindetailsbutton);
        next(settings, LoginDetails.class);
    }
}
