/*
 * Binds LinkmanBean contacts to rows with an avatar, name, company, position, a call icon and an
 * info icon. getView reuses a cached ViewHolder for recycled rows and resets every text field,
 * writing empty text when a value is missing so a recycled row never keeps the previous contact's
 * data. The call icon's click listener captures the row's bean. It asks for confirmation through
 * DialogUtils and then hands the number to the hosting activity's callPhone, casting the Activity
 * passed in to BaseManagerActivity.
 */
package com.example.hhskj.hhs.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.base.BaseManagerActivity;
import com.example.hhskj.hhs.bean.LinkmanBean;
import com.example.hhskj.hhs.timolib.DialogUtils;
import com.example.hhskj.hhs.timolib.GlideUtils;
import com.example.hhskj.hhs.timolib.listener.DialogListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ShowLinkmanAdapter extends BaseAdapter {
    private List<LinkmanBean> mResultBeanList;
    /**
     * Used for inflation, resources and dialogs, and, once a call is confirmed, as the activity
     * that places the call.
     */
    private Activity mContext;

    public ShowLinkmanAdapter(List<LinkmanBean> resultBeanList, Activity context) {
        this.mResultBeanList = resultBeanList;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mResultBeanList != null ? mResultBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mResultBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener created below can read this row's contact when the
        // user taps.
        final LinkmanBean resultBean = (LinkmanBean) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            viewHolder = new ViewHolder();
            // Inflated with no parent; the lookups below run only for fresh rows, while recycled
            // rows get the holder back from their tag.
            convertView = inflater.inflate(R.layout.fragment_social_list_item, null);
            viewHolder.img = convertView.findViewById(R.id.fragment_socil_img_head);
            viewHolder.name = convertView.findViewById(R.id.fragment_social_te_name);
            viewHolder.company = convertView.findViewById(R.id.fragment_social_te_company);
            viewHolder.imgphone = convertView.findViewById(R.id.fragment_social_img_call);
            viewHolder.imgpic = convertView.findViewById(R.id.fragment_social_img_pic_name);
            viewHolder.tile = convertView.findViewById(R.id.fragment_social_te_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide loads the avatar only when a picture path is present, else clears a reused row's.
        if (!TextUtils.isEmpty(resultBean.getPicturePath())) {
            GlideUtils.getInstance().load(mContext, resultBean.getPicturePath(), viewHolder.img);
        } else {
            Glide.clear(viewHolder.img);
        }
        if (resultBean != null) {
            // Each text field is set on every bind, either to the trimmed value or to empty text,
            // so nothing from a previously bound contact remains.
            if (!TextUtils.isEmpty(resultBean.getName())) {
                viewHolder.name.setText(resultBean.getName().toString().trim());
            } else {
                viewHolder.name.setText("");
            }
            if (!TextUtils.isEmpty(resultBean.getCompany())) {
                viewHolder.company.setText(resultBean.getCompany().toString().trim());
            } else {
                viewHolder.company.setText("");
            }
            if (!TextUtils.isEmpty(resultBean.getPosition())) {
                viewHolder.tile.setText(resultBean.getPosition().toString().trim());
            } else {
                viewHolder.tile.setText("");
            }
        }
        viewHolder.imgphone.setImageDrawable(mContext.getResources().getDrawable(R.drawable.telephone));
        // A new listener replaces the old one on each bind, so a recycled row always dials the
        // contact it currently shows.
        viewHolder.imgphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on a contact with no phone number do nothing.
                if (resultBean != null && !TextUtils.isEmpty(resultBean.getTel())) {
                    // The prompt is the localized confirmation text followed directly by the
                    // number.
                    DialogUtils.getInstance().showTwoChoiceDialog(mContext, mContext.getString(R.string.confirm_call_phone) + resultBean.getTel(), new DialogListener() {
                        @Override
                        public void cancel() {
                        }
                        @Override
                        public void confirm() {
                            // Precondition: the adapter's activity is a BaseManagerActivity, whose
                            // callPhone places the call.
                            BaseManagerActivity activity = (BaseManagerActivity) mContext;
                            activity.callPhone(resultBean.getTel());
                        }

                    });
                }
            }
        });
        viewHolder.imgpic.setImageResource(R.drawable.info);
        return convertView;
    }

    /**
     * Views of one row, looked up once and stored as the row view's tag.
     */
    public class ViewHolder {
        CircleImageView img;
        TextView name;
        TextView company;
        ImageView imgphone;
        TextView tile;
        ImageView imgpic;
    }
}
