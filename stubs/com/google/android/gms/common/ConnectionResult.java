package com.google.android.gms.common;

/** Stand-in for the old Google Play services connection result, which no registry serves. */
public class ConnectionResult {
}
