/*
 * Declares an empty final class with no constants or methods.
 */
package com.syralio.smalltaurus;

public final class AppConstants {

}
