/*
 * Adapter that shows one avatar and nickname per member, taken from maps keyed "headImage" and
 * "nickname". getView reuses row views through a ViewHolder and picks the image source from the
 * stored value. A value containing "http" is loaded as a full URL. Otherwise, when
 * Constant.isAdmin is 2, it is parsed as an integer resource id. In any other case it is appended
 * to Constant.grouphead.
 */
package com.lorvora.qywkclient.group.creat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.socket.app.utils.Constant;
import com.lorvora.qywkclient.R;

import java.util.List;
import java.util.Map;

public class MemberAdapter extends BaseAdapter {
 private Context context;
    private List<Map<String, Object>> mData;
    private LayoutInflater mInflater;
    private String defaultheadUri =System.getProperty("chat.image.url", "http://file.example/image/") + "cf195039ccf61be50eca6fad8beddd83207f21c8cbc5016fae6d5679d5be5ec076f4b1514f0aa6fb25a85ff92a116d20d023962a03dff0eb483a177ff402c274d768a0feb56655fa";

    /**
     * 构造函数
     *
     * @param context
     * @param data
     */
    public MemberAdapter(Context context, List<Map<String, Object>> data) {
        this.mInflater = LayoutInflater.from(context);
        this.context=context;
        this.mData = data;

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Returns null and 0 for item and id, so rows are identified only by position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        int size = mData.size();
        ViewHolder viewHolder;

        // A row is inflated only when no recycled view is given; otherwise the holder stored in
        // the tag supplies the cached views.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.member_iterm, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.im_mem);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_memname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //判断是否为完整地址
        if(mData.get(pos).get("headImage").toString().contains("http")){
            Glide.with(context).load(mData.get(pos).get("headImage").toString()).into(viewHolder.image);
        }else {
            // With isAdmin equal to 2, the value is read as an integer resource id. If it is not
            // numeric, the exception is printed and the image view keeps whatever it showed
            // before.
            if(Constant.isAdmin ==2){
                try{
                    int headImageRes= Integer.parseInt(mData.get(pos).get("headImage").toString());
                    Glide.with(context).load(headImageRes).into(viewHolder.image);

                } catch (ClassCastException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }else{
                // In the remaining case the value is a relative name. For example, "abc.png"
                // becomes Constant.grouphead + "abc.png".
                try{
                  String headImageRes=mData.get(pos).get("headImage").toString();
                    Glide.with(context).load(Constant.grouphead + headImageRes).into(viewHolder.image);

                } catch (ClassCastException e) {
                    e.printStackTrace();
                }

            }
        }
                // A missing "nickname" key would throw here, since toString is called on the map
                // value directly.
                viewHolder.name.setText(mData.get(pos).get("nickname").toString());
        return convertView;
    }

    class ViewHolder {
        public ImageView image;
        public TextView name;

    }

}
