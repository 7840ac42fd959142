/*
 * Declares the C2D_MESSAGE permission name as a constant for this package.
 */
package com.ixdato.android.facebook;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "com.ixdato.freeracing.permission.C2D_MESSAGE";
  }
}
