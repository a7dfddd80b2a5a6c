/*
 * Shows project groups as a vertical list in which each group row holds its domain name and a
 * nested RecyclerView of that group's projects, driven by an inner SelectChildAdapter. A tap on a
 * project goes from the child adapter to the group row's listener. That listener turns the
 * in-group index into a flat index over all groups and passes it to the listener set with
 * setOnClick. setData replaces the group list and refreshes everything.
 */
package com.lordator.crb_new.adapter;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordator.crb_new.App;
import com.lordator.crb_new.R;
import com.lordator.crb_new.entity.Doctor;
import com.lordator.crb_new.entity.SelectProject;
import com.lordator.crb_new.ui.widget.SpacesItemDecoration;

import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.PopupViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, which always runs before a holder is bound, so
     * onBindViewHolder can use it for the layout manager and dip2px.
     */
    private Context context;
    private String TAG = "SelectAdapter";

    public void setData(List<SelectProject> selectProjectList) {
        this.selectProjectList = selectProjectList;
        notifyDataSetChanged();
    }

    private List<SelectProject> selectProjectList;

    public void setOnClick(InterfaceLister interfaceLister) {
        this.interfaceLister = interfaceLister;
    }

    private InterfaceLister interfaceLister;

    @Override
    public PopupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectproject, parent, false);
        return new PopupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PopupViewHolder holder, final int position) {
        holder.tvGroup.setText(selectProjectList.get(position).getProjectDomainName());

        // The layout manager, child adapter and item animator are all replaced on every bind, so a
        // recycled holder never keeps the previous group's projects.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.recyclerView.setLayoutManager(manager);

        SelectChildAdapter cAdapter = new SelectChildAdapter();
        cAdapter.setData(selectProjectList.get(position).getOwnProject());
        // The tapped index is forwarded counted across all groups: the projects of the groups
        // above this one are added to it.
        cAdapter.setOnClick(new InterfaceLister() {
            @Override
            public void onItemClick(int index) {
                if (interfaceLister != null) {
                    // Example: with groups of 3, 2 and 4 projects, tapping index 1 in the third
                    // group (position 2) forwards 1 + 3 + 2 = 6.
                    for (int i = 0; i < position; i++) index += selectProjectList.get(i).getOwnProject().size();
                    interfaceLister.onItemClick(index);
                }
            }
        });
        int px = dip2px(context, 1);
        // A recycled holder already has the decoration from its first bind, and adding it again
        // would stack the spacing.
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(new SpacesItemDecoration(px));
        }
        holder.recyclerView.setAdapter(cAdapter);
        holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: at density 2.0, 1 dp gives 1 * 2.0 +
     * 0.5 = 2.5, truncated to 2; at density 1.5 it gives 2.0, so also 2.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        Log.i("Marshmallow", "dip2px: " + scale);
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public int getItemCount() {
        return selectProjectList != null ? selectProjectList.size() : 0;
    }

    public class PopupViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroup;
        RecyclerView recyclerView;

        public PopupViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            tvGroup = (TextView) view.findViewById(R.id.tv_group);
            recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        }
    }

    /**
     * An inner (non-static) class, so it can read the outer TAG. Its own interfaceLister field
     * hides the outer one, so clicks go to whichever listener the group row registered.
     */
    public class SelectChildAdapter extends RecyclerView.Adapter<SelectChildAdapter.SelectChildViewHolder> {

        private List<SelectProject.OwnProjectBean> OwnProject;

        /**
         * The list must be non-null, since its size is logged before it is stored.
         */
        public void setData(List<SelectProject.OwnProjectBean> slectProject) {
            Log.i(TAG, "setData:" + slectProject.size());
            OwnProject = slectProject;
            notifyDataSetChanged();
        }

        @Override
        public SelectChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slect_child, parent, false);
            return new SelectChildViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SelectChildViewHolder holder, final int position) {

            holder.tvTitle.setText(OwnProject.get(position).getProjectName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "点击的onClick: " + position);
                    if (interfaceLister != null) {
                        // Forwards the index within this group only; the group row's listener adds
                        // the sizes of the earlier groups.
                        interfaceLister.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return OwnProject != null ? OwnProject.size() : 0;
        }

        public class SelectChildViewHolder extends RecyclerView.ViewHolder {
            private TextView tvTitle;

            public SelectChildViewHolder(View itemView) {
                super(itemView);
                initView(itemView);
            }

            private void initView(View view) {
                tvTitle = (TextView) view.findViewById(R.id.tv_title);
            }
        }

        /**
         * Scans the doctor's projects for the given id and stores the index in App.project_index.
         * When several match, the last one wins; when none match, the previous value stays.
         */
        private void setProjectIndex(String id) {
            List<Doctor.ProjectBean> project = App.getDoctor().getProject();
            if (project != null) {
                for (int i = 0; i < project.size(); i++) {
                    if (project.get(i).getId().equals(id)) {
                        App.project_index = i;
                    }
                }
            }
        }

        private InterfaceLister interfaceLister;

        public void setOnClick(InterfaceLister interfaceLister) {
            this.interfaceLister = interfaceLister;
        }

    }

    public interface InterfaceLister {
        void onItemClick(int position);
    }
}
