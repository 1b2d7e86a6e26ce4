// Small working replacement of vlayout's LayoutHelper (Maven Central's vlayout is built on the old
// support RecyclerView, which this androidx app cannot host): how a sub-adapter's rows are laid out.
// Here every sub-adapter is a plain vertical list.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
