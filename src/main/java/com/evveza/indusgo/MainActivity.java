/*
 * Android activity that hosts the Flutter UI.
 */
package com.evveza.indusgo;

import io.flutter.embedding.android.FlutterActivity;

/**
 * With no overrides, FlutterActivity's default behavior applies unchanged.
 */
public final class MainActivity extends FlutterActivity {}
