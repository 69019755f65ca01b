// Stand-in for the uni-app runtime's entry page (not served by any registry): a plain Activity.
package io.dcloud;

import android.app.Activity;

public class PandoraEntry extends Activity {
}
