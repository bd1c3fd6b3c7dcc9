package com.evveza.indusgo.model;

/**
 * Element type of JSONResponse's "CityList". Nothing reads its contents, so it maps no keys and
 * Gson skips whatever the server sends inside each entry.
 */
public class CityInfo {
}
