// Stand-in for the Google Mobile Ads SDK's AdView, which no registry here serves: Quiz_exam only
// declares a field of this type, so it needs no members.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's AdView, a View, this has no superclass or members.
 */
public class AdView {
}
