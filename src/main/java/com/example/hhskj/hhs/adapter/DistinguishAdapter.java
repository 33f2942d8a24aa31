/*
 * Binds a list of LinkmanBean records to rows showing an avatar, name, position, company and a
 * similarity percentage. getView inflates a row once, caches its child views in a ViewHolder kept
 * as the row's tag, and fills them on every call, including when Android hands back a recycled
 * row. For the avatar it decodes the picture path as a local file straight away and also starts a
 * DownImgTask that fetches the same string as a URL in the background. The path stored as the
 * image view's tag lets that task skip rows that have since been rebound to another item.
 */
package com.example.hhskj.hhs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hhskj.hhs.R;
import com.example.hhskj.hhs.bean.LinkmanBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.List;

public class DistinguishAdapter extends BaseAdapter {
    List<LinkmanBean> linkmanBeen;
    private Context mContext;

    public DistinguishAdapter(List<LinkmanBean> linkmanBeans, Context context) {
        this.linkmanBeen = linkmanBeans;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list rather than failing.
        return linkmanBeen != null ? linkmanBeen.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return linkmanBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are plain positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinkmanBean linkmanBean = (LinkmanBean) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The view lookups below run only for a freshly inflated row; later calls on a
            // recycled row get the holder back from its tag and skip findViewById.
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.add_listview_item, null);
            viewHolder.img = convertView.findViewById(R.id.add_img_head);
            viewHolder.name = convertView.findViewById(R.id.add_te_name);
            viewHolder.postion = convertView.findViewById(R.id.add_te_title);
            viewHolder.company = convertView.findViewById(R.id.add_te_company);
            viewHolder.similarity = convertView.findViewById(R.id.add_te_similar);
            viewHolder.imgback = convertView.findViewById(R.id.add_img_back);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String picturePath = linkmanBean.getPicturePath();
        // The tag records which path this row now expects, so onPostExecute can drop a download
        // for a path the row no longer shows.
        viewHolder.img.setTag(picturePath);
        DownImgTask downImgTask=new DownImgTask(viewHolder.img,viewHolder.name,viewHolder.postion,viewHolder.company,viewHolder.similarity);
        downImgTask.execute(picturePath);
        // Decodes the path as a file on the device; if nothing decodes, the bitmap is null and the
        // avatar stays empty until the download, if any, succeeds.
        Bitmap returnBitmap = BitmapFactory.decodeFile(picturePath);
        viewHolder.img.setImageBitmap(returnBitmap);
        viewHolder.name.setText(linkmanBean.getName().toString().trim());
        viewHolder.postion.setText(linkmanBean.getPosition().toString().trim());
        viewHolder.company.setText(linkmanBean.getCompany().toString().trim());
        Double rate = linkmanBean.getSimilarity();
        // The percent format multiplies by 100 and, with default settings, rounds to a whole
        // number: a similarity of 0.876 shows as 88% in an English locale.
        NumberFormat num = NumberFormat.getPercentInstance();
        String rates = num.format(rate);
        viewHolder.similarity.setText(rates);
        viewHolder.imgback.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_left));
        return convertView;
    }
    /**
     * Downloads one bitmap for a row in the background; of the row views it is given, only the
     * image is written.
     */
    class DownImgTask extends AsyncTask<String,Void,Bitmap>{
        CircleImageView img;
        TextView name;
        TextView postion;
        TextView company;
        TextView similarity;
        String img_url;
        public DownImgTask(CircleImageView img, TextView name, TextView postion, TextView company, TextView similarity) {
            this.img=img;
            this.name=name;
            this.postion=postion;
            this.company=company;
            this.similarity=similarity;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Keeps the URL so onPostExecute can compare it with the image view's current tag.
            img_url=params[0];
            URL url;
            HttpURLConnection conn = null;
            Bitmap bm = null;
            try {
                url = new URL(img_url);
                conn = (HttpURLConnection) url.openConnection();
                InputStream in=conn.getInputStream();
                bm=BitmapFactory.decodeStream(in);
                in.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                if(conn!=null){
                    conn.disconnect();
                }
            }
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap bm) {
            super.onPostExecute(bm);
            // The bitmap is applied only if the download worked and the row was not rebound
            // meanwhile; for example, a row scrolled from path A to path B has tag B, so A's late
            // result is ignored.
            if (bm!=null&&img_url.equals(img.getTag())) {
                img.setImageBitmap(bm);
            }
        }
    }
    /**
     * Views of one row, found once at inflation and kept as the row view's tag.
     */
    public class ViewHolder {
        CircleImageView img;
        TextView name;
        TextView postion;
        TextView company;
        TextView similarity;
        ImageView imgback;
    }
}
