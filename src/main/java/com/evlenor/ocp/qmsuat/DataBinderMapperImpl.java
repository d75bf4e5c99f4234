/*
 * Turns a layout value and its inflated root view into the matching binding object for eleven
 * layouts, and answers the reverse lookups that data binding asks for. getDataBinder first
 * translates the incoming layoutId through INTERNAL_LAYOUT_ID_LOOKUP into a local code from 1 to
 * 11. It then switches on that code and builds the binding only when the root view's tag equals
 * the expected layout/<name>_0 string. getLayoutId and convertBrIdToString read two nested tables:
 * one maps tag strings to layout values, the other maps the ids in BR to their names.
 * collectDependencies lists two further mappers from other libraries.
 */
package com.evlenor.ocp.qmsuat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evlenor.ocp.qmsuat.databinding.ActivityBrowseBindingImpl;
import com.evlenor.ocp.qmsuat.databinding.ActivityLoginBindingImpl;
import com.evlenor.ocp.qmsuat.databinding.ActivitySignBindingImpl;
import com.evlenor.ocp.qmsuat.databinding.ActivityTypeSelectBindingImpl;
import com.evlenor.ocp.qmsuat.databinding.FragmentFirstBindingImpl;
import com.evlenor.ocp.qmsuat.databinding.FragmentHomepageBindingImpl;
import com.evlenor.ocp.qmsuat.databinding.FragmentMyToDoBindingImpl;
import com.evlenor.ocp.qmsuat.databinding.FragmentNewmyBindingImpl;
import com.evlenor.ocp.qmsuat.databinding.FragmentNewworkbenchBindingImpl;
import com.evlenor.ocp.qmsuat.databinding.FragmentTodoBindingImpl;
import com.evlenor.ocp.qmsuat.databinding.FragmentWorkbenchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 11 so that 0, which SparseIntArray.get returns for an absent key,
   * can only mean the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYBROWSE = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYSIGN = 3;

  private static final int LAYOUT_ACTIVITYTYPESELECT = 4;

  private static final int LAYOUT_FRAGMENTFIRST = 5;

  private static final int LAYOUT_FRAGMENTHOMEPAGE = 6;

  private static final int LAYOUT_FRAGMENTMYTODO = 7;

  private static final int LAYOUT_FRAGMENTNEWMY = 8;

  private static final int LAYOUT_FRAGMENTNEWWORKBENCH = 9;

  private static final int LAYOUT_FRAGMENTTODO = 10;

  private static final int LAYOUT_FRAGMENTWORKBENCH = 11;

  /**
   * Keyed by the incoming layoutId; it is filled once in the static block below and only read
   * afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Each entry pairs a layout value with its local code; adding a layout needs an entry here, a
    // case in the switch and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_browse, LAYOUT_ACTIVITYBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign, LAYOUT_ACTIVITYSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_type_select, LAYOUT_ACTIVITYTYPESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_first, LAYOUT_FRAGMENTFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_homepage, LAYOUT_FRAGMENTHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_to_do, LAYOUT_FRAGMENTMYTODO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_newmy, LAYOUT_FRAGMENTNEWMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_newworkbench, LAYOUT_FRAGMENTNEWWORKBENCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_todo, LAYOUT_FRAGMENTTODO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_workbench, LAYOUT_FRAGMENTWORKBENCH);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which skips the switch and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts; for these a missing tag is an error, not a null
      // result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one exact tag string. For example, fragment_todo maps to 10 and needs
      // the tag layout/fragment_todo_0; any other tag, even one belonging to another layout here,
      // throws IllegalArgumentException with the received value.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBROWSE: {
          if ("layout/activity_browse_0".equals(tag)) {
            return new ActivityBrowseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_browse is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGN: {
          if ("layout/activity_sign_0".equals(tag)) {
            return new ActivitySignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTYPESELECT: {
          if ("layout/activity_type_select_0".equals(tag)) {
            return new ActivityTypeSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_type_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIRST: {
          if ("layout/fragment_first_0".equals(tag)) {
            return new FragmentFirstBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_first is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPAGE: {
          if ("layout/fragment_homepage_0".equals(tag)) {
            return new FragmentHomepageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_homepage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYTODO: {
          if ("layout/fragment_my_to_do_0".equals(tag)) {
            return new FragmentMyToDoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_to_do is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWMY: {
          if ("layout/fragment_newmy_0".equals(tag)) {
            return new FragmentNewmyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_newmy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWWORKBENCH: {
          if ("layout/fragment_newworkbench_0".equals(tag)) {
            return new FragmentNewworkbenchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_newworkbench is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTODO: {
          if ("layout/fragment_todo_0".equals(tag)) {
            return new FragmentTodoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_todo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWORKBENCH: {
          if ("layout/fragment_workbench_0".equals(tag)) {
            return new FragmentWorkbenchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_workbench is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For known layouts this only checks that the first view has a tag; every path then returns
    // null, because no binding is built from a view array.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // This reverses the tag check: an exact tag such as layout/activity_login_0 gives its layout
    // value, while a null or unrecognized tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 8; for example, 7 gives viewModel,
    // matching BR.viewModel.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call returns a fresh list holding new instances of the base adapters mapper and the
    // com.chad.library mapper; the capacity of 2 matches the two entries.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a static nested holder, its table is built on first access, when convertBrIdToString first
   * runs, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // These ids and names mirror the constants in BR, so a renamed or added BR field needs a
      // matching entry here.
      sKeys.put(0, "_all");
      sKeys.put(1, "HomePageViewModel");
      sKeys.put(2, "loginViewModel");
      sKeys.put(3, "newWorkbenchModel");
      sKeys.put(4, "toolbarViewModel");
      sKeys.put(5, "typeSelectViewModel");
      sKeys.put(6, "viewGroup");
      sKeys.put(7, "viewModel");
      sKeys.put(8, "workbenchViewModel");
    }
  }

  /**
   * Loaded on the first getLayoutId call; its keys are the same tag strings that the switch in
   * getDataBinder checks, so the two must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_browse_0", R.layout.activity_browse);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_sign_0", R.layout.activity_sign);
      sKeys.put("layout/activity_type_select_0", R.layout.activity_type_select);
      sKeys.put("layout/fragment_first_0", R.layout.fragment_first);
      sKeys.put("layout/fragment_homepage_0", R.layout.fragment_homepage);
      sKeys.put("layout/fragment_my_to_do_0", R.layout.fragment_my_to_do);
      sKeys.put("layout/fragment_newmy_0", R.layout.fragment_newmy);
      sKeys.put("layout/fragment_newworkbench_0", R.layout.fragment_newworkbench);
      sKeys.put("layout/fragment_todo_0", R.layout.fragment_todo);
      sKeys.put("layout/fragment_workbench_0", R.layout.fragment_workbench);
    }
  }
}
