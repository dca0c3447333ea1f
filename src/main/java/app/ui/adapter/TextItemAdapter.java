package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public abstract class TextItemAdapter extends BaseAdapter {

   public int skipIndex;
   public int textColor;
   public final Context context;

   public TextItemAdapter(Context context) {
      this.context = context;
   }

   public abstract Object getItemAt(int i);

   public abstract List getItemList();

   @Override
   public final long getItemId(int position) {
      return (long)position;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View view;
      TextView textView;
      if(convertView == null) {
         LayoutInflater inflater = LayoutInflater.from(this.context);
         // Inflation and color setup run only for fresh rows; recycled rows reuse the holder
         // stored in their tag.
         view = inflater.inflate(2131558591, parent, false);
         textView = (TextView)view.findViewById(2131362830);
         // An unset color (-1) falls back to black.
         if(this.textColor == -1) this.textColor = -16777216;
         textView.setTextColor(this.textColor);
         // Right-to-left layout direction sets the text direction to the matching constant so
         // lines align correctly.
         if(this.context.getResources().getConfiguration().getLayoutDirection() == 1) textView.setTextDirection(4);
         ViewHolder holder = new ViewHolder();
         holder.textView = textView;
         view.setTag(holder);
      }else {
         view = convertView;
         ViewHolder holder = (ViewHolder)convertView.getTag();
         textView = holder.textView;
      }

      Object item = this.getItem(position);
      // Goes through getItem, so subclasses' skipIndex shifting applies; a null item throws here.
      textView.setText(item.toString());
      return view;
   }
}
