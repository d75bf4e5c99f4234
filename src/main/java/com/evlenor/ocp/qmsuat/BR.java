/*
 * Holds the integer ids 0 to 8 that DataBinderMapperImpl's InnerBrLookup maps back to the same
 * names; _all is id 0.
 */
package com.evlenor.ocp.qmsuat;

public class BR {
  public static final int _all = 0;

  public static final int HomePageViewModel = 1;

  public static final int loginViewModel = 2;

  public static final int newWorkbenchModel = 3;

  public static final int toolbarViewModel = 4;

  public static final int typeSelectViewModel = 5;

  public static final int viewGroup = 6;

  public static final int viewModel = 7;

  public static final int workbenchViewModel = 8;
}
