package com.evveza.indusgo.model;

/**
 * One subscription pickup location from the "LocationList" of TakeResult, with the same keys as
 * LocationInfo. Every value is text and is null when its key is absent. pickUpOffsetTime holds
 * minutes as numeric text, which SubscriptionActivity parses after a null check.
 */
public class SubLocationInfo extends LocationInfo {
}
