/*
 * Holds int constants numbered upward from 0, one per name, with _all at 0; the class has no
 * methods or state.
 */
package com.chad.library;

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
