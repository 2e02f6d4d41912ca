// Stand-in for the Amap SDK class com.amap.api.services.route.WalkRouteResult, written for this app's calls.
// The app only names the type (its listener method for it is empty and it never asks for this route).
package com.amap.api.services.route;

public class WalkRouteResult {
}
