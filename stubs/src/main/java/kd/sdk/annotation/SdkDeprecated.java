// Stand-in for the host platform's API (not part of fs-common): a marker on methods.
package kd.sdk.annotation;

public @interface SdkDeprecated {
}
