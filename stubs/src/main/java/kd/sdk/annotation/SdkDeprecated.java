// Stand-in for the host platform's API: a marker on methods.
package kd.sdk.annotation;

public @interface SdkDeprecated {
}
