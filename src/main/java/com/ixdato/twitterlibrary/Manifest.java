package com.ixdato.twitterlibrary;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "com.ixdato.freeracing.permission.C2D_MESSAGE";
  }
}
