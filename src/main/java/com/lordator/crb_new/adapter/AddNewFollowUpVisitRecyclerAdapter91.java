/*
 * RecyclerView adapter for follow-up visit menu entries. Each FollowMenuAndDataXc row shows a menu
 * name, a required marker and either a picture or up to four title/value rows, chosen by the
 * menu's activeName and by what data is present. It also shows a badge that switches to a doubt
 * icon when any image has approve status 2. setData replaces the list and refreshes everything,
 * setGouShowFlag can hide the badge, and item clicks go to AddInterface.onAdd. showImage switches
 * each holder between the picture and the text panel.
 */
package com.lordator.crb_new.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.common.FileTools;
import com.lordator.crb_new.entity.ConfigMenuXC;
import com.lordator.crb_new.entity.FollowMenuAndDataXc;
import com.lordator.crb_new.entity.MenuChild;
import com.lordator.crb_new.entity.MenuList;

import java.util.List;

/**
 * 新版随访 独立只要静态布局的adapter
 */

public class AddNewFollowUpVisitRecyclerAdapter91 extends RecyclerView.Adapter<AddNewFollowUpVisitRecyclerAdapter91.ViewholderEdc> {
    /**
     * Taken from the parent in onCreateViewHolder and then used to inflate the field rows during
     * binding, so it is set before any bind happens.
     */
    private Context context = null;
    private List<FollowMenuAndDataXc> menus = null;
    /**
     * When false, binding hides the badge, but a doubtful image later in onBindViewHolder makes it
     * visible again.
     */
    private boolean gouShowFlag = true;

    public void setGouShowFlag(boolean gouShowFlag) {
        this.gouShowFlag = gouShowFlag;
    }

    /**
     * Keeps the caller's list reference and redraws all rows.
     */
    public void setData(List<FollowMenuAndDataXc> menus) {
        this.menus = menus;
        notifyDataSetChanged();
    }

    public void setAddInterface(AddInterface addInterface) {
        this.addInterface = addInterface;
    }

    private AddInterface addInterface;

