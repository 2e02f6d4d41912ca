// Stand-in for the Amap SDK class com.amap.api.services.geocoder.GeocodeResult, written for this app's calls.
// The app only names the type (its onGeocodeSearched is empty and it never runs a forward geocode).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
