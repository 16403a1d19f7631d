package melrotia.meetwithnewfrienslive;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Privacy-policy screen: shows the page at the policy link that the more-apps reply gives.
 */
public class Policy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy);
        // The link stays null until the more-apps reply has arrived.
        if (AldContainer.PolicyLink != null) {
            ((WebView) findViewById(R.id.policy_web)).loadUrl(AldContainer.PolicyLink);
        }
    }
}
