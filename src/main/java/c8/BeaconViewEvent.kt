package c8

/** A one-off event a reducer sends its screen (an error to show, a limit reached). */
interface BeaconViewEvent
