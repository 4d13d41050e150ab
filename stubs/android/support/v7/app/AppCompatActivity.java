// Stand-in for appcompat-v7's AppCompatActivity, which is served only as an AAR that Maven can't put
// on a class path. The screens use nothing of it beyond a plain Activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
