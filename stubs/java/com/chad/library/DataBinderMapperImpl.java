// Stand-in for the mapper the app build generates for BaseRecyclerViewAdapterHelper (its AAR
// carries no such class). That library has no binding layouts either: the same answers as the
// databinding-adapters mapper.
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
