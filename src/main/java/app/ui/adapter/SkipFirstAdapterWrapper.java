package app.ui.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SkipFirstAdapterWrapper extends TextItemAdapter {

   public final ListAdapter adapter;

   public SkipFirstAdapterWrapper(Context context, ListAdapter adapter) {
      super(context);
      this.adapter = adapter;
   }

   @Override
   public final Object getItemAt(int position) {
      return this.adapter.getItem(position);
   }

   @Override
   public final List getItemList() {
      List list = new ArrayList();

      // Walks the visible positions only, so the returned list already omits the skipped entry.
      for(int i = 0; i < this.getCount(); ++i) {
         Object item = this.getItem(i);
         list.add(item);
      }

      return list;
   }

   // Positions at or after skipIndex are shifted by one so that the skipped entry is hidden.
   @Override
   public final Object getItem(int position) {
      // With skipIndex 2, positions 0 and 1 map unchanged and position 2 reads wrapped item 3.
      int index = position >= this.skipIndex ? position + 1 : position;
      return this.adapter.getItem(index);
   }

   @Override
   public final int getCount() {
      // Hides exactly one wrapped item; an empty wrapped adapter yields -1.
      return this.adapter.getCount() - 1;
   }
}
