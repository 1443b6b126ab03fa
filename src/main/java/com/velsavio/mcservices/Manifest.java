/*
 * Provides the C2D messaging permission name string as a constant for this package.
 */
package com.velsavio.mcservices;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.simple.customactivity.permission.C2D_MESSAGE";
  }
}
