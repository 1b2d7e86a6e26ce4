/*
 * Maps layouts and binding-variable ids for this module's data binding, and hands the framework
 * the mappers of three dependent modules through collectDependencies. Its own lookup tables are
 * empty apart from binding id 0. As a result, its layout lookups yield 0 and its getDataBinder
 * overloads return null, so real bindings come from the dependency mappers.
 */
package com.dalrira.parent.lock.parent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Layout ids whose root views must carry a tag. The array is empty, so get returns the default 0
   * for any id and the tag checks below never fire.
   */
  public static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);
  public static class LayoutIds {
    public static final HashMap<String, Integer> layoutIdByName = new HashMap<String, Integer>(0);
  }
  public static class BrIds {
    public static final SparseArray<String> brNameById = new SparseArray<String>(1);
    static {
      // Id 0 maps to "_all". For any other id, SparseArray.get makes convertBrIdToString return
      // null.
      brNameById.put(0, "_all");
    }
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = tagRequiredLayouts.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
	// An unknown tag, like a null one, gives 0.
	Integer tmpVal = LayoutIds.layoutIdByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent,
      View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = tagRequiredLayouts.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  
  @Override
  public String convertBrIdToString(int id) {
    return BrIds.brNameById.get(id);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call, with the three mappers always in this order.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dalrira.homeworkremind.DataBinderMapperImpl());
    return result;
  }
}
