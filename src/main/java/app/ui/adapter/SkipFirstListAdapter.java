package app.ui.adapter;

import android.content.Context;

import java.util.List;

public final class SkipFirstListAdapter extends TextItemAdapter {

   public final List items;

   public SkipFirstListAdapter(List list, Context context) {
      super(context);
      this.items = list;
   }

   @Override
   public final Object getItemAt(int position) {
      return this.items.get(position);
   }

   @Override
   public final List getItemList() {
      return this.items;
   }

   // Positions at or after skipIndex are shifted by one so that the skipped entry is hidden.
   @Override
   public final Object getItem(int position) {
      // With skipIndex 0, position 0 maps to index 1; positions before skipIndex pass through
      // unchanged.
      int index = position >= this.skipIndex ? position + 1 : position;
      return this.items.get(index);
   }

   @Override
   public final int getCount() {
      // One entry is always hidden, so an empty list yields -1.
      return this.items.size() - 1;
   }
}
