package content.passwordstore.rakesh.passwordstore;

import java.security.SecureRandom;
import java.util.Locale;

public class CreateOtp {
    private static final SecureRandom random = new SecureRandom();

    // A fresh 4-digit numeric code for each call.
    public String MyOtp() {
        // nextInt(10000) gives 0 to 9999, and %04d pads it, so 7 becomes "0007".
        return String.format(Locale.US, "%04d", random.nextInt(10000));
    }
}