    @Override
    public ViewholderEdc onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_add_follow_up_visit, viewGroup, false);
        return new ViewholderEdc(view);
    }

    @Override
    public void onBindViewHolder(final ViewholderEdc holder, final int position) {
        // Only reached with a non-null list, because getItemCount reports 0 while menus is null.
        FollowMenuAndDataXc followMenuAndDataXc = menus.get(position);

        ConfigMenuXC configMenuXC = followMenuAndDataXc.getConfigMenuXC();//菜单头
        MenuList.ImagesBean imagesBean = null;
        //第一个模块的字段集合
        List<MenuChild.ModuleCollectionBean.FieldCollectionBean> fieldCollections = null;

        // Only the first ImagesBean is used, both for the picture and for the doubt badge below.
        if (followMenuAndDataXc.getImagesBeans() != null) {
            imagesBean = followMenuAndDataXc.getImagesBeans().get(0);
            Log.i("OTY", "适配器图片取第一个 " + imagesBean.toString());
        } else {
            Log.i("OTY", "是配置器图片为null: ");
        }
        // Only the first module's fields are shown, and only when at least one module exists.
        if (followMenuAndDataXc.getModuleCollectionBean() != null
                && followMenuAndDataXc.getModuleCollectionBean().size() > 0) {
            List<MenuChild.ModuleCollectionBean.FieldCollectionBean> fieldCollectionBeans =
                    followMenuAndDataXc.getModuleCollectionBean()
                            .get(0)
                            .getFieldCollection();
            fieldCollections = fieldCollectionBeans;
            //临时打印
            if (position == 0) {
                FileTools.writeStringName(App.getmGson().toJson(fieldCollectionBeans), "如排标准");

            }
        }
         if (!gouShowFlag) {
            holder.ivVisitGou.setVisibility(View.GONE);
        }

        holder.tvVisitName.setText(configMenuXC.getMenuName());
        // setImage calls equals on the name, so it is skipped for an empty name and the view keeps
        // its current drawable.
        if (!TextUtils.isEmpty(configMenuXC.getMenuName())) {
            setImage(configMenuXC.getMenuName(),holder.ivShowImage,configMenuXC.getActiveName());
        }
        // Both branches set the visibility because holders are reused, and a marker left from
        // another row would otherwise persist.
        if (configMenuXC.getIsRequired() == 1) {
            holder.ivBt.setVisibility(View.VISIBLE);
        } else {
            holder.ivBt.setVisibility(View.GONE);
        }
        //编辑输入的动作
        Log.i("TAG", "onBindViewHolder: position:" + position + ",  activename:"
                + configMenuXC.getActiveName());
        // "edit" shows field rows. "photo" shows the picture. "all", "allocr" and "ocr" show the
        // picture when images exist and fall back to field rows otherwise. Any other value shows
        // the picture panel.
        if (configMenuXC.getActiveName().equals("edit")) {
            if (fieldCollections != null) {
                //读取出来显示
                FileTools.writeStringName(App.getmGson().toJson(fieldCollections), "录入信息格式2");

                // Cleared first because a reused holder still carries the rows added for its
                // previous item.
                holder.llEditContent.removeAllViews();
                showImage(holder.llEditContent, holder.ivShowImage, false);
                // The break at index 4 caps the panel at four rows: with six fields, only indices
                // 0 to 3 are added.
                for (int j = 0; j < fieldCollections.size(); j++) {
                    final MenuChild.ModuleCollectionBean.FieldCollectionBean
                            fieldCollectionBean = fieldCollections.get(j);
                    if (j == 4) {
                        break;
                    }
                    View row = LayoutInflater.from(context).inflate(R.layout.add_follow9_item,
                            null);
                    TextView tv_title = row.findViewById(R.id.tv_title);
                    TextView tv_value = row.findViewById(R.id.tv_value);
                    // The display name falls back to the field name. Each row resets the panel, so
                    // the last added row decides it: if that row has no title, the picture panel
                    // is shown instead of the rows.
                    String title = fieldCollectionBean.getFieldDisplayName();
                    Log.i("LXL", "getFieldDisplayName: " + title);
                    if (TextUtils.isEmpty(title)) {
                        title = fieldCollectionBean.getFieldName();
                    }
                    Log.i("LXL", "onBindViewHolder: " + title);
                    if (TextUtils.isEmpty(title)) {
                        showImage(holder.llEditContent, holder.ivShowImage, true);
                    } else {
                        showImage(holder.llEditContent, holder.ivShowImage, false);
                    }
                    Log.i("TAG", "onBindViewHolder: title:" + title+",  position:" + position);
                    //属性 1是有单位输入，2是无单位输入[不填]
                    if (fieldCollectionBean.getFieldInputType() == 1 || fieldCollectionBean.getFieldInputType() == 2) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(title + ":" + fieldCollectionBean.getInputKey());//值
                        if (!TextUtils.isEmpty(fieldCollectionBean.getInputKey())) {
                            sb.append(" " + fieldCollectionBean.getCurrentUnit());//单位

                        }
                        tv_title.setText(title);
                        tv_value.setText(fieldCollectionBean.getInputKey());
                    } else {
                        tv_title.setText(title);
                        tv_value.setText(fieldCollectionBean.getInputValue());

                    }

                    holder.llEditContent.addView(row);
                }

            } else {
                showImage(holder.llEditContent, holder.ivShowImage, true);
            }
        } else if (configMenuXC.getActiveName().equals("photo")) {
            // Loads the first image URL over the default icon that setImage set. With no images,
            // the picture panel still shows, holding that default icon.
            if (imagesBean != null) {
                List<MenuList.ImagesBean.ImgsBean> imgs = imagesBean.getImgs();

                if (imgs != null && imgs.size() > 0) {
                    App.context.getGlide()
                            .load(imgs.get(0).getImg_Url().toString())
                            .placeholder(R.mipmap.show_image_default)
                            .into(holder.ivShowImage);
                }
                showImage(holder.llEditContent, holder.ivShowImage, true);

            } else {
                showImage(holder.llEditContent, holder.ivShowImage, true);
            }
        } else if (configMenuXC.getActiveName().equals("all")
                || configMenuXC.getActiveName().equals("allocr")
                || configMenuXC.getActiveName().equals("ocr")
        ) {

            // Requires at least one image before showing the picture. Otherwise the field rows are
            // built exactly as in the "edit" branch, also capped at four.
            if (imagesBean != null && imagesBean.getImgs() != null && imagesBean.getImgs().size() > 0) {
                List<MenuList.ImagesBean.ImgsBean> imgs = imagesBean.getImgs();
                if (imgs != null && imgs.size() > 0) {
                    showImage(holder.llEditContent, holder.ivShowImage, true);
                    App.context.getGlide()
                            .load(imgs.get(0).getImg_Url().toString())
                            .placeholder(R.mipmap.show_image_default)
                            .into(holder.ivShowImage);
                }
            } else {
                if (fieldCollections != null) {//读取出来显示
                    holder.llEditContent.removeAllViews();
                    showImage(holder.llEditContent, holder.ivShowImage, false);

                    for (int j = 0; j < fieldCollections.size(); j++) {
                        MenuChild.ModuleCollectionBean.FieldCollectionBean
                                fieldCollectionBean = fieldCollections.get(j);
                        Log.i("ocrjsc", "onBindViewHolder: "+fieldCollectionBean.toString());
                        if (j == 4) {
                            break;
                        }
                        View row = LayoutInflater.from(context).inflate(R.layout.add_follow9_item,
                                null);
                        TextView tv_title = row.findViewById(R.id.tv_title);
                        TextView tv_value = row.findViewById(R.id.tv_value);
                        String title = fieldCollectionBean.getFieldDisplayName();
                        Log.i("LXL", "getFieldDisplayName: " + title);
                        if (TextUtils.isEmpty(title)) {
                            title = fieldCollectionBean.getFieldName();
                        }
                        Log.i("LXL", "onBindViewHolder: " + title);
                        if (TextUtils.isEmpty(title)) {
                            showImage(holder.llEditContent, holder.ivShowImage, true);
                        } else {
                            showImage(holder.llEditContent, holder.ivShowImage, false);
                        }
                        if (fieldCollectionBean.getFieldInputType() == 1 || fieldCollectionBean.getFieldInputType() == 2) {
                            tv_title.setText(title);
                            tv_value.setText(fieldCollectionBean.getInputKey());
                        } else {
                            tv_title.setText(title);
                            tv_value.setText(fieldCollectionBean.getInputValue());

                        }

                        holder.llEditContent.addView(row);
                    }
                } else {
                    showImage(holder.llEditContent, holder.ivShowImage, true);
                }
            }
        } else {
            // Unrecognised actions show only the menu's default icon from setImage.
            showImage(holder.llEditContent, holder.ivShowImage, true);


        }

        //是否有存疑的图片
        boolean show = false;
        if (imagesBean != null) {
            List<MenuList.ImagesBean.ImgsBean> imgs = imagesBean.getImgs();
            for (int j = 0; j < imgs.size(); j++) {
                if (imgs.get(j).getApproveStatus() == 2) {
                    show = true;
                }

            }
        }

        if (show) {
            holder.ivVisitGou.setVisibility(View.VISIBLE);
            holder.ivVisitGou.setImageResource(R.mipmap.doubt_yyw);
        } else {
            // The completed icon is set without touching visibility, so a badge hidden by
            // gouShowFlag stays hidden.
            holder.ivVisitGou.setImageResource(R.mipmap.patient_ywc);
        }


        // The listener captures the position at bind time and always reports type 1 together with
        // the clicked view's id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addInterface != null) {
                    addInterface.onAdd(v.getId(), position, 1);
                }
            }
        });

    }

    /**
     * Exactly one of the two views is visible afterwards: true shows the picture and hides the
     * text panel, false does the reverse.
     */
    private void showImage(LinearLayout ll_edit_content, ImageView iv_showImage, boolean imageShown) {
        if (imageShown) {
            //照片
            iv_showImage.setVisibility(View.VISIBLE);
            ll_edit_content.setVisibility(View.GONE);

        } else {
            ll_edit_content.setVisibility(View.VISIBLE);
            iv_showImage.setVisibility(View.GONE);

        }
    }

    /**
     * 根据菜单名设置默认图片
     *
     * @param menuName
     * @param imageView
     * @param activeName
     */
    private void setImage(String menuName, ImageView imageView, String activeName) {
        if (menuName.equals("入排标准")) {
            // 入排标准不设置图片

        } else if (menuName.equals("踝肱指数")) {
            imageView.setImageResource(R.mipmap.o_hgzs);

        } else if (menuName.equals("冠脉CT")) {
            imageView.setImageResource(R.mipmap.o_gmct);

        } else if (menuName.equals("尿常规")) {
            imageView.setImageResource(R.mipmap.o_ncg);

        } else if (menuName.equals("血生化")) {
            imageView.setImageResource(R.mipmap.o_xsh);

        } else if (menuName.equals("既往和伴随疾病史")) {
            imageView.setImageResource(R.mipmap.o_jwhbl);

        } else if (menuName.equals("心血管疾病相关信息")) {
            imageView.setImageResource(R.mipmap.o_xxgjb);

        } else if (menuName.equals("糖尿病相关信息")) {
            imageView.setImageResource(R.mipmap.o_tnbxgxx);

        } else if (menuName.equals("研究者签名")) {
            imageView.setImageResource(R.mipmap.o_yjzqm);

        } else if (menuName.equals("颅脑CT")) {
            imageView.setImageResource(R.mipmap.o_nnct);

        } else if (menuName.equals("超声心动图")) {
            imageView.setImageResource(R.mipmap.o_csxdt);

        } else if (menuName.equals("血常规")) {
            imageView.setImageResource(R.mipmap.o_xcg);

        } else if (menuName.equals("合并用药表")) {
            imageView.setImageResource(R.mipmap.o_hbyyb);

        } else if (menuName.equals("人口学资料")) {
            imageView.setImageResource(R.mipmap.o_rkxzl);

        } else if (menuName.equals("访视日期")) {
            imageView.setImageResource(R.mipmap.o_fsrq);
        }else if (menuName.equals("受访者信息")) {
            imageView.setImageResource(R.mipmap.o_sfzxx);
        } else if (menuName.equals("体格检查")) {
            imageView.setImageResource(R.mipmap.o_tgjc);
        } else if (activeName.equals("edit")) {
            imageView.setImageResource(R.mipmap.o_fsrq);

        } else {
            imageView.setImageResource(R.mipmap.o_csxdt);

        }

    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so binding is never attempted before setData.
        return menus == null ? 0 : menus.size();
    }

    /**
     * Fields are package-private so that the binder class can assign them when ButterKnife.bind
     * runs in the constructor.
     */
    public class ViewholderEdc extends RecyclerView.ViewHolder {
        TextView tvVisitName;
        ImageView ivBt, ivShowImage, ivVisitGou;
        LinearLayout llEditContent;

        public ViewholderEdc(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Within this adapter only onAdd is invoked, from item clicks; onPic is never called here.
     */
    public interface AddInterface {
        void onAdd(int id, int position, int type);

        void onPic(int id, int position);

    }
}
