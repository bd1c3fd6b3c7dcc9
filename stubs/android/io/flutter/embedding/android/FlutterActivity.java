/*
 * Stand-in for Flutter's io.flutter.embedding.android.FlutterActivity, which is not served here
 * (the Flutter engine is not available). It is a plain android.app.Activity: an activity that
 * extends it (MainActivity) starts as an ordinary, empty Activity.
 */
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
