/*
 * Adapter base that also listens for reorders from DragSortGridView; it supplies no ReorderArray
 * unless a subclass overrides getReorderArray.
 */
package com.miletec.juhuishops.drag.view;

import android.widget.BaseAdapter;

public abstract class DragSortAdapter extends BaseAdapter
  implements DragSortGridView.OnReorderContentListener
{
  public ReorderArray getReorderArray()
  {
    return null;
  }
}
